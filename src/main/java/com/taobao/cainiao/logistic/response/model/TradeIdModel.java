package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A trade of a combined order of the logistic detail answer, kept and handed on with the package. Parcelled as its JSON, so every field travels.
 */
public class TradeIdModel implements Parcelable, IMTOPDataObject {

    public String tradeId;

    public TradeIdModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<TradeIdModel> CREATOR = new Creator<TradeIdModel>() {
        @Override
        public TradeIdModel createFromParcel(Parcel source) {
            TradeIdModel value = JSON.parseObject(source.readString(), TradeIdModel.class);
            return value != null ? value : new TradeIdModel();
        }

        @Override
        public TradeIdModel[] newArray(int size) {
            return new TradeIdModel[size];
        }
    };
}
