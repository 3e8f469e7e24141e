/*
 * Holds the values needed to request a one-key box opening and carries them between Android
 * components as a Parcelable. All fields are public and mutable, and they start empty when the
 * no-argument constructor is used. The Parcel constructor reads the fields back in the exact order
 * that writeToParcel writes them. CREATOR lets the platform rebuild instances on the receiving
 * side.
 */
package com.milavan.wireless.ggcabinet.presentation.view.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 申请一键开箱所需参数.
 */
public class OneKeyOpenBoxParams implements Parcelable {
    /**
     * 桩点的经度
     */
    public String boxLng;
    /**
     * 桩点的纬度
     */
    public String boxLat;
    /**
     * 订单号
     */
    public String orderCode;
    /**
     * 运单号
     */
    public String mailNo;
    /**
     * 订单快递公司
     */
    public String cpCode;
    /**
     * 桩点快递公司
     */
    public String boxCpCode;
    /**
     * 桩点名称
     */
    public String boxPoiName;
    /**
     * 来源
     */
    public String from;
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 授权码
     */
    public String authCode;
    /**
     * 是否可以获取授权码
     */
    public boolean canGetAuthCode;
    /**
     * 驿站stationId
     */
    public String stationId;
    /**
     * 物流公司
     */
    public String source;

    /**
     * Has no doc of its own; it is written last and read last, so it is the final value in the
     * parcel.
     */
    public String packageType;

    /**
     * Reads values positionally, so the order here must match writeToParcel exactly; adding,
     * removing or reordering a field on only one side shifts every later value into the wrong
     * field.
     */
    public OneKeyOpenBoxParams(Parcel in) {
        boxLng = in.readString();
        boxLat = in.readString();
        orderCode = in.readString();
        mailNo = in.readString();
        cpCode = in.readString();
        boxCpCode = in.readString();
        boxPoiName = in.readString();
        from = in.readString();
        userId = in.readString();
        authCode = in.readString();
        // The boolean travels as a byte, and any non-zero byte reads as true, which matches the 1
        // or 0 written in writeToParcel.
        canGetAuthCode = in.readByte() != 0;
        stationId = in.readString();
        source = in.readString();
        packageType = in.readString();
    }

    /**
     * Leaves every string null and canGetAuthCode false; callers fill the public fields directly
     * before parceling.
     */
    public OneKeyOpenBoxParams() {}

    /**
     * Parcelable needs this static field to rebuild objects; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<OneKeyOpenBoxParams> CREATOR = new Creator<OneKeyOpenBoxParams>() {
        @Override
        public OneKeyOpenBoxParams createFromParcel(Parcel in) {
            return new OneKeyOpenBoxParams(in);
        }

        @Override
        public OneKeyOpenBoxParams[] newArray(int size) {
            return new OneKeyOpenBoxParams[size];
        }
    };

    /**
     * Writes strings in the same sequence the Parcel constructor reads them, and may write null
     * strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boxLng);
        dest.writeString(boxLat);
        dest.writeString(orderCode);
        dest.writeString(mailNo);
        dest.writeString(cpCode);
        dest.writeString(boxCpCode);
        dest.writeString(boxPoiName);
        dest.writeString(from);
        dest.writeString(userId);
        dest.writeString(authCode);
        dest.writeByte((byte)(canGetAuthCode ? 1 : 0));
        dest.writeString(stationId);
        dest.writeString(source);
        dest.writeString(packageType);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
