/*
 * Basic JS reply holding a success flag, a data string and an int errorCode, made Parcelable so it
 * can be passed through an Android Parcel.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 类名描述：js返回的base数据结构
 */
public class JSBaseResponse implements Parcelable, IMTOPDataObject {

    public boolean success;

    public String data;

    public int errorCode;

    @Override
    public String toString() {
        return "JSBaseResponse{" +
                "success=" + success +
                ", data='" + data + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // success is written as byte 1 or 0, and the read side treats any non-zero byte as true.
        // Writes and reads must keep the same order: success, data, errorCode.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.data);
        dest.writeInt(this.errorCode);
    }

    public JSBaseResponse() {
    }

    protected JSBaseResponse(Parcel in) {
        this.success = in.readByte() != 0;
        this.data = in.readString();
        this.errorCode = in.readInt();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<JSBaseResponse> CREATOR = new Creator<JSBaseResponse>() {
        @Override
        public JSBaseResponse createFromParcel(Parcel source) {
            return new JSBaseResponse(source);
        }

        @Override
        public JSBaseResponse[] newArray(int size) {
            return new JSBaseResponse[size];
        }
    };
}
