/*
 * Wraps a logistic detail result from the JS side, together with a showList flag and start monitor
 * data, and lets it travel through a Parcel; the nested result is itself Parcelable.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticDetailJSDO implements Parcelable, IMTOPDataObject {
    public boolean showList;
    public LogisticDetailJSResultDO result;
    /** The start monitor data the page sends with its result. */
    public Map<String, String> starUpMonitorData;

    @Override
    public String toString() {
        return "LogisticDetailJSDO{" +
                "showList=" + showList +
                ", result=" + result +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor: showList flag first, then result, then
     * starUpMonitorData.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.showList ? (byte) 1 : (byte) 0);
        // The nested result is written by its own writeToParcel and read back with
        // LogisticDetailJSResultDO's class loader.
        dest.writeParcelable(this.result, flags);
        dest.writeMap(this.starUpMonitorData);
    }

    public LogisticDetailJSDO() {
    }

    protected LogisticDetailJSDO(Parcel in) {
        this.showList = in.readByte() != 0;
        this.result = in.readParcelable(LogisticDetailJSResultDO.class.getClassLoader());
        // The map comes back as a raw HashMap, with its entries in whatever types writeMap stored.
        this.starUpMonitorData = in.readHashMap(String.class.getClassLoader());
    }

    public static final Creator<LogisticDetailJSDO> CREATOR = new Creator<LogisticDetailJSDO>() {
        @Override
        public LogisticDetailJSDO createFromParcel(Parcel source) {
            return new LogisticDetailJSDO(source);
        }

        @Override
        public LogisticDetailJSDO[] newArray(int size) {
            return new LogisticDetailJSDO[size];
        }
    };
}
