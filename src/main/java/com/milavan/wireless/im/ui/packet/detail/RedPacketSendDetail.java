/*
 * Carries a sent red packet's sender id, memo, amount and list of receiver entries inside a
 * Parcel, so the whole detail can travel in fragment arguments. The Parcel constructor reads the
 * fields in exactly the order that writeToParcel writes them.
 */
package com.milavan.wireless.im.ui.packet.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RedPacketSendDetail implements Parcelable {

    public Long               senderId;
    public String             memo;
    public String             amount;
    public ArrayList<RedPacketSendDetailItem> list;

    public RedPacketSendDetail() {
    }

    /**
     * Reads must follow writeToParcel's order. The receiver list is rebuilt into a fresh
     * ArrayList, and each entry is restored through its own CREATOR.
     */
    public RedPacketSendDetail(Parcel in) {
        this.senderId = in.readLong();
        this.memo = in.readString();
        this.amount = in.readString();
        this.list = new ArrayList<>();
        in.readList(this.list, RedPacketSendDetail.class.getClassLoader());
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(senderId);
        parcel.writeString(memo);
        parcel.writeString(amount);
        parcel.writeList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RedPacketSendDetail> CREATOR = new Parcelable.Creator<RedPacketSendDetail>() {

        @Override
        public RedPacketSendDetail createFromParcel(Parcel parcel) {
            return new RedPacketSendDetail(parcel);
        }

        @Override
        public RedPacketSendDetail[] newArray(int i) {
            return new RedPacketSendDetail[i];
        }
    };
}
