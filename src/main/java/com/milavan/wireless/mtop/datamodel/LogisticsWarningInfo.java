/*
 * A warning with a title, text, time and an int type code, passed between components as a
 * Parcelable. In both writeToParcel and the Parcel constructor, the three strings come first and
 * the type comes last.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsWarningInfo implements Parcelable, IMTOPDataObject {
    /**
     * 标题
     */
    public String warningTitle;
    /**
     * 文案
     */
    public String warningText;
    /**
     * 时间
     */
    public String warningTime;
    /**
     * 风险类型：1是运费险 2是签收帮可见 3是……
     */
    public int warningType;

    public LogisticsWarningInfo() {
    }

    /**
     * Reads three strings and then one int, mirroring writeToParcel. warningType stays a plain
     * int, so codes not listed in its comment still pass through unchanged.
     */
    protected LogisticsWarningInfo(Parcel in) {
        warningTitle = in.readString();
        warningText = in.readString();
        warningTime = in.readString();
        warningType = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild these objects. newArray gives an array of nulls of the
     * requested size.
     */
    public static final Creator<LogisticsWarningInfo> CREATOR = new Creator<LogisticsWarningInfo>() {
        @Override
        public LogisticsWarningInfo createFromParcel(Parcel in) {
            return new LogisticsWarningInfo(in);
        }

        @Override
        public LogisticsWarningInfo[] newArray(int size) {
            return new LogisticsWarningInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags) {
        dest.writeString(warningTitle);
        dest.writeString(warningText);
        dest.writeString(warningTime);
        dest.writeInt(warningType);
    }
}
