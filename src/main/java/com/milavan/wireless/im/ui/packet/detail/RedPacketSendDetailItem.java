/*
 * Holds one receiver's id, photo, name and status text for a sent red packet, and flattens them
 * into a Parcel so a list of them can travel inside RedPacketSendDetail.
 */
package com.milavan.wireless.im.ui.packet.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketSendDetailItem implements Parcelable {

    public Long     receiverId;
    public String   receiverPhoto;
    public String   receiverName;
    public String   status;

    public RedPacketSendDetailItem() {
    }

    /**
     * Fields are read in the same order that writeToParcel writes them; changing one side without
     * the other misreads every later field.
     */
    public RedPacketSendDetailItem(Parcel in) {
        this.receiverId = in.readLong();
        this.receiverPhoto = in.readString();
        this.receiverName = in.readString();
        this.status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(receiverId);
        parcel.writeString(receiverPhoto);
        parcel.writeString(receiverName);
        parcel.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RedPacketSendDetailItem> CREATOR = new Parcelable.Creator<RedPacketSendDetailItem>() {

        @Override
        public RedPacketSendDetailItem createFromParcel(Parcel parcel) {
            return new RedPacketSendDetailItem(parcel);
        }

        @Override
        public RedPacketSendDetailItem[] newArray(int i) {
            return new RedPacketSendDetailItem[i];
        }
    };
}
