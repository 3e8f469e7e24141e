package com.taobao.cainiao.logistic.hybrid.model;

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

    /**
     * Field order here must match the Parcel constructor: showList flag first, then result.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.showList ? (byte) 1 : (byte) 0);
        // A null result is written as a null marker and reads back as null.
        dest.writeParcelable(this.result, flags);
    }

    public LogisticDetailJSDO() {
    }

    protected LogisticDetailJSDO(Parcel in) {
        this.showList = in.readByte() != 0;
        // The nested object's class loader is needed so its CREATOR can be found when reading.
        this.result = in.readParcelable(LogisticDetailJSResultDO.class.getClassLoader());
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
