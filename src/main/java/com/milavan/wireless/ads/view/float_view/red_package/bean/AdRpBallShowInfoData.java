/*
 * Holds the style configurations for the floating ball, floating bars and dialogs of one
 * red-packet display state, each as an optional nested Parcelable, and carries them across Android
 * Parcels. writeToParcel writes all seventeen fields in a fixed sequence. The Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two lists must stay
 * aligned field for field. Any field may be null: it is written as a null marker and read back as
 * null. The class is also declared as an IMTOPDataObject from the MTOP SDK.
 */
package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 悬浮球新增元素盛放
 */
public class AdRpBallShowInfoData implements Parcelable, IMTOPDataObject {
    /**
     * 首页触达浮层样式配置
     */
    public AdRpBallHomeTopFloatData homeTopFloat;

    /**
     * 红包额度提升参与浮球
     */
    public AdRpBallHomeRewardFloatData rewardFloat;

    /**
     * 额度提升参与弹窗直达扩圈
     */
    public AdRpBallRewardDialogData rewardDialog;

    /**
     * 额度提升参与弹窗需长按扩圈
     */
    public AdRpBallRewardLDGuideData ldGuide;

    /**
     * 额度提升成功弹窗需前置预弹窗提示
     */
    public AdRpBallExpandPreDialogData expandPreDialog;

    /**
     * 额度提升成功弹窗直接扩圈
     */
    public AdRpBallExpandDialogData toExpandDialog;

    /**
     * 额度提升成功弹窗需长按扩圈
     */
    public AdRpBallExpandDialogData canExpandDialog;

    /**
     * 额度提升完成弹窗样式 - 幸运儿
     */
    public AdRpBallExpandSuccessDialogData expandSuccessDialog;

    /**
     * 卖家活动准备参与&91浮层  （底部胶囊浮层） 护航
     */
    public AdRpFloatRewardBottomFloatBar rewardBottomFloatBar;

    /**
     * 准备额度提升浮层（卖家红包&护航）
     */
    public AdRpPrepareExpandUnfoldFloatBar prepareExpandUnfoldFloatBar;

    /**
     * 准备额度提升球形态（卖家红包&护航）
     */
    public AdRpPrepareExpandFoldFloatBar prepareExpandFoldFloatBar;

    /**
     * 准备额度提升后参与提额浮层（卖家红包&护航）
     */
    public AdRpExpandingUnfoldFloatBar expandingUnfoldFloatBar;

    /**
     * 准备额度提升后参与提额球形态（卖家红包&护航）
     */
    public AdRpExpandingFoldFloatBar expandingFoldFloatBar;

    /**
     * 准备额度提升后参与提额FO浮球形（护航）
     */
    public AdRpExpandingHoldFloatBar expandingHoldFloatBar;

    /**
     * 额度提升成功浮层（卖家红包&护航）
     */
    public AdRpExpandSuccessFloatBar expandSuccessFloatBar;

    /**
     * 额度提升子页参与额action。（护航）
     */
    public AdRpSubPageExpandingFloatBar subPageExpandingFloatBar;

    /**
     * 额度提升-展开的浮层
     */
    public AdRpRewardUnfoldFloatBar rewardUnfoldFloatBar;

    /**
     * Leaves every field null until callers assign the public fields directly.
     */
    public AdRpBallShowInfoData() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each readParcelable call uses
     * the class loader of the field's declared type so the nested class can be resolved while
     * unmarshalling, and it returns null wherever a null was written.
     */
    public AdRpBallShowInfoData(Parcel in) {
        homeTopFloat = in.readParcelable(AdRpBallHomeTopFloatData.class.getClassLoader());
        rewardFloat = in.readParcelable(AdRpBallHomeRewardFloatData.class.getClassLoader());
        rewardDialog = in.readParcelable(AdRpBallRewardDialogData.class.getClassLoader());
        ldGuide = in.readParcelable(AdRpBallRewardLDGuideData.class.getClassLoader());
        expandPreDialog = in.readParcelable(AdRpBallExpandPreDialogData.class.getClassLoader());
        // toExpandDialog and canExpandDialog share the type AdRpBallExpandDialogData, so only
        // their position in the Parcel tells them apart. Swapping these two reads, or the matching
        // writes, would silently exchange the two dialogs with no error.
        toExpandDialog = in.readParcelable(AdRpBallExpandDialogData.class.getClassLoader());
        canExpandDialog = in.readParcelable(AdRpBallExpandDialogData.class.getClassLoader());
        expandSuccessDialog = in.readParcelable(AdRpBallExpandSuccessDialogData.class.getClassLoader());
        rewardBottomFloatBar = in.readParcelable(AdRpFloatRewardBottomFloatBar.class.getClassLoader());
        prepareExpandUnfoldFloatBar = in.readParcelable(AdRpPrepareExpandUnfoldFloatBar.class.getClassLoader());
        prepareExpandFoldFloatBar = in.readParcelable(AdRpPrepareExpandFoldFloatBar.class.getClassLoader());
        expandingUnfoldFloatBar = in.readParcelable(AdRpExpandingUnfoldFloatBar.class.getClassLoader());
        expandingFoldFloatBar = in.readParcelable(AdRpExpandingFoldFloatBar.class.getClassLoader());
        expandingHoldFloatBar = in.readParcelable(AdRpExpandingHoldFloatBar.class.getClassLoader());
        expandSuccessFloatBar = in.readParcelable(AdRpExpandSuccessFloatBar.class.getClassLoader());
        subPageExpandingFloatBar = in.readParcelable(AdRpSubPageExpandingFloatBar.class.getClassLoader());
        rewardUnfoldFloatBar = in.readParcelable(AdRpRewardUnfoldFloatBar.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild single instances and
     * typed arrays when reading a Parcel.
     */
    public static final Creator<AdRpBallShowInfoData> CREATOR = new Creator<AdRpBallShowInfoData>() {
        @Override
        public AdRpBallShowInfoData createFromParcel(Parcel in) {
            return new AdRpBallShowInfoData(in);
        }

        @Override
        public AdRpBallShowInfoData[] newArray(int size) {
            // Only allocates an array of the requested size with every slot null; the elements are
            // filled in separately.
            return new AdRpBallShowInfoData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 to report no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in exactly the order the Parcel constructor reads them, and passes
        // flags through to each nested object's own writeToParcel. When adding a field, put it at
        // the same position on both sides. For example, an eighteenth field written after
        // rewardUnfoldFloatBar must also be read after rewardUnfoldFloatBar.
        dest.writeParcelable(homeTopFloat, flags);
        dest.writeParcelable(rewardFloat, flags);
        dest.writeParcelable(rewardDialog, flags);
        dest.writeParcelable(ldGuide, flags);
        dest.writeParcelable(expandPreDialog, flags);
        dest.writeParcelable(toExpandDialog, flags);
        dest.writeParcelable(canExpandDialog, flags);
        dest.writeParcelable(expandSuccessDialog, flags);
        dest.writeParcelable(rewardBottomFloatBar, flags);
        dest.writeParcelable(prepareExpandUnfoldFloatBar, flags);
        dest.writeParcelable(prepareExpandFoldFloatBar, flags);
        dest.writeParcelable(expandingUnfoldFloatBar, flags);
        dest.writeParcelable(expandingFoldFloatBar, flags);
        dest.writeParcelable(expandingHoldFloatBar, flags);
        dest.writeParcelable(expandSuccessFloatBar, flags);
        dest.writeParcelable(subPageExpandingFloatBar, flags);
        dest.writeParcelable(rewardUnfoldFloatBar, flags);
    }
}
