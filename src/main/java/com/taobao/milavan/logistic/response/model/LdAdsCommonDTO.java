/*
 * Flat ad entry of six strings, parcelled one string at a time. The Parcel constructor reads in
 * the same order writeToParcel writes, so adding or moving a field means changing both at the same
 * position.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LdAdsCommonDTO implements Parcelable, IMTOPDataObject {
    public String bkgImgLinkUrl;
    public String subTitle;
    public String adsType;
    public String title;
    public String bkgImgUrl;
    public String utLdArgs;

    public LdAdsCommonDTO() {
    }

    /**
     * Reads must match writeToParcel's order; a mismatch fails silently and shifts every later
     * string into the wrong field.
     */
    protected LdAdsCommonDTO(Parcel in) {
        bkgImgLinkUrl = in.readString();
        subTitle = in.readString();
        adsType = in.readString();
        title = in.readString();
        bkgImgUrl = in.readString();
        utLdArgs = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bkgImgLinkUrl);
        dest.writeString(subTitle);
        dest.writeString(adsType);
        dest.writeString(title);
        dest.writeString(bkgImgUrl);
        dest.writeString(utLdArgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ADSService passes this CREATOR to createTypedArrayList to rebuild its ldAdsCommonDTOS list.
     */
    public static final Creator<LdAdsCommonDTO> CREATOR = new Creator<LdAdsCommonDTO>() {
        @Override
        public LdAdsCommonDTO createFromParcel(Parcel in) {
            return new LdAdsCommonDTO(in);
        }

        @Override
        public LdAdsCommonDTO[] newArray(int size) {
            return new LdAdsCommonDTO[size];
        }
    };
}
