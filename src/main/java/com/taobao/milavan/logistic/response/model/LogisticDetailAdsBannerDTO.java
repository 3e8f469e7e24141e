/*
 * Banner ad record of four strings, made Parcelable so ADSService can carry it as bannerDTO. Each
 * string is written and read in declaration order, from id to utLdArgs.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticDetailAdsBannerDTO implements Parcelable, IMTOPDataObject
{

    public String id;
    public String bannerAdsLogo;
    public String bannerLink;
    public String utLdArgs;

    public LogisticDetailAdsBannerDTO() {
    }

    /**
     * Keep this in step with writeToParcel; reading in a different order swaps values between
     * fields instead of failing.
     */
    protected LogisticDetailAdsBannerDTO(Parcel in) {
        id = in.readString();
        bannerAdsLogo = in.readString();
        bannerLink = in.readString();
        utLdArgs = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bannerAdsLogo);
        dest.writeString(bannerLink);
        dest.writeString(utLdArgs);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    public static final Creator<LogisticDetailAdsBannerDTO> CREATOR = new Creator<LogisticDetailAdsBannerDTO>() {
        @Override
        public LogisticDetailAdsBannerDTO createFromParcel(Parcel in) {
            return new LogisticDetailAdsBannerDTO(in);
        }

        @Override
        public LogisticDetailAdsBannerDTO[] newArray(int size) {
            return new LogisticDetailAdsBannerDTO[size];
        }
    };
}
