/*
 * Holds one message template (content, name, type and one parameter) and can be passed through
 * Android Parcels. writeToParcel writes the fields in a fixed order: content, name, type, then
 * params. The Parcel constructor reads them back in that same order, so the two must change
 * together, or values land in the wrong fields.
 */
package com.milavan.wireless.im.gg.message.label;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateInfo implements Parcelable{
    /**
     * 消息内容
     */
    public String content;

    /**
     * 模板名称
     */
    public String name;

    /**
     * 消息类型
     */
    public String type;

    /**
     * 消息内容参数
     */
    public TemplateInfoParam params;

    public TemplateInfo() {
    }

    public TemplateInfo(Parcel in) {
        content = in.readString();
        name = in.readString();
        type = in.readString();
        // Passing the class loader of TemplateInfoParam lets readParcelable find its CREATOR. A
        // null params written by writeToParcel comes back as null.
        params = in.readParcelable(TemplateInfoParam.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeParcelable(params, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<TemplateInfo> CREATOR = new Creator<TemplateInfo>() {
        @Override
        public TemplateInfo createFromParcel(Parcel in) {
            return new TemplateInfo(in);
        }

        @Override
        public TemplateInfo[] newArray(int size) {
            return new TemplateInfo[size];
        }
    };
}
