/*
 * Parcelable.Creator that rebuilds ComplainOrderInfo by passing the Parcel to its protected
 * constructor, and allocates empty arrays of the asked size.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class ComplainOrderInfoCreator implements Parcelable.Creator<ComplainOrderInfo>{

	@Override
	public ComplainOrderInfo createFromParcel(Parcel source) {
		return new ComplainOrderInfo(source);
	}

	@Override
	public ComplainOrderInfo[] newArray(int size) {
		return new ComplainOrderInfo[size];
	}

}
