/*
 * Creator for LdComplainDO: builds one from a Parcel through its protected constructor, or
 * allocates an empty array of the requested size.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class LdComplainDOCreator implements Parcelable.Creator<LdComplainDO> {

	@Override
	public LdComplainDO createFromParcel(Parcel source) {
		return new LdComplainDO(source);
	}

	@Override
	public LdComplainDO[] newArray(int size) {
		return new LdComplainDO[size];
	}
}
