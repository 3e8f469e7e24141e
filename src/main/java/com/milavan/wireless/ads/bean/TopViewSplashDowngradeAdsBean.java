/*
 * Carries ad data that extends BaseAdsBean with one extra creativeIds string and moves it through
 * Android Parcels. The Parcel constructor calls super(in) before reading creativeIds, and
 * writeToParcel calls the superclass before writing it. This keeps the string as the last value of
 * this object in the parcel.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class TopViewSplashDowngradeAdsBean extends BaseAdsBean
        implements Parcelable {
    /**
     * Starts empty for beans built with the no-arg constructor; after unparceling it is null if
     * null was written.
     */
    public String creativeIds = "";

    public static final Creator<TopViewSplashDowngradeAdsBean>
            CREATOR = new Creator<TopViewSplashDowngradeAdsBean>() {
        @Override
        public TopViewSplashDowngradeAdsBean createFromParcel(Parcel in) {
            return new TopViewSplashDowngradeAdsBean(in);
        }

        @Override
        public TopViewSplashDowngradeAdsBean[] newArray(
                int size) {
            return new TopViewSplashDowngradeAdsBean[size];
        }
    };

    public TopViewSplashDowngradeAdsBean() {}

    public
    TopViewSplashDowngradeAdsBean(Parcel in) {
        super(in);
        creativeIds = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest,
            int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(creativeIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
