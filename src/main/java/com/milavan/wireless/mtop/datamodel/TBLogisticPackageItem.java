/*
 * Models one logistics package: tracking and order codes, carrier details, status text, station
 * and proxy-order data, and nested lists and objects. Two helpers read its state safely
 * (isTBPackage, existTransits). writeToParcel and the Parcel constructor serialize every field in
 * one fixed sequence, so the two must stay in lockstep.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.logisticsdetail.data.api.entity.ServiceProviderModel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticPackageItem implements Parcelable, IMTOPDataObject {

    public long stationId;

    public String stationAuthCode;

    public boolean isProxyOrder;
    public String proxyOrderCode;
    public String staOrderCode;

    public int packageCategory;

    public String mailNo;
    /**
     * tbPackage and stationPackage are boxed so that an unknown value can stay null; writeValue
     * and readValue keep that null through a parcel round trip.
     */
    public Boolean tbPackage;
    public Boolean stationPackage;
    public String orderCode;
    public String packageTitle;
    public String partnerName;
    public String partnerCode;
    public String partnerIconUrl;
    public String partnerContactPhone;
    public String logisticStatus;
    public String logisticStatusDesc;

    public String departureCityName;
    public String destinationDivisionName;
    public String operatorContact;

    public List<TBLogisticTransitItem> transitList;

    /**
     * These three start as empty strings only on the no-arg constructor. The Parcel constructor
     * overwrites them with whatever was written, including null.
     */
    public String deliveryName = "";  //物流人员
    public String deliveryContact = ""; //物流人员电话
    public String packageTip = ""; //包裹提示文案

    public int proxyOrderStatus;
    public int proxyOrderOptions;
    public ServiceProviderModel serviceProvider;

    public List<TBCpInfos> guessCpInfos;

    public LogisticsDeliveryProgress deliveryProgress;

    public String receiverName;

    public List<TBLogisticGoodsItem> packageItemList;

    public boolean showEvaluation = false;//是否显示去评价

    public LogisticsComplaintInfo complaintInfo;

    public boolean showPingjiaEnter;
    public boolean hasBeenPingjia;
    public String pingjiaUrl;  // 订单评价链接

    //服务质量提醒相关信息
    public String hasWarningInfo;//是否触发服务质量提醒 (true/false)
    /**
     * hasWarningInfo is a string flag and is parceled as-is; no method here turns it into a
     * boolean before logisticsWarningInfo is used.
     */
    public LogisticsWarningInfo logisticsWarningInfo;

    public boolean showCpBackground;
    public String backGroundColorValue;//返回顶部列表背景颜色
    public boolean canEnterPackageMapMode;

    public boolean schoolStation;

    public TBLogisticPackageItem() {
    }

    /**
     * Unboxes tbPackage and treats null as false, so callers never unbox a null themselves.
     */
    public boolean isTBPackage() {
        return tbPackage == null ? false : tbPackage;
    }

    /**
     * Returns false both when transitList is null and when it is empty; for example, an empty list
     * gives size 0 and so false.
     */
    public boolean existTransits() {
        return transitList != null && transitList.size() > 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The write order below is the wire format. Each field's position must match the read in the
     * Parcel constructor. Primitive booleans go out as bytes (1 or 0), lists via writeList, and
     * nested objects via writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.showEvaluation ? (byte) 1 : (byte) 0);
        dest.writeString(this.packageTitle);
        dest.writeString(this.partnerName);
        dest.writeString(this.partnerContactPhone);
        dest.writeString(this.partnerCode);
        dest.writeString(this.partnerIconUrl);
        dest.writeString(this.mailNo);
        dest.writeString(this.orderCode);
        // writeList handles a null list, and readArrayList on the reading side returns null for
        // it, so guessCpInfos, packageItemList and transitList keep null instead of becoming
        // empty.
        dest.writeList(this.guessCpInfos);
        dest.writeString(this.logisticStatus);
        dest.writeString(this.logisticStatusDesc);
        dest.writeInt(this.packageCategory);
        dest.writeList(this.packageItemList);
        dest.writeList(this.transitList);
        dest.writeString(this.operatorContact);
        dest.writeLong(this.stationId);
        dest.writeByte(this.schoolStation ? (byte) 1 : (byte) 0);
        dest.writeString(this.stationAuthCode);
        dest.writeString(this.departureCityName);
        dest.writeString(this.destinationDivisionName);
        dest.writeString(this.receiverName);
        dest.writeByte(this.isProxyOrder ? (byte) 1 : (byte) 0);
        dest.writeString(this.proxyOrderCode);
        dest.writeInt(this.proxyOrderStatus);
        dest.writeInt(this.proxyOrderOptions);
        dest.writeString(this.staOrderCode);
        dest.writeString(this.deliveryName);
        dest.writeString(this.deliveryContact);
        dest.writeString(this.packageTip);
        // complaintInfo, serviceProvider, deliveryProgress and logisticsWarningInfo go through
        // writeParcelable, which records the class name so readParcelable can find the right
        // CREATOR with the given class loader.
        dest.writeParcelable(this.complaintInfo, flags);
        dest.writeByte(this.showPingjiaEnter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasBeenPingjia ? (byte) 1 : (byte) 0);
        dest.writeString(this.pingjiaUrl);
        dest.writeParcelable(this.serviceProvider, flags);
        dest.writeParcelable(this.deliveryProgress, flags);
        dest.writeString(this.hasWarningInfo);
        dest.writeParcelable(this.logisticsWarningInfo, flags);
        // These two booleans are written as the strings "true" or "false" rather than bytes. The
        // constructor compares the read string to "true", so any other text reads back as false.
        dest.writeString(this.showCpBackground == true ? "true" : "false");
        dest.writeString(this.backGroundColorValue);
        dest.writeString(this.canEnterPackageMapMode == true ? "true" : "false");
        // writeValue tags each Boolean with its type or with null, so a null tbPackage survives
        // where writeByte could not hold it.
        dest.writeValue(this.tbPackage);
        dest.writeValue(this.stationPackage);
    }

    /**
     * Mirrors writeToParcel step for step. For instance, the first byte becomes showEvaluation
     * (any nonzero value is true), and the two final readValue calls restore tbPackage and
     * stationPackage, which may be null.
     */
    protected TBLogisticPackageItem(Parcel in) {
        this.showEvaluation = in.readByte() != 0;
        this.packageTitle = in.readString();
        this.partnerName = in.readString();
        this.partnerContactPhone = in.readString();
        this.partnerCode = in.readString();
        this.partnerIconUrl = in.readString();
        this.mailNo = in.readString();
        this.orderCode = in.readString();
        // The class loader passed here is the one readArrayList uses to find each element's
        // CREATOR when it rebuilds the list items.
        this.guessCpInfos = in.readArrayList(TBCpInfos.class.getClassLoader());
        this.logisticStatus = in.readString();
        this.logisticStatusDesc = in.readString();
        this.packageCategory = in.readInt();
        this.packageItemList = in.readArrayList(TBLogisticGoodsItem.class.getClassLoader());
        this.transitList = in.readArrayList(TBLogisticTransitItem.class.getClassLoader());
        this.operatorContact = in.readString();
        this.stationId = in.readLong();
        this.schoolStation = in.readByte() != 0;
        this.stationAuthCode = in.readString();
        this.departureCityName = in.readString();
        this.destinationDivisionName = in.readString();
        this.receiverName = in.readString();
        this.isProxyOrder = in.readByte() != 0;
        this.proxyOrderCode = in.readString();
        this.proxyOrderStatus = in.readInt();
        this.proxyOrderOptions = in.readInt();
        this.staOrderCode = in.readString();
        this.deliveryName = in.readString();
        this.deliveryContact = in.readString();
        this.packageTip = in.readString();
        this.complaintInfo = in.readParcelable(LogisticsComplaintInfo.class.getClassLoader());
        this.showPingjiaEnter = in.readByte() != 0;
        this.hasBeenPingjia = in.readByte() != 0;
        this.pingjiaUrl = in.readString();
        this.serviceProvider = in.readParcelable(ServiceProviderModel.class.getClassLoader());
        this.deliveryProgress = in.readParcelable(LogisticsDeliveryProgress.class.getClassLoader());
        this.hasWarningInfo = in.readString();
        this.logisticsWarningInfo = in.readParcelable(LogisticsWarningInfo.class.getClassLoader());
        // Works only because writeToParcel always writes a non-null "true" or "false" here. A
        // parcel that skipped this slot would hand equals a null or a wrong value.
        this.showCpBackground = (in.readString()).equals("true");
        this.backGroundColorValue = in.readString();
        this.canEnterPackageMapMode = (in.readString()).equals("true") ? true : false;
        this.tbPackage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.stationPackage = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcel calls this CREATOR when it rebuilds a package, for example from
     * TBLogisticModel.orderList items or an Intent extra.
     */
    public static final Parcelable.Creator<TBLogisticPackageItem> CREATOR = new Parcelable.Creator<TBLogisticPackageItem>() {
        @Override
        public TBLogisticPackageItem createFromParcel(Parcel source) {
            return new TBLogisticPackageItem(source);
        }

        @Override
        public TBLogisticPackageItem[] newArray(int size) {
            return new TBLogisticPackageItem[size];
        }
    };
}
