/*
 * Store ad record of four strings and a display flag, Parcelable for passing between components.
 * The flag travels as a single byte placed between subTitle and storeName.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StoreAdsDTO implements Parcelable, IMTOPDataObject {


    public String subTitle;
    /**
     * False on a new instance; after unparcelling it is true only if the byte read back is
     * nonzero.
     */
    public boolean display;
    public String storeName;
    public String logoUrl;
    public String url;

    public StoreAdsDTO() {
    }

    protected StoreAdsDTO(Parcel in) {
        subTitle = in.readString();
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0, so true
        // round-trips as 1.
        display = in.readByte() != 0;
        storeName = in.readString();
        logoUrl = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subTitle);
        // Must stay second, between subTitle and storeName, to match the read order.
        dest.writeByte((byte) (display ? 1 : 0));
        dest.writeString(storeName);
        dest.writeString(logoUrl);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreAdsDTO> CREATOR = new Creator<StoreAdsDTO>() {
        @Override
        public StoreAdsDTO createFromParcel(Parcel in) {
            return new StoreAdsDTO(in);
        }

        @Override
        public StoreAdsDTO[] newArray(int size) {
            return new StoreAdsDTO[size];
        }
    };
}
