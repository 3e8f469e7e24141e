/*
 * Parcelable holder for four complaint strings: status, type, content and time. CREATOR hands
 * Parcels to the protected constructor through LdComplainDOCreator.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LdComplainDO implements Parcelable, IMTOPDataObject {
	public String ldComplainStatus;
	public String ldComplainType;
	public String ldComplainContent;
	public String ldComplainTime;

	public LdComplainDO() {
		super();
	}

	/**
	 * Must read in the same order writeToParcel writes: status, type, content, then time.
	 */
	protected LdComplainDO(Parcel in) {
		ldComplainStatus = in.readString();
		ldComplainType = in.readString();
		ldComplainContent = in.readString();
		ldComplainTime = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ldComplainStatus);
		dest.writeString(this.ldComplainType);
		dest.writeString(this.ldComplainContent);
		dest.writeString(this.ldComplainTime);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Static CREATOR field required by Parcelable for rebuilding instances.
	 */
	public static final Parcelable.Creator<LdComplainDO> CREATOR = new LdComplainDOCreator();

}
