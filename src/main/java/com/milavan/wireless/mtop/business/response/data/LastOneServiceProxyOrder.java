/*
 * Holds proxy-order state for LastOneService: a flag, an order code and two int values for status
 * and options. It is Parcelable so it can travel inside LastOneService's Parcel, and writeToParcel
 * and the Parcel constructor must keep the same field order: byte, String, int, int.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LastOneServiceProxyOrder implements Parcelable,IMTOPDataObject{

    public boolean isProxyOrder;
    public String proxyOrderCode;
    public int proxyOrderStatus;
    public int proxyOrderOptions;

    public LastOneServiceProxyOrder() {};

    protected LastOneServiceProxyOrder(Parcel in) {
        // A byte stands for the boolean: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        isProxyOrder = in.readByte() != 0;
        proxyOrderCode = in.readString();
        proxyOrderStatus = in.readInt();
        proxyOrderOptions = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isProxyOrder ? 1 : 0));
        dest.writeString(proxyOrderCode);
        dest.writeInt(proxyOrderStatus);
        dest.writeInt(proxyOrderOptions);
    }

    public static final Creator<LastOneServiceProxyOrder> CREATOR = new Creator<LastOneServiceProxyOrder>() {
        @Override
        public LastOneServiceProxyOrder createFromParcel(Parcel in) {
            return new LastOneServiceProxyOrder(in);
        }

        @Override
        public LastOneServiceProxyOrder[] newArray(int size) {
            return new LastOneServiceProxyOrder[size];
        }
    };

}
