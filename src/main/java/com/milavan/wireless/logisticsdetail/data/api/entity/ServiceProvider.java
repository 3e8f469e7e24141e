/*
 * Carries a provider's details and moves them through an Android Parcel. The fields go out as an
 * int, five strings, a float, two more strings and a byte for the boolean. The Parcel constructor
 * must read them with the same typed calls in the same order. Reading the float with readString,
 * for example, would misread everything after it.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 文件说明： 电商供应商数据
 */

public class ServiceProvider implements Parcelable, IMTOPDataObject {

    public int type;
    public String typeDesc;
    public String providerId;
    public String providerName;
    public String providerAvatar;
    public String mobilePhone;
    /**
     * Parcelled with writeFloat/readFloat, so its value is copied exactly; for example, 4.5f stays
     * 4.5f.
     */
    public float score;
    public String deliveryCode;
    public String infoUrl;
    public boolean showCupboardButton;

    public ServiceProvider() {
    }

    protected ServiceProvider(Parcel in) {
        this.type = in.readInt();
        this.typeDesc = in.readString();
        this.providerId = in.readString();
        this.providerName = in.readString();
        this.providerAvatar = in.readString();
        this.mobilePhone = in.readString();
        this.score = in.readFloat();
        this.deliveryCode = in.readString();
        this.infoUrl = in.readString();
        this.showCupboardButton = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.typeDesc);
        dest.writeString(this.providerId);
        dest.writeString(this.providerName);
        dest.writeString(this.providerAvatar);
        dest.writeString(this.mobilePhone);
        dest.writeFloat(this.score);
        dest.writeString(this.deliveryCode);
        dest.writeString(this.infoUrl);
        dest.writeByte((byte) (this.showCupboardButton ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both overrides delegate to the named helpers, which build through the Parcel constructor or
     * allocate an array of the requested size; newArray(3) gives three null slots.
     */
    public static final Creator<ServiceProvider> CREATOR = new Creator<ServiceProvider>() {
        public ServiceProvider readServiceProvider(Parcel in) {
            return new ServiceProvider(in);
        }

        public ServiceProvider[] newServiceProviderArray(int size) {
            return new ServiceProvider[size];
        }

        @Override
        public ServiceProvider createFromParcel(Parcel source) {
            return readServiceProvider(source);
        }

        @Override
        public ServiceProvider[] newArray(int size) {
            return newServiceProviderArray(size);
        }
    };
}
