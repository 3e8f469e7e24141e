/*
 * Holds one entry of a logistics trace, mostly as text, and copies it through an Android Parcel.
 * LogisticsPackageItem stores a list of these and rebuilds it through this CREATOR. writeToParcel
 * and the Parcel constructor share one field order. Times such as time, gmtCreate and ocurrTimeStr
 * are kept as strings, so no date parsing or formatting happens here.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 文件说明： 物流面板的单个条目
 */

public class TraceDetailItem implements Parcelable, IMTOPDataObject {

    public String section;
    public String tpCode;
    public String time;
    public String standerdDesc;
    public String action;
    public String mailNo;
    public String operator;
    public String eventType;
    public String orderCode;
    public String buyerNick;
    public String sellerId;
    public String orderId;
    public String tradeId;
    public String logisType;
    public String feature;
    public String platForm;
    public String gmtCreate;
    public String rowKey;
    public String ocurrTimeStr;
    public String desc;
    public String warnString;
    public String sectionIcon;
    /**
     * The only numeric field, written last with writeInt and read last with readInt; a default 0
     * is copied as 0.
     */
    public int backgroundColor;

    public TraceDetailItem() {
    }

    /**
     * Twenty-two strings are followed by one int, read in the order writeToParcel writes them.
     * With this many same-typed strings, a reorder on one side still compiles and runs, but it
     * moves each value into a neighbouring field.
     */
    protected TraceDetailItem(Parcel in) {
        this.section = in.readString();
        this.tpCode = in.readString();
        this.time = in.readString();
        this.standerdDesc = in.readString();
        this.action = in.readString();
        this.mailNo = in.readString();
        this.operator = in.readString();
        this.eventType = in.readString();
        this.orderCode = in.readString();
        this.buyerNick = in.readString();
        this.sellerId = in.readString();
        this.orderId = in.readString();
        this.tradeId = in.readString();
        this.logisType = in.readString();
        this.feature = in.readString();
        this.platForm = in.readString();
        this.gmtCreate = in.readString();
        this.rowKey = in.readString();
        this.ocurrTimeStr = in.readString();
        this.desc = in.readString();
        this.warnString = in.readString();
        this.sectionIcon = in.readString();
        this.backgroundColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string goes out through writeString, which keeps null, and readString returns it as
        // null.
        dest.writeString(this.section);
        dest.writeString(this.tpCode);
        dest.writeString(this.time);
        dest.writeString(this.standerdDesc);
        dest.writeString(this.action);
        dest.writeString(this.mailNo);
        dest.writeString(this.operator);
        dest.writeString(this.eventType);
        dest.writeString(this.orderCode);
        dest.writeString(this.buyerNick);
        dest.writeString(this.sellerId);
        dest.writeString(this.orderId);
        dest.writeString(this.tradeId);
        dest.writeString(this.logisType);
        dest.writeString(this.feature);
        dest.writeString(this.platForm);
        dest.writeString(this.gmtCreate);
        dest.writeString(this.rowKey);
        dest.writeString(this.ocurrTimeStr);
        dest.writeString(this.desc);
        dest.writeString(this.warnString);
        dest.writeString(this.sectionIcon);
        // This int must stay after sectionIcon to match readInt being the constructor's last read.
        dest.writeInt(this.backgroundColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform reaches this CREATOR when an item is read on its own or as part of a typed
     * list, as in LogisticsPackageItem.fullTraceDetail.
     */
    public static final Creator<TraceDetailItem> CREATOR = new Creator<TraceDetailItem>() {
        public TraceDetailItem readTraceDetailItem(Parcel in) {
            return new TraceDetailItem(in);
        }

        // Allocates an array of the requested size with every slot null; newArray(2) returns a
        // two-slot array.
        public TraceDetailItem[] newTraceDetailItemArray(int size) {
            return new TraceDetailItem[size];
        }

        @Override
        public TraceDetailItem createFromParcel(Parcel source) {
            // Delegates to readTraceDetailItem, which runs the Parcel constructor on the current
            // read position.
            return readTraceDetailItem(source);
        }

        @Override
        public TraceDetailItem[] newArray(int size) {
            return newTraceDetailItemArray(size);
        }
    };

}
