package com.taobao.cainiao.logistic.js.entity.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The page protocol data that a package of the detail answer carries; kept and handed on with
 * the package.
 */
public class LogisticPageProtocolModel implements Parcelable {

    public static final Creator<LogisticPageProtocolModel> CREATOR = new Creator<LogisticPageProtocolModel>() {
        @Override
        public LogisticPageProtocolModel createFromParcel(Parcel in) {
            return new LogisticPageProtocolModel(in);
        }

        @Override
        public LogisticPageProtocolModel[] newArray(int size) {
            return new LogisticPageProtocolModel[size];
        }
    };

    public LogisticPageProtocolModel() {
    }

    protected LogisticPageProtocolModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
