/*
 * Carries one pickup record row: amount, status, send date and title as display strings, plus a
 * cluster id. The row passes through a Parcel, written and read in the order amount, clusterId,
 * sendDate, status, title.
 */
package com.milavan.wireless.im.ui.packet.pickup.record;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketPickupRecordItem implements Parcelable {

	public String amount;
	public String status;
	/**
	 * Boxed Long; written as a primitive long, so the parcel form carries a plain number.
	 */
	public Long clusterId;
	public String sendDate;
	public String title;

	public RedPacketPickupRecordItem() {

	}

	/**
	 * Arguments come in parcel order rather than field declaration order, so status precedes title
	 * after sendDate.
	 */
	public RedPacketPickupRecordItem(String amount, Long clusterId, String sendDate, String status, String title) {
		this.amount = amount;
		this.clusterId = clusterId;
		this.sendDate = sendDate;
		this.status = status;
		this.title = title;
	}

	/**
	 * Reads fields in the order writeToParcel writes them; the primitive long read for clusterId
	 * is boxed on assignment.
	 */
	public RedPacketPickupRecordItem(Parcel in) {
		amount = in.readString();
		clusterId = in.readLong();
		sendDate = in.readString();
		status = in.readString();
		title = in.readString();
	}

	public static final Creator<RedPacketPickupRecordItem> CREATOR = new Creator<RedPacketPickupRecordItem>() {
		@Override
		public RedPacketPickupRecordItem createFromParcel(Parcel in) {
			return new RedPacketPickupRecordItem(in);
		}

		@Override
		public RedPacketPickupRecordItem[] newArray(int size) {
			return new RedPacketPickupRecordItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(amount);
		dest.writeLong(clusterId);
		dest.writeString(sendDate);
		dest.writeString(status);
		dest.writeString(title);
	}
}
