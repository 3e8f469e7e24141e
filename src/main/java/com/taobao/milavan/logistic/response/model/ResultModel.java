/*
 * Holds the outcome of a call as a success flag, a status code and a status message, with Android
 * Parcel support. writeToParcel writes one byte for success and then the code and message strings,
 * and the Parcel constructor must read them in that same order. As elsewhere in the class, a
 * non-null $ipChange hook sends each call to ipc$dispatch with its arguments instead of running
 * the body.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ResultModel implements Parcelable, IMTOPDataObject {
    public static final String DUP_RETRY_CODE = "DUP_RETRY";
    public static transient volatile IpChange $ipChange;

    public boolean success;
    public String statusCode;
    public String statusMessage;

    public ResultModel() {
    }

    public ResultModel(Parcel in) {
        // success comes first in the stream. A byte of 1 reads back as true and 0 as false; a null
        // code or message round-trips as null.
        success = in.readByte() != 0;
        statusCode = in.readString();
        statusMessage = in.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dest.writeByte(success ? (byte) 1 : 0);
            dest.writeString(statusCode);
            dest.writeString(statusMessage);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Returns 0 unless the hook supplies a Number, which is then narrowed to int.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    /**
     * This creator, with its own hook, is what Parcel calls to rebuild a ResultModel. Both
     * overrides forward to the typed helpers below.
     */
    public static final Parcelable.Creator<ResultModel> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return newResultModelArray(size);
            }
            return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return createResultModelFromParcel(source);
            }
            return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
        }

        public ResultModel createResultModelFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new ResultModel(in);
            }
            // The hook's result is cast to ResultModel, so it must return that type or the cast
            // throws ClassCastException.
            return (ResultModel) ipChange.ipc$dispatch("f5ab8f63", new Object[]{this, in});
        }

        public ResultModel[] newResultModelArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The elements start as null.
                return new ResultModel[size];
            }
            return (ResultModel[]) ipChange.ipc$dispatch("61a74a5c", new Object[]{this, new Integer(size)});
        }
    };
}
