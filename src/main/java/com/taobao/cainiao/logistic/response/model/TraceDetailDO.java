package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One line of a package's logistic trace: time, status, description (standard and in up to three lines), the package it belongs to, its images and extra attributes. Parcelled as its JSON, so every field travels.
 */
public class TraceDetailDO implements Parcelable, IMTOPDataObject {
    public String time;
    public String status;
    public String statusDesc;
    public String desc;
    public String standerdDesc;
    public String mailNo;
    public String orderCode;
    public String firstLineCode;
    public String firstLineDes;
    public String secondLineDes;
    public String thirdLineDes;
    public String packageImageUrl;
    public String privacyPackageImageUrl;
    public String sellerId;
    /** City of this trace point (the map's ad request names the current one). */
    public String cityCode;
    public Map<String, String> attr;

    public TraceDetailDO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<TraceDetailDO> CREATOR = new Creator<TraceDetailDO>() {
        @Override
        public TraceDetailDO createFromParcel(Parcel source) {
            TraceDetailDO value = JSON.parseObject(source.readString(), TraceDetailDO.class);
            return value != null ? value : new TraceDetailDO();
        }

        @Override
        public TraceDetailDO[] newArray(int size) {
            return new TraceDetailDO[size];
        }
    };
}
