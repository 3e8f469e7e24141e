/*
 * Holds a banner's image URL and link URL and moves them across Android parcels: writeToParcel
 * writes the two strings, and CREATOR rebuilds an object through the protected constructor, which
 * reads them back.
 */
package com.milavan.wireless.pickup.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BannerInfo implements Parcelable, IMTOPDataObject {

    public BannerInfo() {

    }

    /**
     * Reads the image URL and then the link URL, the order writeToParcel writes them; swapping
     * either side would put each URL into the other's field.
     */
    protected BannerInfo(Parcel in) {
        bannerImgUrl = in.readString();
        bannerLinkUrl = in.readString();
    }

    public String bannerImgUrl;
    public String bannerLinkUrl;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerImgUrl);
        dest.writeString(bannerLinkUrl);
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
