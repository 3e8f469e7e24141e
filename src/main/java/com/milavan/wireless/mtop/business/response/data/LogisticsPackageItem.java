/*
 * Holds one package's record as public fields and lets Android pass it between components as a
 * Parcelable. The protected Parcel constructor and writeToParcel are a matched pair: writeToParcel
 * emits strings, nested Parcelables and lists in one fixed sequence, and the constructor reads
 * them back in exactly that sequence. Unparcelling is reached through the CREATOR field.
 * existTransits is the only query, and it checks whether fullTraceDetail holds any entries.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.logisticsdetail.data.api.entity.CPBackgroundColor;
import com.milavan.wireless.logisticsdetail.data.api.entity.ServiceProvider;
import com.milavan.wireless.logisticsdetail.data.api.entity.TemporalityService;
import com.milavan.wireless.logisticsdetail.data.api.entity.TraceDetailItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsPackageItem implements Parcelable, IMTOPDataObject {
    public String orderCode;
    public String packageId;
    /** 订单号 */
    public String tradeId;
    public String mailNo;
    /** 包裹状态 */
    public PackageStatus packageStatus;
    public String fetcherAddress;
    public String fetcherAddressId;
    public String receiverAddress;
    public String receiverAddressId;
    public ContactDO fetcher;
    public ContactDO receiver;
    public CpInfo cp;
    public List<CpInfo> guessCpList;
    public List<TraceDetailItem> fullTraceDetail;
    public List<LogisticsDetailGoodsDO> packageItems;
    public String features;
    public List<TemporalityService> temporalityServiceList;
    public List<CommonService> commonServiceList;
    public ExpressMan expressMan;
    public LastOneService lastOneService;
    public Complaint complaint;
    public Pingjia pingjia;
    public ServiceProvider serviceProvider;
    public DeliveryProgress deliveryProgress;
    public CPBackgroundColor cpBackgroundColor;
    public ExceptionDetail exceptionDetail;

    /**
     * Written last and read last, so a field added after it must be appended at the end of both
     * writeToParcel and the Parcel constructor.
     */
    public String taobaoIcon;

	/**
	 * Leaves every field null, so readers must null-check before use, as existTransits does for
	 * fullTraceDetail.
	 */
	public LogisticsPackageItem() {
    }

    /**
     * Reads in writeToParcel's order, not in declaration order: orderCode is declared first but
     * read third. Any mismatch with the writes shifts every later read onto the wrong bytes.
     */
    protected LogisticsPackageItem(Parcel in) {
        packageId = in.readString();
        tradeId = in.readString();
        orderCode = in.readString();
        mailNo = in.readString();
        // readParcelable uses this class loader to find the class whose name writeParcelable
        // stored, and it returns null when a null was written.
        packageStatus = in.readParcelable(PackageStatus.class.getClassLoader());
        fetcherAddress = in.readString();
        fetcherAddressId = in.readString();
        receiverAddress = in.readString();
        receiverAddressId = in.readString();
        fetcher = in.readParcelable(ContactDO.class.getClassLoader());
        receiver = in.readParcelable(ContactDO.class.getClassLoader());
        cp = in.readParcelable(CpInfo.class.getClassLoader());
        // readArrayList gives null back for a list that was written as null, so these lists may be
        // null after unparcelling. Their elements are rebuilt with the given loader.
        guessCpList = in.readArrayList(CpInfo.class.getClassLoader());
        fullTraceDetail = in.readArrayList(TraceDetailItem.class.getClassLoader());
        packageItems = in.readArrayList(LogisticsDetailGoodsDO.class.getClassLoader());
        features = in.readString();

        temporalityServiceList = in.readArrayList(TemporalityService.class.getClassLoader());
        commonServiceList = in.readArrayList(CommonService.class.getClassLoader());
        expressMan = in.readParcelable(ExpressMan.class.getClassLoader());
        lastOneService = in.readParcelable(LastOneService.class.getClassLoader());
        complaint = in.readParcelable(Complaint.class.getClassLoader());
        pingjia = in.readParcelable(Pingjia.class.getClassLoader());
        serviceProvider = in.readParcelable(ServiceProvider.class.getClassLoader());
        deliveryProgress = in.readParcelable(DeliveryProgress.class.getClassLoader());
        cpBackgroundColor = in.readParcelable(CPBackgroundColor.class.getClassLoader());
        exceptionDetail = in.readParcelable(ExceptionDetail.class.getClassLoader());
        taobaoIcon = in.readString();
    }

    /**
     * 是否有物流流转信息
     */
    public boolean existTransits() {
        // Example: a null list gives false, an empty list gives false, and a list with one trace
        // item gives true.
        return fullTraceDetail != null && fullTraceDetail.size() > 0;
    }

    @Override
    public int describeContents() {
        // Zero flags no special contents such as file descriptors in the parcelled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor relies on. Reordering, adding or
        // removing a write without the matching read corrupts every field after it.
        dest.writeString(packageId);
        dest.writeString(tradeId);
        dest.writeString(orderCode);
        dest.writeString(mailNo);
        dest.writeParcelable(packageStatus, flags);
        dest.writeString(fetcherAddress);
        dest.writeString(fetcherAddressId);
        dest.writeString(receiverAddress);
        dest.writeString(receiverAddressId);
        dest.writeParcelable(fetcher, flags);
        dest.writeParcelable(receiver, flags);
        dest.writeParcelable(cp, flags);
        // writeList writes each element with Parcel.writeValue, so every element must be a type
        // Parcel can write, such as a Parcelable. A null list is written as a marker that the
        // reader turns back into null.
        dest.writeList(guessCpList);
        dest.writeList(fullTraceDetail);
        dest.writeList(packageItems);
        dest.writeString(features);

        dest.writeList(temporalityServiceList);
        dest.writeList(commonServiceList);
        dest.writeParcelable(expressMan, flags);
        dest.writeParcelable(lastOneService, flags);
        dest.writeParcelable(complaint, flags);
        dest.writeParcelable(pingjia, flags);
        dest.writeParcelable(serviceProvider, flags);
        dest.writeParcelable(deliveryProgress, flags);
        dest.writeParcelable(cpBackgroundColor, flags);
        dest.writeParcelable(exceptionDetail, flags);
        dest.writeString(taobaoIcon);
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling. It delegates to
     * LogisticsPackageItemCreator, which calls the Parcel constructor.
     */
    public static final Creator<LogisticsPackageItem> CREATOR = new LogisticsPackageItemCreator();
}
