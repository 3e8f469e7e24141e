/*
 * Recommended item record of eight strings, including a price and URLs, parcelled in declaration
 * order. Unlike the other DTOs here, ADSService does not hold it.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendContent implements Parcelable, IMTOPDataObject {

    /**
     * The price is kept as a string, so no numeric parsing, formatting or rounding happens in this
     * class.
     */
    public String zkFinalPrice;
    public String pictUrl;
    public String nid;
    public String title;
    public String clickUrl;
    public String adType;
    public String utLdArgs;
    public String adMode;

    public RecommendContent() {
    }

    /**
     * Order must match writeToParcel exactly, from zkFinalPrice through adMode; adType comes
     * before utLdArgs and adMode after it.
     */
    protected RecommendContent(Parcel in) {
        zkFinalPrice = in.readString();
        pictUrl = in.readString();
        nid = in.readString();
        title = in.readString();
        clickUrl = in.readString();
        adType = in.readString();
        utLdArgs = in.readString();
        adMode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zkFinalPrice);
        dest.writeString(pictUrl);
        dest.writeString(nid);
        dest.writeString(title);
        dest.writeString(clickUrl);
        dest.writeString(adType);
        dest.writeString(utLdArgs);
        dest.writeString(adMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only sizes an empty array.
     */
    public static final Creator<RecommendContent> CREATOR = new Creator<RecommendContent>() {
        @Override
        public RecommendContent createFromParcel(Parcel in) {
            return new RecommendContent(in);
        }

        @Override
        public RecommendContent[] newArray(int size) {
            return new RecommendContent[size];
        }
    };
}
