/*
 * Holds the last-leg station details for a package (station codes, pickup code, hours, contact,
 * flags), plus a nested proxy order and self cabinet, as an MTOP data object. It can travel
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel keeps no field names. CREATOR is the entry point the
 * framework uses to call that constructor.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 末端物流服务信息
 */
public class LastOneService implements Parcelable, IMTOPDataObject {
    /**
     * 站点编码
     */
    public long stationId;
    /**
     * 站点订单编码
     */
    public String staOrderCode;

    /**
     * 站点名称
     */
    public String name;
    /**
     * 站点类型
     */
    public int type;

    /**
     * 站点地址
     */
    public String address;
    /**
     * 站点联系人
     */
    public String contact;
    /**
     * 站点联系电话
     */
    public String contactPhone;
    /**
     * 营业时间
     */
    public String officeTime;
    /**
     * 到站时间
     */
    public String arriveTime;
    /**
     * 取件码
     */
    public String deliveryCode;

    /**
     * 是否是校园包裹
     */
    public boolean isSchoolPackage;
    /**
     * 是否是站点包裹
     */
    public boolean isStationPackage;
    /**
     * 是否显示开门按钮
     */
    public String isShowStationOpenButton;

    /**
     * 末端物流代收订单信息
     */
    public LastOneServiceProxyOrder lastOneServiceProxyOrder;

    /**
     * Parcelled last, after the proxy order, and may be null.
     */
    public SelfCabinet selfCabinet;

    /**
     * No-argument constructor: the instance starts empty and is filled field by field, as the
     * fields are public.
     */
    public LastOneService() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, and the Parcel constructor reads in exactly this
        // order. A new field must go at the same position in both methods, or every later field is
        // read shifted.
        dest.writeLong(this.stationId);
        dest.writeString(this.staOrderCode);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.address);
        dest.writeString(this.contact);
        dest.writeString(this.contactPhone);
        dest.writeString(this.officeTime);
        dest.writeString(this.arriveTime);
        dest.writeString(this.deliveryCode);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader counts any
        // nonzero byte as true.
        dest.writeByte(this.isSchoolPackage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStationPackage ? (byte) 1 : (byte) 0);
        // writeParcelable stores the class name ahead of the data, or a null marker, so either
        // nested object may be absent and comes back as null.
        dest.writeParcelable(this.lastOneServiceProxyOrder, flags);
        dest.writeParcelable(this.selfCabinet, flags);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; it is reached through CREATOR.
     */
    protected LastOneService(Parcel in) {
        this.stationId = in.readLong();
        this.staOrderCode = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.address = in.readString();
        this.contact = in.readString();
        this.contactPhone = in.readString();
        this.officeTime = in.readString();
        this.arriveTime = in.readString();
        this.deliveryCode = in.readString();
        this.isSchoolPackage = in.readByte() != 0;
        this.isStationPackage = in.readByte() != 0;
        // Passing the nested type's class loader lets the stored class name be resolved to that
        // class.
        this.lastOneServiceProxyOrder = in
            .readParcelable(LastOneServiceProxyOrder.class.getClassLoader());
        this.selfCabinet = in.readParcelable(SelfCabinet.class.getClassLoader());
    }

    /**
     * The framework looks up this field by name to unparcel the class; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<LastOneService> CREATOR
        = new Creator<LastOneService>() {

        @Override
        public LastOneService createFromParcel(Parcel source) {
            return new LastOneService(source);
        }

        @Override
        public LastOneService[] newArray(int size) {
            return new LastOneService[size];
        }
    };
}
