/*
 * Ad payload for the login guide screen that adds one image URL to the base ad bean and carries it
 * through an Android Parcel, written after the superclass fields.
 */
package com.milavan.wireless.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserGuideAdEntity extends BaseAdsBean implements IMTOPDataObject {

    public String imageUrl;

    public UserGuideAdEntity() {

    }

    /**
     * Reads the superclass fields first and the URL last, matching the order in writeToParcel; if
     * either side changes order, the fields read back shifted.
     */
    protected UserGuideAdEntity(Parcel in) {
        super(in);
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<UserGuideAdEntity> CREATOR = new Parcelable.Creator<UserGuideAdEntity>() {
        @Override
        public UserGuideAdEntity createFromParcel(Parcel source) {
            return new UserGuideAdEntity(source);
        }

        @Override
        public UserGuideAdEntity[] newArray(int size) {
            return new UserGuideAdEntity[size];
        }
    };

    /**
     * The URL must stay after super.writeToParcel, because the Parcel constructor reads it in that
     * position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageUrl);
    }

    public int describeContents() {
        return 0;
    }

}
