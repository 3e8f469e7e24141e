/*
 * Holds a service provider and a delivery progress object and can travel through an Android
 * Parcel. The protected Parcel constructor reads the two fields in the same order that
 * writeToParcel writes them, and CREATOR calls that constructor to rebuild an instance.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.logisticsdetail.data.api.entity.ServiceProvider;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExtPackageAttr implements Parcelable,IMTOPDataObject{
	public ServiceProvider serviceProvider;
	public DeliveryProgress deliveryProgress;

	public ExtPackageAttr() {};
	
	protected ExtPackageAttr(Parcel in) {
		// Each field is read with its own class's loader so the nested Parcelable can be rebuilt.
		// A field written as null reads back as null, so the order serviceProvider then
		// deliveryProgress must match writeToParcel.
		serviceProvider = (ServiceProvider) in
				.readParcelable(ServiceProvider.class.getClassLoader());
		deliveryProgress = (DeliveryProgress) in.readParcelable(DeliveryProgress.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(serviceProvider, flags);
		dest.writeParcelable(deliveryProgress, flags);
	}
	
	public static final Creator<ExtPackageAttr> CREATOR = new Creator<ExtPackageAttr>() {
		@Override
		public ExtPackageAttr createFromParcel(Parcel in) {
			return new ExtPackageAttr(in);
		}

		@Override
		public ExtPackageAttr[] newArray(int size) {
			return new ExtPackageAttr[size];
		}
	};
}
