/*
 * Holds an integer score and a list of LogisticDetailDegreeDeviceEntity rules, and parcels them as
 * the int followed by the typed list.
 */
package com.taobao.cainiao.logistic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticDetailDegreeEntity implements Parcelable, IMTOPDataObject {
    public static final Creator<LogisticDetailDegreeEntity> CREATOR = new Creator<LogisticDetailDegreeEntity>() {
        public LogisticDetailDegreeEntity createFromParcel(Parcel source) {
            return new LogisticDetailDegreeEntity(source);
        }

        public LogisticDetailDegreeEntity[] newArray(int size) {
            return new LogisticDetailDegreeEntity[size];
        }
    };
    public int deviceScore;
    public List<LogisticDetailDegreeDeviceEntity> rule;

    public LogisticDetailDegreeEntity() {
    }

    protected LogisticDetailDegreeEntity(Parcel in) {
        this.deviceScore = in.readInt();
        // createTypedArrayList must be given the element type's CREATOR because writeTypedList
        // stores no class names, only each element's own writeToParcel output. The two calls have
        // to stay paired, and both must come after the int.
        this.rule = in.createTypedArrayList(LogisticDetailDegreeDeviceEntity.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deviceScore);
        dest.writeTypedList(this.rule);
    }
}
