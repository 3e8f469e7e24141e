/*
 * Ad record for a package list banner with an image URL, a page URL and a login-required flag,
 * made parcelable for passing between Android components. Base fields are written first, then the
 * two strings, then the flag, and the Parcel constructor reads them back in that order.
 */
package com.milavan.wireless.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class PackageListBannerEntity extends BaseAdsBean implements Parcelable {
    public String bannerUrl;
    public String pageUrl;
    public boolean needLogin;

    public final static Creator<PackageListBannerEntity> CREATOR = new Creator() {
        public PackageListBannerEntity parsePackageListBanner(Parcel parcel) {
            return new PackageListBannerEntity(parcel);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parsePackageListBanner(source);
        }

        public PackageListBannerEntity[] newPackageListBannerArray(int size) {
            return new PackageListBannerEntity[size];
        }

        @Override
        public Object[] newArray(int size) {
            return newPackageListBannerArray(size);
        }
    };

    public PackageListBannerEntity() {
    }

    protected PackageListBannerEntity(Parcel in) {
        super(in);
        this.bannerUrl = in.readString();
        this.pageUrl = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for the flag.
        this.needLogin = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.pageUrl);
        // The flag is stored as one byte: true becomes 1, false becomes 0.
        dest.writeByte(this.needLogin ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
