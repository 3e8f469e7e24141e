/*
 * Wraps a list of LogisticTransitObject entries and passes it through Android Parcels as one typed
 * list. writeToParcel hands the whole list to writeTypedList. The Parcel constructor rebuilds it
 * with LogisticTransitObject.CREATOR, so each element is flattened and restored by that class's
 * own code. When the static $ipChange hook is set, each method forwards to ipc$dispatch instead.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticBagObject implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * May be null. A null list is written as a -1 count and read back as null rather than as an
     * empty list.
     */
    public ArrayList<LogisticTransitObject> transitList;

    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // writeTypedList writes the count and then each element through its writeToParcel. A
            // null element is stored as a marker and comes back null.
            dest.writeTypedList(this.transitList);
        } else {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        }
    }

    public static final Creator<LogisticBagObject> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createLogisticBagObject(in) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
        }


        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? newLogisticBagObjectArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }


        // The typed helper behind createFromParcel.
        public LogisticBagObject createLogisticBagObject(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticBagObject(in) : (LogisticBagObject) ipChange.ipc$dispatch("73bc3c57", new Object[]{this, in});
        }


        public LogisticBagObject[] newLogisticBagObjectArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticBagObject[size] : (LogisticBagObject[]) ipChange.ipc$dispatch("a8e31ccf", new Object[]{this, new Integer(size)});
        }
    };

    public LogisticBagObject() {
    }

    public LogisticBagObject(Parcel parcel) {
        // Depends on LogisticTransitObject.CREATOR reading exactly what its writeToParcel wrote. A
        // change to that class's field order breaks decoding here too.
        this.transitList = parcel.createTypedArrayList(LogisticTransitObject.CREATOR);
    }
}
