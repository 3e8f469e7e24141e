/*
 * Holds one named template parameter and the list of values it renders to. It is parcelable so it
 * can travel inside TemplateInfo. The Parcel constructor reads variable and then the string list,
 * the same order writeToParcel writes them.
 */
package com.milavan.wireless.im.gg.message.label;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TemplateInfoParam implements Parcelable {

    /**
     * 参数名
     */
    public String variable;

    /**
     * 渲染值
     */
    public List<String> valueList;

    public TemplateInfoParam() {
    }

    public TemplateInfoParam(Parcel in) {
        variable = in.readString();
        // createStringArrayList returns null when writeStringList wrote a null list, so valueList
        // can be null after unparcelling.
        valueList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(variable);
        dest.writeStringList(valueList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateInfoParam> CREATOR = new Creator<TemplateInfoParam>() {
        @Override
        public TemplateInfoParam createFromParcel(Parcel in) {
            return new TemplateInfoParam(in);
        }

        @Override
        public TemplateInfoParam[] newArray(int size) {
            return new TemplateInfoParam[size];
        }
    };
}
