/*
 * Holds the reward progress materials: first and second guide images, the bottom button image and
 * its click URL, and an image offset. It is Parcelable so that RewardProgressStartBean can nest it
 * as its material field. The Parcel constructor and writeToParcel share one fixed field order,
 * with the int offset written last.
 */
package com.milavan.wireless.ads.bean.reward;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 红包进度数据 图片、跳转Url
 */
public class RewardProgressDetailBean implements Parcelable, IMTOPDataObject {

    /**
     * 开启模板 图片
     */
    public String guideFirstImg;
    /**
     * 成长模板 图片
     */
    public String guideSecondImg;
    /**
     * 底部按钮 图片
     */
    public String guideSecondBottomButtonImg;
    /**
     * 底部按钮clickUrl
     */
    public String guideSecondBottomButtonClickUrl;
    /**
     * 图片偏移
     */
    public int imageOffset = 173;

    /**
     * Leaves imageOffset at its default of 173. Only instances created through this constructor
     * start with that value.
     */
    public RewardProgressDetailBean() {

    }

    /**
     * Reads the four strings and then the int, mirroring writeToParcel. imageOffset is overwritten
     * with the written value, so the 173 default does not return after a round trip.
     */
    public RewardProgressDetailBean(Parcel in) {
        guideFirstImg = in.readString();
        guideSecondImg = in.readString();
        guideSecondBottomButtonImg = in.readString();
        guideSecondBottomButtonClickUrl = in.readString();
        imageOffset = in.readInt();
    }

    public static final Creator<RewardProgressDetailBean> CREATOR = new Creator<RewardProgressDetailBean>() {
        @Override
        public RewardProgressDetailBean createFromParcel(Parcel in) {
            return new RewardProgressDetailBean(in);
        }

        @Override
        public RewardProgressDetailBean[] newArray(int size) {
            return new RewardProgressDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guideFirstImg);
        dest.writeString(guideSecondImg);
        dest.writeString(guideSecondBottomButtonImg);
        dest.writeString(guideSecondBottomButtonClickUrl);
        // Written last so that it lines up with the readInt at the end of the Parcel constructor.
        dest.writeInt(imageOffset);
    }
}
