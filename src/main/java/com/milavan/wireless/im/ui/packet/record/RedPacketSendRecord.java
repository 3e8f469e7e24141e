/*
 * Holds one batch of sent red-packet records (an end flag, a total amount string and a list of
 * record items) and carries it across Android components through a Parcel. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them: byte flag, then string,
 * then list.
 */
package com.milavan.wireless.im.ui.packet.record;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RedPacketSendRecord implements Parcelable {

    public final static Creator<RedPacketSendRecord> CREATOR = new Creator<RedPacketSendRecord>() {
        public RedPacketSendRecord createFromParcel(Parcel source) {
            return new RedPacketSendRecord(source);
        }

        public RedPacketSendRecord[] newArray(int size) {
            return new RedPacketSendRecord[size];
        }
    };
    public boolean end;
    public String totalAmount;
    public ArrayList<RedPacketSendRecordItem> records;

    public RedPacketSendRecord() {
    }

    public RedPacketSendRecord(Parcel source) {
        // The flag is written as 1 or 0, so any byte other than 1 reads back as false.
        end = source.readByte() == 1;
        totalAmount = source.readString();
        records = new ArrayList<>();
        // readList appends into the fresh list, using this class's class loader to rebuild each
        // element.
        source.readList(records, RedPacketSendRecord.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (end ? 1 : 0));
        dest.writeString(totalAmount);
        dest.writeList(records);
    }
}
