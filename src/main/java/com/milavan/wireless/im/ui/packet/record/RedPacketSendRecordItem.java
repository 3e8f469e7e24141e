/*
 * Holds four strings and a boxed cluster id, and flattens them to an Android Parcel and rebuilds
 * them from one. The Parcel constructor and writeToParcel must use the same field order (amount,
 * clusterId, dateDesc, status, title) because a Parcel stores no field names. Every method first
 * checks the static $ipChange hook. When the hook is set, the method forwards the call to it and
 * returns its result instead of running its own body.
 */
package com.milavan.wireless.im.ui.packet.record;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class RedPacketSendRecordItem implements Parcelable {
    /**
     * While this is null, every method runs its own body. Once it is set, each method hands its
     * arguments to it along with an identifier string.
     */
    public static transient volatile IpChange $ipChange;

    public String amount;
    public Long clusterId;

    public String dateDesc;
    public String status;
    public String title;

    public RedPacketSendRecordItem() {

    }

    public RedPacketSendRecordItem(String amount, Long clusterId, String dateDesc, String status, String title) {
        this.amount = amount;
        this.clusterId = clusterId;
        this.dateDesc = dateDesc;
        this.status = status;
        this.title = title;
    }

    public RedPacketSendRecordItem(Parcel in) {
        amount = in.readString();
        // readLong always yields a number, so clusterId is never null after unparceling.
        clusterId = in.readLong();
        dateDesc = in.readString();
        status = in.readString();
        title = in.readString();
    }

    /**
     * Android uses this Creator to rebuild single items and arrays when it reads them from a
     * Parcel.
     */
    public static final Creator<RedPacketSendRecordItem> CREATOR = new Creator<RedPacketSendRecordItem>() {

        public static transient volatile IpChange $ipChange;

        @Override
        public RedPacketSendRecordItem createFromParcel(Parcel source) {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (RedPacketSendRecordItem) change.ipc$dispatch("999377f8", new Object[]{this, source});
            }

            return new RedPacketSendRecordItem(source);
        }

        @Override
        public RedPacketSendRecordItem[] newArray(int size) {

            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (RedPacketSendRecordItem[]) change.ipc$dispatch("b0084a1", new Object[]{this, new Integer(size)});
            }

            return new RedPacketSendRecordItem[size];
        }
    };

   @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }

        // 0 means no file descriptors are among the written contents.
        return 0;
    }

   @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }


        dest.writeString(amount);
        // writeLong takes a primitive, so clusterId is unboxed here and must be non-null, or a
        // NullPointerException is thrown.
        dest.writeLong(clusterId);
        dest.writeString(dateDesc);
        dest.writeString(status);
        dest.writeString(title);
    }

}
