package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The feature flags of a package of the logistic detail answer, kept and handed on with the package. Parcelled as its JSON, so every field travels.
 */
public class LogisticsFeatureMap implements Parcelable, IMTOPDataObject {

    /** The business line of the package. */
    public String bizLine;
    public String domesticMailNoNotEnable;

    public LogisticsFeatureMap() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<LogisticsFeatureMap> CREATOR = new Creator<LogisticsFeatureMap>() {
        @Override
        public LogisticsFeatureMap createFromParcel(Parcel source) {
            LogisticsFeatureMap value = JSON.parseObject(source.readString(), LogisticsFeatureMap.class);
            return value != null ? value : new LogisticsFeatureMap();
        }

        @Override
        public LogisticsFeatureMap[] newArray(int size) {
            return new LogisticsFeatureMap[size];
        }
    };
}
