/*
 * Proxy order state that can cross Android components as a Parcelable and also serve as an MTOP
 * data object. writeToParcel and the Parcel constructor must handle the same four fields in the
 * same order: the flag as a byte, then code, status and options; changing one side without the
 * other corrupts every field read after the mismatch.
 */
package com.milavan.wireless.mtop.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LastOneServiceProxyOrder implements Parcelable, IMTOPDataObject {

    public boolean isProxyOrder;//当前正在使用云裹服务
    public String proxyOrderCode;//云裹代理订单ID
    public int proxyOrderStatus;//云裹代理订单状态
    public int proxyOrderOptions;//1显示进度条 2显示暂不忙碌抢不到单 3不显示

    public LastOneServiceProxyOrder() {
    }

    protected LastOneServiceProxyOrder(Parcel in) {
        // The boolean travels as a byte; any nonzero value reads back as true, matching the 1 or 0
        // written in writeToParcel.
        this.isProxyOrder = in.readByte() != 0;
        this.proxyOrderCode = in.readString();
        this.proxyOrderStatus = in.readInt();
        this.proxyOrderOptions = in.readInt();
    }

    /**
     * CREATOR is the static field the Parcelable contract requires for rebuilding single instances
     * and arrays.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here mirrors the reads in the Parcel constructor exactly.
        dest.writeByte((byte) (this.isProxyOrder ? 1 : 0));
        dest.writeString(this.proxyOrderCode);
        dest.writeInt(this.proxyOrderStatus);
        dest.writeInt(this.proxyOrderOptions);
    }
}
