package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A button the server describes for a logistic detail card: its id, text, icon, tip, style, where
 * it comes from (1: extra action, 2: info action), its type and link, and whether the page is
 * reloaded after it.
 */
public class ButtonInfo implements Parcelable, IMTOPDataObject {
    public String buttonId;
    public String name;
    public String iconUrl;
    public String desc;
    public int style;
    public int from;
    public String type;
    public String url;
    public boolean needReload;

    public ButtonInfo() {
    }

    protected ButtonInfo(Parcel in) {
        buttonId = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        desc = in.readString();
        style = in.readInt();
        from = in.readInt();
        type = in.readString();
        url = in.readString();
        needReload = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buttonId);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(desc);
        dest.writeInt(style);
        dest.writeInt(from);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeByte((byte) (needReload ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ButtonInfo> CREATOR = new Creator<ButtonInfo>() {
        @Override
        public ButtonInfo createFromParcel(Parcel in) {
            return new ButtonInfo(in);
        }

        @Override
        public ButtonInfo[] newArray(int size) {
            return new ButtonInfo[size];
        }
    };
}
