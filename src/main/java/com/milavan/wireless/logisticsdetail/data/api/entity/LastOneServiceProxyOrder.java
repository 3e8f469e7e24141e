/*
 * Holds whether a package is a proxy-collected order, with its code, status and options, as an
 * MTOP data object. It is parcelled on its own or nested inside LastOneService. writeToParcel and
 * the Parcel constructor share one fixed field order.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 末端物流代收订单信息
 */
public class LastOneServiceProxyOrder implements Parcelable, IMTOPDataObject {

    /**
     * 是否是代收订单
     */
    public boolean isProxyOrder;
    /**
     * 代收订单编码
     */
    public String proxyOrderCode;
    /**
     * 代收订单状态
     */
    public int proxyOrderStatus;
    /**
     * 代收订单选项
     */
    public int proxyOrderOptions;

    public LastOneServiceProxyOrder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes first as one byte (1 or 0), then the code and two ints. The Parcel
        // constructor reads back in this same order.
        dest.writeByte(this.isProxyOrder ? (byte) 1 : (byte) 0);
        dest.writeString(this.proxyOrderCode);
        dest.writeInt(this.proxyOrderStatus);
        dest.writeInt(this.proxyOrderOptions);
    }

    /**
     * Any nonzero byte reads as true; reached through CREATOR or through readParcelable in
     * LastOneService.
     */
    protected LastOneServiceProxyOrder(Parcel in) {
        this.isProxyOrder = in.readByte() != 0;
        this.proxyOrderCode = in.readString();
        this.proxyOrderStatus = in.readInt();
        this.proxyOrderOptions = in.readInt();
    }

    public static final Creator<LastOneServiceProxyOrder> CREATOR
        = new Creator<LastOneServiceProxyOrder>() {

        @Override
        public LastOneServiceProxyOrder createFromParcel(Parcel source) {
            return new LastOneServiceProxyOrder(source);
        }

        @Override
        public LastOneServiceProxyOrder[] newArray(int size) {
            return new LastOneServiceProxyOrder[size];
        }
    };
}
