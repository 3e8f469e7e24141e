/*
 * Lets Android rebuild ContactDO objects through the protected Parcel constructor and allocate
 * ContactDO arrays of the requested size, which start with every entry null.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactDOCreator implements Parcelable.Creator<ContactDO> {

    @Override
    public ContactDO createFromParcel(Parcel source) {
        return new ContactDO(source);
    }

    @Override
    public ContactDO[] newArray(int size) {
        return new ContactDO[size];
    }
}
