/*
 * Holds a user id, a wangwangId string, a display name, region ids and names, a street address and
 * a phone, and parcels them for passing between components. Reading and writing follow one shared
 * sequence. The reading constructor and writeToParcel must change together, because a Parcel
 * carries no field names and a mismatch silently assigns values to the wrong fields.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 联系人
 */
public class ContactDO implements IMTOPDataObject, Parcelable {

    /**
     * Written first as a long; readLong must stay first in the constructor so the following
     * strings line up.
     */
    public long userId;
    public String wangwangId;
    public String name;

    public long provinceId;
    public long cityId;
    public long districtId;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String adr;
    /** The contact's phone number. */
    public String telphone;

    public ContactDO() {    }

    /**
     * Parcel order differs from declaration order: userId, two names, region names and address,
     * then the three region ids, then the phone.
     */
    protected ContactDO(Parcel in) {
        userId = in.readLong();
        wangwangId = in.readString();
        name = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        districtName = in.readString();
        adr = in.readString();
        provinceId = in.readLong();
        cityId = in.readLong();
        districtId = in.readLong();
        telphone = in.readString();
    }

    public static final Creator<ContactDO> CREATOR = new Creator<ContactDO>() {
        @Override
        public ContactDO createFromParcel(Parcel in) {
            return new ContactDO(in);
        }

        @Override
        public ContactDO[] newArray(int size) {
            return new ContactDO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(wangwangId);
        dest.writeString(name);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(districtName);
        dest.writeString(adr);
        // Three longs follow six strings; writing another width here would shift telphone on the
        // reading side.
        dest.writeLong(provinceId);
        dest.writeLong(cityId);
        dest.writeLong(districtId);
        dest.writeString(telphone);
    }
}
