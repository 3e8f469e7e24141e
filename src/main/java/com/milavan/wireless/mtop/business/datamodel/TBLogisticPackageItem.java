/*
 * Holds one logistics package from the mtop data layer and carries it between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same sequence.
 * The two must change together, because adding a field to only one side shifts every later read.
 * Nested lists and objects travel through their own list or Parcelable encodings. isTBPackage and
 * existTransits give null-tolerant checks over the tbPackage flag and the transit list.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Package model passed between components as a Parcelable. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
public class TBLogisticPackageItem implements Parcelable, IMTOPDataObject {
    public String logisticStatus;
    public String logisticStatusDesc;
    public String partnerCode;
    public String partnerName;
    public String partnerIconUrl;
    public String mailNo;
    /**
     * Trace entries for this package; it may be null, and existTransits treats null the same as an
     * empty list.
     */
    public List<TBLogisticTransitItem> transitList;
    public String partnerContactPhone;
    /**
     * deliveryName, deliveryContact and packageTip start as empty strings when the no-arg
     * constructor is used; the Parcel constructor overwrites them with whatever was written,
     * including null.
     */
    public String deliveryName = "";
    public String deliveryContact = "";
    public String packageTip = "";
    /**
     * Boxed, so an absent value survives parceling as null rather than becoming false; read it
     * through isTBPackage to get a plain boolean.
     */
    public Boolean tbPackage;//订单类型:true-淘宝 false-非淘宝订单
    public boolean isProxyOrder; // 是否是代收件订单
    public String proxyOrderCode; // 驿站包裹取件码
    public int proxyOrderStatus; // 驿站包裹状态
    public int proxyOrderOptions; // 驿站包裹可以操作的内容
    public String staOrderCode;
    public boolean schoolStation;  //是否校园店
    public String stationAuthCode; //投递员校验码
    /**
     * Boxed like tbPackage and parceled with writeValue, so null stays distinct from false.
     */
    public Boolean stationPackage;//站点类型:true-驿站 false-非驿站
    public String orderCode;//物流订单ID
    public String packageTitle;
    public String departureCityName;//原寄地城市名称
    public String destinationDivisionName;//目的地行政区名称
    public List<TBCpInfos> guessCpInfos;//猜你用什么快递模板
    public long stationId;
    public String operatorContact;
    public String receiverName;
    public List<TBLogisticGoodsItem> packageItemList;
    public LogisticsComplaintInfo complaintInfo;
    public boolean showPingjiaEnter;
    public boolean hasBeenPingjia;
    public String pingjiaUrl;
    public int packageCategory;
    public boolean showEvaluation = false;
    public ServiceProviderModel serviceProvider;
    public LogisticsDeliveryProgress deliveryProgress;
    /**
     * Kept as a string rather than a boolean, and parceled with writeString/readString.
     */
    public String hasWarningInfo;
    public LogisticsWarningInfo logisticsWarningInfo;
    public boolean showCpBackground;//是否展示物流公司的背景色
    public String backGroundColorValue;//特殊物流公司的背景色信息
    public boolean canEnterPackageMapMode;//相同轨迹的不同包裹，可以从多包裹页面进入一个地图中展示所有包裹

    /**
     * Maps a missing flag to false: null gives false, Boolean.TRUE gives true and Boolean.FALSE
     * gives false.
     */
    public boolean isTBPackage(){
        return tbPackage == null ? false : tbPackage.booleanValue();
    }

    /**
     * True only when the list exists and holds at least one entry; both null and empty give false.
     */
    public boolean existTransits(){
        return transitList != null && transitList.size() > 0;
    }

    /**
     * Reached only through CREATOR. Each read must match the type and position of the write at the
     * same place in writeToParcel, because a Parcel carries no field names and a mismatch reads
     * wrong values or fails.
     */
    protected TBLogisticPackageItem(Parcel in) {
        // Booleans written as bytes come back as true for any non-zero byte, so 1 gives true and 0
        // gives false.
        showEvaluation = in.readByte() != 0;
        packageTitle = in.readString();
        partnerName = in.readString();
        partnerContactPhone = in.readString();
        partnerCode = in.readString();
        partnerIconUrl = in.readString();
        mailNo = in.readString();
        orderCode = in.readString();
        // readArrayList needs a class loader that can resolve the element type; it rebuilds the
        // list as a new ArrayList, or returns null if null was written.
        guessCpInfos = in.readArrayList(TBCpInfos.class.getClassLoader());
        logisticStatus = in.readString();
        logisticStatusDesc = in.readString();
        packageCategory = in.readInt();
        packageItemList = in.readArrayList(TBLogisticGoodsItem.class.getClassLoader());
        transitList = in.readArrayList(TBLogisticTransitItem.class.getClassLoader());
        operatorContact = in.readString();
        stationId = in.readLong();
        schoolStation = in.readByte() != 0;
        stationAuthCode = in.readString();
        departureCityName = in.readString();
        destinationDivisionName = in.readString();
        receiverName = in.readString();
        isProxyOrder = in.readByte() != 0;
        proxyOrderCode = in.readString();
        proxyOrderStatus = in.readInt();
        proxyOrderOptions = in.readInt();
        staOrderCode = in.readString();
        deliveryName = in.readString();
        deliveryContact = in.readString();
        packageTip = in.readString();
        // readParcelable returns null when writeParcelable was given null, so these nested objects
        // may be absent after unparceling.
        complaintInfo = in.readParcelable(LogisticsComplaintInfo.class.getClassLoader());
        showPingjiaEnter = in.readByte() != 0;
        hasBeenPingjia = in.readByte() !=0;
        pingjiaUrl = in.readString();
        serviceProvider = in.readParcelable(ServiceProviderModel.class.getClassLoader());
        deliveryProgress = in.readParcelable(LogisticsDeliveryProgress.class.getClassLoader());
        hasWarningInfo = in.readString();
        logisticsWarningInfo = in.readParcelable(LogisticsWarningInfo.class.getClassLoader());
        // Compares against the text that writeToParcel writes for this position, which is always
        // "true" or "false", so data written by this class never yields null here.
        showCpBackground = in.readString().equals("true");
        backGroundColorValue = in.readString();
        canEnterPackageMapMode = in.readString().equals("true");
        // readValue restores the exact Boolean that writeValue wrote, including null.
        tbPackage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        stationPackage = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public TBLogisticPackageItem() {
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the parcel constructor. Booleans are written as bytes, except
     * showCpBackground and canEnterPackageMapMode, written as text; tbPackage and stationPackage are
     * written as values, so null stays null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showEvaluation ? 1 : 0));
        dest.writeString(packageTitle);
        dest.writeString(partnerName);
        dest.writeString(partnerContactPhone);
        dest.writeString(partnerCode);
        dest.writeString(partnerIconUrl);
        dest.writeString(mailNo);
        dest.writeString(orderCode);
        dest.writeList(guessCpInfos);
        dest.writeString(logisticStatus);
        dest.writeString(logisticStatusDesc);
        dest.writeInt(packageCategory);
        dest.writeList(packageItemList);
        dest.writeList(transitList);
        dest.writeString(operatorContact);
        dest.writeLong(stationId);
        dest.writeByte((byte) (schoolStation ? 1 : 0));
        dest.writeString(stationAuthCode);
        dest.writeString(departureCityName);
        dest.writeString(destinationDivisionName);
        dest.writeString(receiverName);
        dest.writeByte((byte) (isProxyOrder ? 1 : 0));
        dest.writeString(proxyOrderCode);
        dest.writeInt(proxyOrderStatus);
        dest.writeInt(proxyOrderOptions);
        dest.writeString(staOrderCode);
        dest.writeString(deliveryName);
        dest.writeString(deliveryContact);
        dest.writeString(packageTip);
        dest.writeParcelable(complaintInfo, flags);
        dest.writeByte((byte) (showPingjiaEnter ? 1 : 0));
        dest.writeByte((byte) (hasBeenPingjia ? 1 : 0));
        dest.writeString(pingjiaUrl);
        dest.writeParcelable(serviceProvider, flags);
        dest.writeParcelable(deliveryProgress, flags);
        dest.writeString(hasWarningInfo);
        dest.writeParcelable(logisticsWarningInfo, flags);
        dest.writeString(showCpBackground ? "true" : "false");
        dest.writeString(backGroundColorValue);
        dest.writeString(canEnterPackageMapMode ? "true" : "false");
        dest.writeValue(tbPackage);
        dest.writeValue(stationPackage);
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<TBLogisticPackageItem> CREATOR = new Parcelable.Creator<TBLogisticPackageItem>() {
        public TBLogisticPackageItem createFromParcel(Parcel in) {
            return new TBLogisticPackageItem(in);
        }

        public TBLogisticPackageItem[] newArray(int size) {
            return new TBLogisticPackageItem[size];
        }
    };
}
