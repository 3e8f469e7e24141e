/*
 * Holds one delivery provider's details and lets Android pass them between components as a
 * Parcelable. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must change
 * together.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ServiceProviderModel implements Parcelable, IMTOPDataObject {

    /**
     * These are codes for the type field. type is a plain int, so values other than these three
     * are stored and parcelled unchanged.
     */
    public static final int TYPE_POSTMAN = 1;
    public static final int TYPE_STATION = 2;
    public static final int TYPE_BOX = 3;
    /**
     * 配送员类型：
     * 1. 普通快递员
     * 2. 驿站
     * 3. 驿站收件柜
     */
    public int type;
    /**
     * 快递员类型描述
     */
    public String typeDesc;
    /**
     * 快递员编号
     */
    public int providerId;
    /**
     * 快递员姓名
     */
    public String providerName;
    /**
     * 快递员头像
     */
    public String providerAvatar;
    /**
     * 快递员手机号
     */
    public String mobilePhone;
    /**
     * 评分
     */
    public double score;
    /**
     * 取件码
     */
    public String deliveryCode;
    /**
     * 配送员信息详情url
     */
    public String infoUrl;
    /**
     * 是否展示柜机取件码按钮
     */
    public boolean showCupboardButton;

    public ServiceProviderModel() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel has no field
     * names, so any reordering or type mismatch shifts every later value.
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
        // The boolean travels as one byte. Any nonzero byte reads back as true, and writeToParcel
        // only writes 1 or 0.
        showCupboardButton = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances when unparcelling. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<ServiceProviderModel> CREATOR = new Creator<ServiceProviderModel>() {
        @Override
        public ServiceProviderModel createFromParcel(Parcel source) {
            return new ServiceProviderModel(source);
        }

        @Override
        public ServiceProviderModel[] newArray(int size) {
            return new ServiceProviderModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.typeDesc);
        dest.writeInt(this.providerId);
        dest.writeString(this.providerName);
        dest.writeString(this.providerAvatar);
        dest.writeString(this.mobilePhone);
        dest.writeDouble(this.score);
        dest.writeString(this.deliveryCode);
        dest.writeString(this.infoUrl);
        dest.writeByte(this.showCupboardButton ? (byte) 1 : (byte) 0);
    }
}
