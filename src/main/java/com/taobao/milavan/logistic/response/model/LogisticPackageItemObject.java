/*
 * Holds one package item's title, quantity and picture link as strings, as an MTOP data object
 * that can travel between Android components in a Parcel. The CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticPackageItemObject implements Parcelable, IMTOPDataObject {
	public String title;
	public String quantity;
	public String itemPic;
	
	public LogisticPackageItemObject(){
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// Written in the order title, quantity, itemPic. The Parcel constructor reads them back in
		// exactly this order, so changing either side silently swaps values.
		dest.writeString(title);
		dest.writeString(quantity);
		dest.writeString(itemPic);
	}
	
	public static final Creator<LogisticPackageItemObject> CREATOR = new Creator<LogisticPackageItemObject>() {
        public LogisticPackageItemObject createFromParcel(Parcel source) {
            return new LogisticPackageItemObject(source);
        }

        public LogisticPackageItemObject[] newArray(int size) {
            return new LogisticPackageItemObject[size];
        }
    };

    public LogisticPackageItemObject(Parcel source) {
    	title = source.readString();
    	quantity = source.readString();
    	itemPic = source.readString();
    }
}
