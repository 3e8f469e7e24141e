/*
 * Pairs a brand string with a list of integer levels and moves them through an Android Parcel; it
 * is also the element type of LogisticDetailDegreeEntity's rule list.
 */
package com.taobao.cainiao.logistic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticDetailDegreeDeviceEntity implements Parcelable, IMTOPDataObject {
    public static final Creator<LogisticDetailDegreeDeviceEntity> CREATOR = new Creator<LogisticDetailDegreeDeviceEntity>() {
        public LogisticDetailDegreeDeviceEntity createFromParcel(Parcel source) {
            return new LogisticDetailDegreeDeviceEntity(source);
        }

        public LogisticDetailDegreeDeviceEntity[] newArray(int size) {
            return new LogisticDetailDegreeDeviceEntity[size];
        }
    };
    public List<Integer> apiLevel;
    public String mobileBrand;

    public LogisticDetailDegreeDeviceEntity() {
    }

    protected LogisticDetailDegreeDeviceEntity(Parcel in) {
        this.mobileBrand = in.readString();
        // readArrayList rebuilds the list that writeList wrote, using the Integer class loader for
        // the boxed elements; the result is a raw ArrayList assigned to the List<Integer> field.
        this.apiLevel = in.readArrayList(Integer.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobileBrand);
        dest.writeList(this.apiLevel);
    }
}
