package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The window a reminder opens: its title, text, picture, button text and the page the button
 * leads to.
 */
public class WindowVO implements Parcelable, IMTOPDataObject {

    public String title;
    public String desc;
    public String imgUrl;
    public String buttonDesc;
    public String jumpUrl;

    public WindowVO() {
    }

    protected WindowVO(Parcel in) {
        title = in.readString();
        desc = in.readString();
        imgUrl = in.readString();
        buttonDesc = in.readString();
        jumpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(imgUrl);
        dest.writeString(buttonDesc);
        dest.writeString(jumpUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WindowVO> CREATOR = new Creator<WindowVO>() {
        @Override
        public WindowVO createFromParcel(Parcel in) {
            return new WindowVO(in);
        }

        @Override
        public WindowVO[] newArray(int size) {
            return new WindowVO[size];
        }
    };
}
