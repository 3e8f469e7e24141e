package com.taobao.cainiao.logistic.js.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.cainiao.logistic.js.entity.ui.LogisticsDxData;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The trace card: its transit list is shown by a DinamicX card (transitListModel.dxModel).
 */
public class LogisticsDetailTraceCardData implements Parcelable, IMTOPDataObject {

    public TransitListModel transitListModel;

    public static class TransitListModel implements java.io.Serializable {
        public LogisticsDxData dxModel;
    }

    public static final Creator<LogisticsDetailTraceCardData> CREATOR = new Creator<LogisticsDetailTraceCardData>() {
        @Override
        public LogisticsDetailTraceCardData createFromParcel(Parcel in) {
            return new LogisticsDetailTraceCardData(in);
        }

        @Override
        public LogisticsDetailTraceCardData[] newArray(int size) {
            return new LogisticsDetailTraceCardData[size];
        }
    };

    public LogisticsDetailTraceCardData() {
    }

    protected LogisticsDetailTraceCardData(Parcel in) {
        this.transitListModel = (TransitListModel) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.transitListModel);
    }
}
