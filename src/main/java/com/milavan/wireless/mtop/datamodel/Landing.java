/*
 * Parcelable landing target with an open type, a page URL and an H5 URL; writeToParcel and the
 * Parcel constructor move the three fields in the same order, and CREATOR lets typed lists of it
 * be rebuilt, as MaterialContentMapper does.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Landing implements Parcelable ,IMTOPDataObject{

    /**
     * open_type : 打开方式
     */

    public int open_type;
    /**
     * url : 着陆页链接
     */

    public String url;

    public String h5Url;

    public Landing() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order open_type, url, h5Url must stay identical to the Parcel constructor, because a
     * Parcel returns values by position only.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.open_type);
        dest.writeString(this.url);
        dest.writeString(this.h5Url);
    }

    protected Landing(Parcel in) {
        this.open_type = in.readInt();
        this.url = in.readString();
        this.h5Url = in.readString();
    }

    public static final Creator<Landing> CREATOR = new Creator<Landing>() {
        @Override
        public Landing createFromParcel(Parcel source) {
            return new Landing(source);
        }

        @Override
        public Landing[] newArray(int size) {
            return new Landing[size];
        }
    };
}
