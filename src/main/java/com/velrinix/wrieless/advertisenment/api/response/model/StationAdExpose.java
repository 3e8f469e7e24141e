/*
 * Holds the booth, material, pit and plan ids of an exposed station ad along with its serve start
 * and end times, all as longs, and passes them between components as a Parcelable. writeToParcel
 * writes the six longs in declaration order and the Parcel constructor reads them back in that
 * same order, so the two must change together. Each overridden method defers to the $ipChange hook
 * when one is set.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class StationAdExpose implements Parcelable {
    // Hot-patch hook: when set, calls are routed through it instead of the local body.
    public static transient  volatile IpChange $ipChange;

    public long boothId;

    public long materialId;

    public long pitId;

    public long planId;

    /**
     * serveStartTime and serveEndTime are raw longs; this class checks neither their unit nor that
     * start comes before end.
     */
    public long serveStartTime;

    public long serveEndTime;

    /**
     * The default constructor leaves all six ids and times at 0.
     */
    public StationAdExpose() {

    }

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(flags)});
            return;
        }
        // Only longs are written, so the parcel has no null markers or length prefixes. A new
        // field must take the same position in both writeToParcel and the constructor.
        parcel.writeLong(this.boothId);
        parcel.writeLong(this.materialId);
        parcel.writeLong(this.pitId);
        parcel.writeLong(this.planId);
        parcel.writeLong(this.serveStartTime);
        parcel.writeLong(this.serveEndTime);
    }

    /**
     * There is no hook check here, so this body always runs when CREATOR builds an instance.
     */
    public StationAdExpose(Parcel parcel) {
        this.boothId = parcel.readLong();
        this.materialId = parcel.readLong();
        this.pitId = parcel.readLong();
        this.planId = parcel.readLong();
        this.serveStartTime = parcel.readLong();
        this.serveEndTime = parcel.readLong();
    }

    /**
     * createFromParcel forwards to createBean and newArray to newBeanArray, each guarded by this
     * anonymous class's own hook.
     */
    public static final Creator<StationAdExpose> CREATOR = new Creator() {
        public static transient  volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("c057b5b", new Object[]{this, parcel});
            }
            return createBean(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return newBeanArray(size);
        }

        public StationAdExpose createBean(Parcel parcel) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (StationAdExpose) change.ipc$dispatch("ff64579a", new Object[]{this, parcel});
            }
            return new StationAdExpose(parcel);
        }

        public StationAdExpose[] newBeanArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (StationAdExpose[]) change.ipc$dispatch("bc07abe2", new Object[]{this, new Integer(size)});
            }
            return new StationAdExpose[size];
        }
    };
}
