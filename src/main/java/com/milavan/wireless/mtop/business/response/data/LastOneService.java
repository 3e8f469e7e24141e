/*
 * Describes a last-leg service point for a package: station id and order code, contact and time
 * details, a delivery code, two package-kind flags and a nested proxy-order record. It can travel
 * through an Android Parcel; the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR calls that constructor.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LastOneService implements Parcelable,IMTOPDataObject {

	public long stationId;
	public String staOrderCode;
	public String name;
	public int type;
	public String address;
	public String contact;
	public String contactPhone;
	public String officeTime;
	public String arriveTime;
	public String deliveryCode;
	public boolean isSchoolPackage;
	// 是否是站点包裹
	public boolean isStationPackage;

	public LastOneServiceProxyOrder lastOneServiceProxyOrder;

	public LastOneService() {
	}

	protected LastOneService(Parcel in) {
		stationId = in.readLong();
		staOrderCode = in.readString();
		name = in.readString();
		type = in.readInt();
		address = in.readString();
		contact = in.readString();
		contactPhone = in.readString();
		officeTime = in.readString();
		arriveTime = in.readString();
		deliveryCode = in.readString();
		// Each flag is written as a byte, 1 or 0, and any non-zero byte reads back as true.
		isSchoolPackage = in.readByte() != 0;
		isStationPackage = in.readByte() != 0;
		// The nested order is read with its own class loader so its CREATOR can be found; a value
		// written as null reads back as null.
		lastOneServiceProxyOrder = in.readParcelable(LastOneServiceProxyOrder.class
				.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		dest.writeLong(stationId);
		dest.writeString(staOrderCode);
		dest.writeString(name);
		dest.writeInt(type);
		dest.writeString(address);
		dest.writeString(contact);
		dest.writeString(contactPhone);
		dest.writeString(officeTime);
		dest.writeString(arriveTime);
		dest.writeString(deliveryCode);
		dest.writeByte((byte) (isSchoolPackage ? 1 : 0));
		dest.writeByte((byte) (isStationPackage ? 1 : 0));
		dest.writeParcelable(lastOneServiceProxyOrder, flags);
	}

	public static final Creator<LastOneService> CREATOR = new Creator<LastOneService>() {
		@Override
		public LastOneService createFromParcel(Parcel in) {
			return new LastOneService(in);
		}

		@Override
		public LastOneService[] newArray(int size) {
			return new LastOneService[size];
		}
	};
	
}
