/*
 * Holds one page of pickup data: header values (received count, total amount, avatar URL), the
 * list of record items and an end flag. It passes through a Parcel, and the constructor reads
 * fields in the exact order writeToParcel writes them. Any change to one side needs the same
 * change on the other.
 */
package com.milavan.wireless.im.ui.packet.pickup.record;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RedPacketPickupRecord implements Parcelable {

	public int receivedCount;

	public boolean end;

	public String totalAmount;

	public String avatarUrl;

	public ArrayList<RedPacketPickupRecordItem> records;

	/**
	 * Leaves records null, and the adapter counts a null list as zero rows, header included.
	 */
	public RedPacketPickupRecord() {

	}

	public RedPacketPickupRecord(Parcel in) {
		// The end flag travels as one byte, 1 for true and 0 for false.
		end = in.readByte() == 1;
		totalAmount = in.readString();
		receivedCount = in.readInt();
		avatarUrl = in.readString();
		records = new ArrayList<RedPacketPickupRecordItem>();
		// readList rebuilds each element through its CREATOR, finding the item class with this
		// class's class loader.
		in.readList(records, RedPacketPickupRecord.class.getClassLoader());
	}

	public static final Creator<RedPacketPickupRecord> CREATOR = new Creator<RedPacketPickupRecord>() {
		@Override
		public RedPacketPickupRecord createFromParcel(Parcel in) {
			return new RedPacketPickupRecord(in);
		}

		@Override
		public RedPacketPickupRecord[] newArray(int size) {
			return new RedPacketPickupRecord[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (end ? 1 : 0));
		dest.writeString(totalAmount);
		dest.writeInt(receivedCount);
		dest.writeString(avatarUrl);
		dest.writeList(records);
	}
}
