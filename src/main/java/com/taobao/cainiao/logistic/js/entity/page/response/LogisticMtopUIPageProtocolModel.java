package com.taobao.cainiao.logistic.js.entity.page.response;

import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGlobalModel;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopUIProtocolModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * The logistic detail page protocol: page-wide data (globalData) and the card groups
 * (uiProtocolData). Parcelled as its JSON, so that a fragment gets it in its arguments.
 */
public class LogisticMtopUIPageProtocolModel implements Serializable, Parcelable {

    public LogisticMtopGlobalModel globalData;
    public LogisticMtopUIProtocolModel uiProtocolData;

    public LogisticMtopUIPageProtocolModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<LogisticMtopUIPageProtocolModel> CREATOR = new Creator<LogisticMtopUIPageProtocolModel>() {
        @Override
        public LogisticMtopUIPageProtocolModel createFromParcel(Parcel source) {
            LogisticMtopUIPageProtocolModel value = JSON.parseObject(source.readString(), LogisticMtopUIPageProtocolModel.class);
            return value != null ? value : new LogisticMtopUIPageProtocolModel();
        }

        @Override
        public LogisticMtopUIPageProtocolModel[] newArray(int size) {
            return new LogisticMtopUIPageProtocolModel[size];
        }
    };
}
