/*
 * Holds the title, rule link and image URLs for the bar shown after a quota increase succeeds,
 * plus an optional rich title made of AdRpRichText segments. The fields are private and reached
 * through getters and setters. writeToParcel and the Parcel constructor move them in the same
 * order: four strings, then the typed list.
 */
package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 额度提升成功浮层（卖家红包&护航）
 */
public class AdRpExpandSuccessFloatBar implements Parcelable {
    /**
     * 标题
     */
    private String title;

    /**
     * 规则地址
     */
    private String ruleUrl;

    /**
     * 红包氛围背景
     */
    private String redpacketAtmosphereBg;

    /**
     * 扩圈成功盖戳图片
     */
    private String expandSuccessStampingImage;

    /**
     * (可能为空) 丰富标题
     */
    private List<AdRpRichText> richTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getRedpacketAtmosphereBg() {
        return redpacketAtmosphereBg;
    }

    public void setRedpacketAtmosphereBg(String redpacketAtmosphereBg) {
        this.redpacketAtmosphereBg = redpacketAtmosphereBg;
    }

    public String getExpandSuccessStampingImage() {
        return expandSuccessStampingImage;
    }

    public void setExpandSuccessStampingImage(String expandSuccessStampingImage) {
        this.expandSuccessStampingImage = expandSuccessStampingImage;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller affect this
     * object. The result may be null.
     */
    public List<AdRpRichText> getRichTitle() {
        return richTitle;
    }

    /**
     * Stores the given reference as is; null is accepted and survives a Parcel round trip.
     */
    public void setRichTitle(List<AdRpRichText> richTitle) {
        this.richTitle = richTitle;
    }

    public AdRpExpandSuccessFloatBar() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(ruleUrl);
        dest.writeString(redpacketAtmosphereBg);
        dest.writeString(expandSuccessStampingImage);
        // For a null list, writeTypedList writes a length of -1; otherwise it writes the count
        // followed by each element. This call must stay last to match createTypedArrayList in the
        // Parcel constructor.
        dest.writeTypedList(richTitle);
    }

    public AdRpExpandSuccessFloatBar(Parcel in) {
        title = in.readString();
        ruleUrl = in.readString();
        redpacketAtmosphereBg = in.readString();
        expandSuccessStampingImage = in.readString();
        // createTypedArrayList returns null when the written length is -1, so a null richTitle
        // stays null rather than becoming an empty list. An empty list comes back as an empty
        // list.
        richTitle = in.createTypedArrayList(AdRpRichText.CREATOR);
    }

    public static final Creator<AdRpExpandSuccessFloatBar> CREATOR = new Creator<AdRpExpandSuccessFloatBar>() {
        @Override
        public AdRpExpandSuccessFloatBar createFromParcel(Parcel in) {
            return new AdRpExpandSuccessFloatBar(in);
        }

        @Override
        public AdRpExpandSuccessFloatBar[] newArray(int size) {
            return new AdRpExpandSuccessFloatBar[size];
        }
    };
}
