/*
 * Holds three strings for the folded ball form shown while a quota increase is in progress: the
 * red-packet image at the ball's top-left, the guide text and the guide image. They are written to
 * and read from a Parcel in the order redpacketImage, guideTitle, guideExpandingImage.
 */
package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 准备额度提升后参与提额球形态（卖家红包&护航）
 */
public class AdRpExpandingFoldFloatBar implements Parcelable {
    /**
     * 球左上角红包图片
     */
    private String redpacketImage;

    /**
     * 引导文案
     */
    private String guideTitle;

    /**
     * 引导去提额的图片
     */
    private String guideExpandingImage;

    public String getRedpacketImage() {
        return redpacketImage;
    }

    public void setRedpacketImage(String redpacketImage) {
        this.redpacketImage = redpacketImage;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

    public String getGuideExpandingImage() {
        return guideExpandingImage;
    }

    public void setGuideExpandingImage(String guideExpandingImage) {
        this.guideExpandingImage = guideExpandingImage;
    }

    /**
     * Leaves all three strings null until the setters are called.
     */
    public AdRpExpandingFoldFloatBar() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed: writeString records a null, and readString returns null for
        // the same slot.
        dest.writeString(redpacketImage);
        dest.writeString(guideTitle);
        dest.writeString(guideExpandingImage);
    }

    /**
     * Reads in the same order as writeToParcel. Because all three values are strings, reordering
     * either side would put each value into the wrong field without raising any error.
     */
    public AdRpExpandingFoldFloatBar(Parcel in) {
        redpacketImage = in.readString();
        guideTitle = in.readString();
        guideExpandingImage = in.readString();
    }

    public static final Creator<AdRpExpandingFoldFloatBar> CREATOR = new Creator<AdRpExpandingFoldFloatBar>() {
        @Override
        public AdRpExpandingFoldFloatBar createFromParcel(Parcel in) {
            return new AdRpExpandingFoldFloatBar(in);
        }

        @Override
        public AdRpExpandingFoldFloatBar[] newArray(int size) {
            return new AdRpExpandingFoldFloatBar[size];
        }
    };
}
