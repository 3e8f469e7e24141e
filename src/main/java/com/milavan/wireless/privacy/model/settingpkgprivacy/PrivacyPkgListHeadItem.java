/*
 * Header row of the privacy settings list, sharing BasePrivacyPkgListDto with the card and bottom
 * button items; it parcels only its title and subtitle.
 */
package com.milavan.wireless.privacy.model.settingpkgprivacy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 隐私设置列表 - title 条目
 */
public class PrivacyPkgListHeadItem extends BasePrivacyPkgListDto implements Parcelable {

    //ui数据
    public String title;
    /**
     * May be null; a null string survives the Parcel round trip as null.
     */
    public String subtitle;

    public PrivacyPkgListHeadItem() {
    }

    /**
     * Reads title, then subtitle, the same order writeToParcel writes them; changing the order on
     * one side only would swap the two texts.
     */
    protected PrivacyPkgListHeadItem(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PrivacyPkgListHeadItem> CREATOR =
            new Parcelable.Creator<PrivacyPkgListHeadItem>() {
                public PrivacyPkgListHeadItem createFromParcel(Parcel source) {
                    return new PrivacyPkgListHeadItem(source);
                }

                public PrivacyPkgListHeadItem[] newArray(int size) {
                    return new PrivacyPkgListHeadItem[size];
                }
            };
}
