/*
 * Models one package in a logistics detail result and carries it, with every nested object,
 * through an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. Plain strings go directly, single nested objects go through
 * writeParcelable/readParcelable, and lists go through writeTypedList with each element type's
 * CREATOR. A mismatch in order shifts every later field, so any added field belongs at the same
 * position in both methods. existTransits lets callers check whether there are trace entries
 * before reading them.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 文件说明：物流详情返回结果中的单个包裹数据
 */

public class LogisticsPackageItem implements Parcelable, IMTOPDataObject {

    public static final String FEATURE_KEY_ONLINE_SERVICE_URL = "online_service_url";

    public String packageId;
    public String tradeId;
    public String orderCode;
    public String mailNo;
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
    public String itemsNum;
    public String features;

    public List<TemporalityService> temporalityServiceList; // 赠险中心
    public List<CommonService> commonServiceList;
    public ExpressMan expressMan; // 快递员
    public LastOneService lastOneService;
    public Complaint complaint;
    public Pingjia pingjia;
    public ServiceProvider serviceProvider; // 电商供应商
    public DeliveryProgress deliveryProgress; // 物流流程
    public CPBackgroundColor cpBackgroundColor;

    public List<ExceptionDetail> exceptionDetailList; //异常提示
    public String taobaoIcon;
    public LogisticExtPackageAttr extPackageAttr; //扩展页信息
    public AppointmentService appointmentService;

    public LogisticsPackageItem() {
    }

    protected LogisticsPackageItem(Parcel in) {
        this.packageId = in.readString();
        this.tradeId = in.readString();
        this.orderCode = in.readString();
        this.mailNo = in.readString();
        // readParcelable reads the class name that writeParcelable stored, resolves it with this
        // class loader and then calls that class's CREATOR; a field written as null reads back as
        // null.
        this.packageStatus = in.readParcelable(PackageStatus.class.getClassLoader());
        this.fetcherAddress = in.readString();
        this.fetcherAddressId = in.readString();
        this.receiverAddress = in.readString();
        this.receiverAddressId = in.readString();
        this.fetcher = in.readParcelable(ContactDO.class.getClassLoader());
        this.receiver = in.readParcelable(ContactDO.class.getClassLoader());
        this.cp = in.readParcelable(CpInfo.class.getClassLoader());
        // Typed lists carry no class names, so the CREATOR given here must match the element type
        // written by writeTypedList. A null list comes back null, and an empty one comes back as
        // an empty ArrayList.
        this.guessCpList = in.createTypedArrayList(CpInfo.CREATOR);
        this.fullTraceDetail = in.createTypedArrayList(TraceDetailItem.CREATOR);
        // Goods lines are rebuilt with LogisticsDetailGoodsDO's own Parcel layout, including its
        // date and icon encoding.
        this.packageItems = in.createTypedArrayList(LogisticsDetailGoodsDO.CREATOR);
        this.itemsNum = in.readString();
        this.features = in.readString();

        this.temporalityServiceList = in.createTypedArrayList(TemporalityService.CREATOR);
        this.commonServiceList = in.createTypedArrayList(CommonService.CREATOR);
        this.expressMan = in.readParcelable(ExpressMan.class.getClassLoader());
        this.lastOneService = in.readParcelable(LastOneService.class.getClassLoader());
        this.complaint = in.readParcelable(Complaint.class.getClassLoader());
        this.pingjia = in.readParcelable(Pingjia.class.getClassLoader());
        this.serviceProvider = in.readParcelable(ServiceProvider.class.getClassLoader());
        this.deliveryProgress = in.readParcelable(DeliveryProgress.class.getClassLoader());
        this.cpBackgroundColor = in.readParcelable(CPBackgroundColor.class.getClassLoader());

        this.exceptionDetailList = in.createTypedArrayList(ExceptionDetail.CREATOR);
        this.taobaoIcon = in.readString();
        // extPackageAttr and appointmentService are the last two reads, so a field appended at the
        // end of writeToParcel must also be read after them.
        this.extPackageAttr = in.readParcelable(LogisticExtPackageAttr.class.getClassLoader());
        this.appointmentService = in.readParcelable(AppointmentService.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them; flags are passed on
        // unchanged to each nested writeParcelable.
        dest.writeString(this.packageId);
        dest.writeString(this.tradeId);
        dest.writeString(this.orderCode);
        dest.writeString(this.mailNo);
        dest.writeParcelable(this.packageStatus, flags);
        dest.writeString(this.fetcherAddress);
        dest.writeString(this.fetcherAddressId);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.receiverAddressId);
        dest.writeParcelable(this.fetcher, flags);
        dest.writeParcelable(this.receiver, flags);
        dest.writeParcelable(this.cp, flags);
        // writeTypedList writes the size (-1 for null) and then each element through its own
        // writeToParcel, without class names.
        dest.writeTypedList(this.guessCpList);
        dest.writeTypedList(this.fullTraceDetail);
        dest.writeTypedList(this.packageItems);
        dest.writeString(this.itemsNum);
        dest.writeString(this.features);
        dest.writeTypedList(this.temporalityServiceList);
        dest.writeTypedList(this.commonServiceList);
        dest.writeParcelable(this.expressMan, flags);
        dest.writeParcelable(this.lastOneService, flags);
        dest.writeParcelable(this.complaint, flags);
        dest.writeParcelable(this.pingjia, flags);
        dest.writeParcelable(this.serviceProvider, flags);
        dest.writeParcelable(this.deliveryProgress, flags);
        dest.writeParcelable(this.cpBackgroundColor, flags);
        dest.writeTypedList(this.exceptionDetailList);
        dest.writeString(this.taobaoIcon);
        dest.writeParcelable(this.extPackageAttr, flags);
        dest.writeParcelable(this.appointmentService, flags);
    }

    /**
     * Returns true only when fullTraceDetail holds at least one entry. A null list gives false, an
     * empty list (size 0) gives false, and a list of 3 entries gives true.
     */
    public boolean existTransits() {
        if (fullTraceDetail == null || fullTraceDetail.size() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this CREATOR by name to rebuild instances; both overrides delegate to
     * the helper methods above them.
     */
    public static final Creator<LogisticsPackageItem> CREATOR = new Creator<LogisticsPackageItem>() {
        public LogisticsPackageItem readPackageItem(Parcel in) {
            return new LogisticsPackageItem(in);
        }

        public LogisticsPackageItem[] newPackageItemArray(int size) {
            return new LogisticsPackageItem[size];
        }

        @Override
        public LogisticsPackageItem createFromParcel(Parcel source) {
            return readPackageItem(source);
        }

        @Override
        public LogisticsPackageItem[] newArray(int size) {
            return newPackageItemArray(size);
        }
    };
}
