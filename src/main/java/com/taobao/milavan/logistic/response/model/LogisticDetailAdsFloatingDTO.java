/*
 * Floating ad record of five strings, carried by ADSService as hangDTO. writeToParcel and the
 * Parcel constructor both handle id, hangPic, hangLink, showPos and utLdArgs in that order.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @item:浮屏
 */
public class LogisticDetailAdsFloatingDTO implements Parcelable, IMTOPDataObject {

    public String id;
    public String hangPic;
    public String hangLink;
    /**
     * Kept as a raw string; no parsing or range check happens here.
     */
    public String showPos;
    public String utLdArgs;

    public LogisticDetailAdsFloatingDTO() {
    }

    /**
     * Mirrors writeToParcel field for field; adding a field to only one of them corrupts every
     * field after it.
     */
    protected LogisticDetailAdsFloatingDTO(Parcel in) {
        id = in.readString();
        hangPic = in.readString();
        hangLink = in.readString();
        showPos = in.readString();
        utLdArgs = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(hangPic);
        dest.writeString(hangLink);
        dest.writeString(showPos);
        dest.writeString(utLdArgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ADSService's readParcelable call for hangDTO reaches this CREATOR through the class loader
     * it passes.
     */
    public static final Creator<LogisticDetailAdsFloatingDTO> CREATOR = new Creator<LogisticDetailAdsFloatingDTO>() {
        @Override
        public LogisticDetailAdsFloatingDTO createFromParcel(Parcel in) {
            return new LogisticDetailAdsFloatingDTO(in);
        }

        @Override
        public LogisticDetailAdsFloatingDTO[] newArray(int size) {
            return new LogisticDetailAdsFloatingDTO[size];
        }
    };
}
