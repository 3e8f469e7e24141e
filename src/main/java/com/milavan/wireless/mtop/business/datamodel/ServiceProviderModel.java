/*
 * Describes one service provider and can be passed between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ServiceProviderModel implements Parcelable, IMTOPDataObject{

    public final static int TYPE_postman = 1;//邮递员

    public final static int TYPE_station = 2;//驿站

    public final static int TYPE_box = 3;//智能柜



    public int type;

    public String typeDesc;

    public int providerId;

    public String providerName;

    public String providerAvatar;

    public String mobilePhone;

    public double score;

    public String deliveryCode;

    public String infoUrl;

    public boolean showCupboardButton;

    public ServiceProviderModel() {
    }


    /**
     * The reads must match writeToParcel one for one, with the same type and order. Adding,
     * removing or moving a field on one side only shifts every later read and corrupts the result.
     */
    protected ServiceProviderModel(Parcel in) {
        type = in.readInt();
        typeDesc = in.readString();
        providerId = in.readInt();
        providerName = in.readString();
        providerAvatar = in.readString();
        mobilePhone = in.readString();
        score = in.readDouble();
        deliveryCode = in.readString();
        infoUrl = in.readString();
        // The boolean travels as a byte, and any nonzero byte reads back as true. writeToParcel
        // only writes 1 or 0.
        showCupboardButton = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(typeDesc);
        dest.writeInt(providerId);
        dest.writeString(providerName);
        dest.writeString(providerAvatar);
        dest.writeString(mobilePhone);
        dest.writeDouble(score);
        dest.writeString(deliveryCode);
        dest.writeString(infoUrl);
        dest.writeByte((byte) (showCupboardButton ? 1 : 0));
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel. newArray returns an array
     * whose entries are all null.
     */
    public static final Creator<ServiceProviderModel> CREATOR = new Creator<ServiceProviderModel>() {
        @Override
        public ServiceProviderModel createFromParcel(Parcel in) {
            return new ServiceProviderModel(in);
        }

        @Override
        public ServiceProviderModel[] newArray(int size) {
            return new ServiceProviderModel[size];
        }
    };
}
