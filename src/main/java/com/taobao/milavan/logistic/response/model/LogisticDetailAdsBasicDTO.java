/*
 * Prompt-style ad record of six strings, written and read in declaration order. ADSService holds
 * two separate instances of this type, basicDTO and ldAdsMarketActivityDTO, and parcels each one
 * on its own.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticDetailAdsBasicDTO implements Parcelable, IMTOPDataObject{

    public String promptTitle;
    public String promptHighlight;
    public String promptLogo;
    public String promptLink;
    public String promptAdsLogo;
    public String utLdArgs;

    public LogisticDetailAdsBasicDTO() {
    }

    /**
     * Read order must match writeToParcel below; both ADSService fields of this type rely on this
     * layout, so a change here affects both.
     */
    protected LogisticDetailAdsBasicDTO(Parcel in) {
        promptTitle = in.readString();
        promptHighlight = in.readString();
        promptLogo = in.readString();
        promptLink = in.readString();
        promptAdsLogo = in.readString();
        utLdArgs = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promptTitle);
        dest.writeString(promptHighlight);
        dest.writeString(promptLogo);
        dest.writeString(promptLink);
        dest.writeString(promptAdsLogo);
        dest.writeString(utLdArgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ADSService passes this class's loader to readParcelable for both of its fields of this type,
     * and that is how this CREATOR is found.
     */
    public static final Creator<LogisticDetailAdsBasicDTO> CREATOR = new Creator<LogisticDetailAdsBasicDTO>() {
        @Override
        public LogisticDetailAdsBasicDTO createFromParcel(Parcel in) {
            return new LogisticDetailAdsBasicDTO(in);
        }

        @Override
        public LogisticDetailAdsBasicDTO[] newArray(int size) {
            return new LogisticDetailAdsBasicDTO[size];
        }
    };
}
