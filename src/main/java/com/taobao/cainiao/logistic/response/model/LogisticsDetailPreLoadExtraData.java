package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Extra data a package carries for the preloaded detail page, kept and handed on with the package. Parcelled as its JSON, so every field travels.
 */
public class LogisticsDetailPreLoadExtraData implements Parcelable, IMTOPDataObject {

    public LogisticsDetailPreLoadExtraData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<LogisticsDetailPreLoadExtraData> CREATOR = new Creator<LogisticsDetailPreLoadExtraData>() {
        @Override
        public LogisticsDetailPreLoadExtraData createFromParcel(Parcel source) {
            LogisticsDetailPreLoadExtraData value = JSON.parseObject(source.readString(), LogisticsDetailPreLoadExtraData.class);
            return value != null ? value : new LogisticsDetailPreLoadExtraData();
        }

        @Override
        public LogisticsDetailPreLoadExtraData[] newArray(int size) {
            return new LogisticsDetailPreLoadExtraData[size];
        }
    };
}
