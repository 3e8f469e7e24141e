/*
 * Carries a contact's user id, wangwangId, name, province, city and district names, adr and three
 * region ids, and copies itself through an Android Parcel. The Parcel constructor must read one
 * long, six strings and then three longs in the same order writeToParcel writes them.
 * ContactDOCreator rebuilds instances through that constructor.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ContactDO implements Parcelable, IMTOPDataObject {

    public static final Creator<ContactDO> CREATOR = new ContactDOCreator();

    public long userId;
    public String wangwangId;
    public String name;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String adr;
    public long provinceId;
    public long cityId;
    public long districtId;

    public ContactDO() {
    }

    protected ContactDO(Parcel in) {
        this.userId = in.readLong();
        this.wangwangId = in.readString();
        this.name = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.adr = in.readString();
        // The three region ids follow adr as longs, and unset ids travel and return as 0.
        this.provinceId = in.readLong();
        this.cityId = in.readLong();
        this.districtId = in.readLong();
    }


    /**
     * Returns 0 because no file descriptors are placed in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
        dest.writeLong(this.userId);
        dest.writeString(this.wangwangId);
        dest.writeString(this.name);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.adr);
        dest.writeLong(this.provinceId);
        dest.writeLong(this.cityId);
        dest.writeLong(this.districtId);
    }

}
