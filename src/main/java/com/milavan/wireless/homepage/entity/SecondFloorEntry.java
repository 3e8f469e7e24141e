/*
 * Holds the settings for a second-floor entry, an ad record with a display link and type, icon
 * key, refresh and enter titles, target URL, remote and local background images and a recommend
 * type, exposed through getters and setters. It is parcelable: writeToParcel writes the nine
 * fields in a fixed order, and both the Parcel constructor and readFromParcel read them back in
 * that same order. Any added or reordered field must change in all three places at once, or later
 * strings land in the wrong fields.
 */
package com.milavan.wireless.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

@Keep
public class SecondFloorEntry extends BaseAdsBean implements Parcelable {

    private String showLinkUrl;
    private String showType;
    private String iconKey;
    private String refreshTitle;
    private String enterTitle;
    private String url;
    private String backgroundImage;
    private String recommendType;
    /**
     * Last field in the parcel layout; a new field placed after it must be appended in
     * writeToParcel, readFromParcel and the Parcel constructor alike.
     */
    private String localBackgroundImage;
    public String getLocalBackgroundImage() {
        return localBackgroundImage;
    }

    public void setLocalBackgroundImage(String localBackgroundImage) {
        this.localBackgroundImage = localBackgroundImage;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getShowLinkUrl() {
        return showLinkUrl;
    }

    public void setShowLinkUrl(String showLinkUrl) {
        this.showLinkUrl = showLinkUrl;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getIconKey() {
        return iconKey;
    }

    public void setIconKey(String iconKey) {
        this.iconKey = iconKey;
    }

    public String getRefreshTitle() {
        return refreshTitle;
    }

    public void setRefreshTitle(String refreshTitle) {
        this.refreshTitle = refreshTitle;
    }

    public String getEnterTitle() {
        return enterTitle;
    }

    public void setEnterTitle(String enterTitle) {
        this.enterTitle = enterTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings survive the round trip: a null url is written as a null string and reads back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.showLinkUrl);
        dest.writeString(this.showType);
        dest.writeString(this.iconKey);
        dest.writeString(this.refreshTitle);
        dest.writeString(this.enterTitle);
        dest.writeString(this.url);
        dest.writeString(this.backgroundImage);
        dest.writeString(this.recommendType);
        dest.writeString(this.localBackgroundImage);
    }

    /**
     * Overwrites all nine fields of an existing instance, reading in the same order as
     * writeToParcel, whereas the constructor below builds a new one.
     */
    public void readFromParcel(Parcel source) {
        this.showLinkUrl = source.readString();
        this.showType = source.readString();
        this.iconKey = source.readString();
        this.refreshTitle = source.readString();
        this.enterTitle = source.readString();
        this.url = source.readString();
        this.backgroundImage = source.readString();
        this.recommendType = source.readString();
        this.localBackgroundImage = source.readString();
    }

    public SecondFloorEntry() {
    }

    protected SecondFloorEntry(Parcel in) {
        this.showLinkUrl = in.readString();
        this.showType = in.readString();
        this.iconKey = in.readString();
        this.refreshTitle = in.readString();
        this.enterTitle = in.readString();
        this.url = in.readString();
        this.backgroundImage = in.readString();
        this.recommendType = in.readString();
        this.localBackgroundImage = in.readString();
    }

    /**
     * Unlike the other beans here, this Creator is generic, so createFromParcel and newArray
     * return the typed entry and typed array directly.
     */
    public static final Parcelable.Creator<SecondFloorEntry> CREATOR = new Parcelable.Creator<SecondFloorEntry>() {
        public SecondFloorEntry parseSecondFloorEntry(Parcel parcel) {
            return new SecondFloorEntry(parcel);
        }

        @Override
        public SecondFloorEntry createFromParcel(Parcel source) {
            return parseSecondFloorEntry(source);
        }

        public SecondFloorEntry[] newSecondFloorEntryArray(int size) {
            return new SecondFloorEntry[size];
        }

        @Override
        public SecondFloorEntry[] newArray(int size) {
            return newSecondFloorEntryArray(size);
        }
    };
}
