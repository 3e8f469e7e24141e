/*
 * Holds the data for a compensation card shown over a logistics detail screen and makes it
 * Parcelable so it can travel inside an Android Parcel. writeToParcel flattens the fields and
 * CREATOR rebuilds an instance through the protected Parcel constructor, so both sides must keep
 * the same field order.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物流详情弹出赔付引流卡片数据.
 */
public class LogisticDetailCompensateData implements Parcelable{

    /**
     * 物流状态名称.
     */
    public String logisticStatus;

    /**
     * 物流状态码.
     */
    public String logisticStatusCode;

    /**
     * 商品图片.
     */
    public String itemPicUrl;

    /**
     * 物流公司图片.
     */
    public String pkgSourceLogoUrl;

    /**
     * 物流服务商图标.
     */
    public String partnerLogoUrl;

    /**
     * 1：投诉 2：理赔.
     */
    public int type;

    public LogisticDetailCompensateData(){
    }

    /**
     * Reads in the exact order writeToParcel writes: logisticStatus, logisticStatusCode,
     * pkgSourceLogoUrl, itemPicUrl, partnerLogoUrl, then type; pkgSourceLogoUrl comes before
     * itemPicUrl here, unlike the declaration order, and any reorder must be made on both sides.
     */
    protected LogisticDetailCompensateData(Parcel in) {
        logisticStatus = in.readString();
        logisticStatusCode = in.readString();
        pkgSourceLogoUrl = in.readString();
        itemPicUrl = in.readString();
        partnerLogoUrl = in.readString();
        type = in.readInt();
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logisticStatus);
        dest.writeString(logisticStatusCode);
        dest.writeString(pkgSourceLogoUrl);
        dest.writeString(itemPicUrl);
        dest.writeString(partnerLogoUrl);
        dest.writeInt(type);
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class.
     */
    public static final Creator<LogisticDetailCompensateData> CREATOR
            = new Creator<LogisticDetailCompensateData>() {
        @Override
        public LogisticDetailCompensateData createFromParcel(Parcel source) {
            return new LogisticDetailCompensateData(source);
        }

        @Override
        public LogisticDetailCompensateData[] newArray(int size) {
            return new LogisticDetailCompensateData[size];
        }
    };
}
