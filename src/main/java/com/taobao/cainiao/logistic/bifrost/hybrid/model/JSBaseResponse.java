/*
 * Parcelable JS response holding a success flag, a data string and an int error code.
 * writeToParcel writes success as one byte (1 or 0), then data, then errorCode, and the Parcel
 * constructor reads them back in that same order. Adding a field means changing both methods
 * together. CREATOR is what Android uses to rebuild instances from a Parcel.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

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
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.data);
        dest.writeInt(this.errorCode);
    }

    public JSBaseResponse() {
    }

    protected JSBaseResponse(Parcel in) {
        // Any non-zero byte reads as true.
        this.success = in.readByte() != 0;
        this.data = in.readString();
        this.errorCode = in.readInt();
    }

    public static final Parcelable.Creator<JSBaseResponse> CREATOR = new Parcelable.Creator<JSBaseResponse>() {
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
