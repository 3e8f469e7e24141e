/*
 * Parcelable wrapper pairing a showList flag with a nested LogisticDetailJSResultDO. The flag is
 * written as a byte and the result through writeParcelable, which also records the result's class.
 * The constructor reads them in the same order, passing LogisticDetailJSResultDO's class loader so
 * that the nested class can be resolved.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticDetailJSDO implements Parcelable, IMTOPDataObject {

    public boolean showList;
    public LogisticDetailJSResultDO result;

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.showList ? (byte) 1 : (byte) 0);
        // A null result is written as null and reads back as null.
        dest.writeParcelable(this.result, flags);
    }

    public LogisticDetailJSDO() {
    }

    protected LogisticDetailJSDO(Parcel in) {
        this.showList = in.readByte() != 0;
        this.result = in.readParcelable(LogisticDetailJSResultDO.class.getClassLoader());
    }

    public static final Parcelable.Creator<LogisticDetailJSDO> CREATOR = new Parcelable.Creator<LogisticDetailJSDO>() {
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
