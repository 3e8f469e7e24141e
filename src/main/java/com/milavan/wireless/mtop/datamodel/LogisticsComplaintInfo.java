/*
 * Controls the courier-complaint entry: whether to show it, its status code, and which URL to
 * open, with a static page as an alternative. It parcels its five fields in one fixed order that
 * writeToParcel and the Parcel constructor share.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsComplaintInfo implements Parcelable, IMTOPDataObject {

    /**
     * 是否展示投诉快递入口 true 展示，false不展示
     */
    public boolean showComplaintEnter;
    /**
     * 0 未投诉 1 处理中 2 已处理
     */
    public int complaintStatus;
    /**
     * 投诉快递Url
     */
    public String complaintUrl;
    /**
     * 是否进入静态投诉页
     */
    public boolean enterStaticPage;
    /**
     * 静态投诉页地址
     */
    public String complaintStaticUrl;

    protected LogisticsComplaintInfo(Parcel in) {
        // showComplaintEnter travels as a byte, and any nonzero value reads back as true.
        showComplaintEnter = in.readByte() != 0;
        complaintStatus = in.readInt();
        complaintUrl = in.readString();
        // enterStaticPage is parcelled as the text "true" or "false" rather than as a byte. Only
        // the exact string "true" reads back as true.
        enterStaticPage = in.readString().equals("true") ? true : false;
        complaintStaticUrl = in.readString();
    }

    public LogisticsComplaintInfo() {

    }

    public static final Creator<LogisticsComplaintInfo> CREATOR = new Creator<LogisticsComplaintInfo>() {
        @Override
        public LogisticsComplaintInfo createFromParcel(Parcel in) {
            return new LogisticsComplaintInfo(in);
        }

        @Override
        public LogisticsComplaintInfo[] newArray(int size) {
            return new LogisticsComplaintInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showComplaintEnter ? 1 : 0));
        dest.writeInt(complaintStatus);
        dest.writeString(complaintUrl);
        // Writes the boolean as a string to match the string read in the Parcel constructor, so
        // changing either side alone breaks unparcelling.
        dest.writeString(enterStaticPage ? "true" : "false");
        dest.writeString(complaintStaticUrl);
    }
}
