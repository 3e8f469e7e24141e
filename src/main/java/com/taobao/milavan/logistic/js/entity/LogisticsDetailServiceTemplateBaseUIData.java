/*
 * Holds one service template entry, a numeric type plus the JSON text of its data, and parcels it
 * as an int followed by a string. The Parcel constructor reads them back in that same order.
 */
package com.taobao.milavan.logistic.js.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * templateModel is not parsed here; code that reads it has to interpret the text according to
 * type.
 */
public class LogisticsDetailServiceTemplateBaseUIData implements Parcelable, IMTOPDataObject{

    /**
     * 1： 3行文本
     * 2： 网点信息
     */
    public int type;
    // type对应数据结构的json序列化字符串
    public String templateModel;
    public static final Creator<LogisticsDetailServiceTemplateBaseUIData> CREATOR = new Creator<LogisticsDetailServiceTemplateBaseUIData>() {
        @Override
        public LogisticsDetailServiceTemplateBaseUIData createFromParcel(Parcel in) {
            return new LogisticsDetailServiceTemplateBaseUIData(in);
        }

        @Override
        public LogisticsDetailServiceTemplateBaseUIData[] newArray(int size) {
            return new LogisticsDetailServiceTemplateBaseUIData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, type 2 with its JSON text is written as the int 2 and then the string.
        // Reading the string first would shift both values.
        dest.writeInt(this.type);
        dest.writeString(this.templateModel);
    }

    public LogisticsDetailServiceTemplateBaseUIData() {
    }

    protected LogisticsDetailServiceTemplateBaseUIData(Parcel in) {
        this.type = in.readInt();
        this.templateModel = in.readString();
    }
}
