/*
 * Ad record carrying one URL, made parcelable for passing between Android components.
 * writeToParcel lets the base class write its fields first and then the URL, and the protected
 * Parcel constructor reads them in that same order, so the two must change together.
 */
package com.milavan.wireless.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class NewUserLoginDialogEntity extends BaseAdsBean implements Parcelable {

    public String url;

    /**
     * Raw Creator: createFromParcel and newArray return Object and forward to helpers that build
     * one entity or an array of the given size.
     */
    public static final Creator<NewUserLoginDialogEntity> CREATOR = new Creator() {
        public NewUserLoginDialogEntity parseNewUserLoginDialog(Parcel parcel) {
            return new NewUserLoginDialogEntity(parcel);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseNewUserLoginDialog(source);
        }

        public NewUserLoginDialogEntity[] newNewUserLoginDialogArray(int size) {
            return new NewUserLoginDialogEntity[size];
        }

        @Override
        public Object[] newArray(int size) {
            return newNewUserLoginDialogArray(size);
        }
    };

    public NewUserLoginDialogEntity() {
    }

    protected NewUserLoginDialogEntity(Parcel in) {
        super(in);
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
