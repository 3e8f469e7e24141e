/*
 * Describes one package awaiting pickup, with its tracking, partner, receiver, pickup code and
 * complaint details, and moves it across Android parcels. writeToParcel and the protected
 * constructor, reached through CREATOR, handle twenty fields in declaration order. customerFeature
 * is the one field left out, so an object rebuilt from a parcel has it as null.
 */
package com.milavan.wireless.pickup.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.packagelist.data.api.entity.PackageFeature;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PickUpNormalPackageInfo implements Parcelable, IMTOPDataObject {
    public long uid;
    public String mailNo;
    public String orderCode;
    public String partnerName;
    public String partnerCode;
    public String packageName;
    public String receiverName;
    public boolean canGetGoodsCode;
    /**
     * Starts at 0 when built with the no-arg constructor, and parcelling carries it as a full
     * long.
     */
    public long userClickTime = 0;
    public String authCode; // 取货码
    public String gmtArrived;
    public String packagePicture;
    public String partnerLogoUrl;
    public String courierPhoneNumber;
    public boolean isCanComplain;
    /**
     * Kept only in memory: neither writeToParcel nor the parcel constructor touches it, so a
     * parcelled copy loses it.
     */
    public PackageFeature customerFeature;
    public boolean hasComplaint;
    public String complaintJumpUrl;
    /**
     * type and isTao are ints written with writeInt, so any int value passes through unchanged.
     */
    public int type;
    public int isTao;
    public String logisticsStatus;

    public PickUpNormalPackageInfo() {

    }

    /**
     * Booleans are written as bytes, 1 or 0; this order is the contract the parcel constructor
     * must follow field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(mailNo);
        dest.writeString(orderCode);
        dest.writeString(partnerName);
        dest.writeString(partnerCode);
        dest.writeString(packageName);
        dest.writeString(receiverName);
        dest.writeByte((byte) (canGetGoodsCode ? 1 : 0));
        dest.writeLong(userClickTime);
        dest.writeString(authCode);
        dest.writeString(gmtArrived);
        dest.writeString(packagePicture);
        dest.writeString(partnerLogoUrl);
        dest.writeString(courierPhoneNumber);
        dest.writeByte((byte) (isCanComplain ? 1 : 0));
        dest.writeByte((byte) (hasComplaint ? 1 : 0));
        dest.writeString(complaintJumpUrl);
        dest.writeInt(type);
        dest.writeInt(isTao);
        dest.writeString(logisticsStatus);
    }

    /**
     * Reads back in writeToParcel's order; reading hasComplaint before isCanComplain, for example,
     * would silently swap the two flags, since both are single bytes.
     */
    protected PickUpNormalPackageInfo(Parcel in) {
        uid = in.readLong();
        mailNo = in.readString();
        orderCode = in.readString();
        partnerName = in.readString();
        partnerCode = in.readString();
        packageName = in.readString();
        receiverName = in.readString();
        canGetGoodsCode = in.readByte() != 0;
        userClickTime = in.readLong();
        authCode = in.readString();
        gmtArrived = in.readString();
        packagePicture = in.readString();
        partnerLogoUrl = in.readString();
        courierPhoneNumber = in.readString();
        isCanComplain = in.readByte() != 0;
        hasComplaint = in.readByte() != 0;
        complaintJumpUrl = in.readString();
        type = in.readInt();
        isTao = in.readInt();
        logisticsStatus = in.readString();
    }

    public static final Creator<PickUpNormalPackageInfo> CREATOR = new Creator<PickUpNormalPackageInfo>() {
        @Override
        public PickUpNormalPackageInfo createFromParcel(Parcel in) {
            return new PickUpNormalPackageInfo(in);
        }

        @Override
        public PickUpNormalPackageInfo[] newArray(int size) {
            return new PickUpNormalPackageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
