/*
 * Holds one integer, utc_offset, set at construction from the current clock as whole minutes since
 * the epoch, and moves it through Parcels as a single int. mmDevice nests one and writes it with
 * writeParcelable, so this CREATOR is what rebuilds it on the reading side. Each non-constructor
 * method defers to the static $ipChange hook when one is set.
 */
package com.milavan.wireless.homepage.rpc.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Calendar;

public class mmGeo implements Parcelable {
    public static transient volatile IpChange $ipChange;
    public static final Parcelable.Creator<mmGeo> CREATOR;
    public int utc_offset;

    static {
        // createFromParcel reaches the Parcel constructor through createGeo, and newArray goes
        // through newGeoArray.
        CREATOR = new Parcelable.Creator() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object createFromParcel(Parcel source) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? createGeo(source) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }

            @Override
            public Object[] newArray(int size) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? newGeoArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }

            public mmGeo createGeo(Parcel in) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? new mmGeo(in) : (mmGeo) ipChange.ipc$dispatch("502bfb4d", new Object[]{this, in});
            }

            public mmGeo[] newGeoArray(int size) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? new mmGeo[size] : (mmGeo[]) ipChange.ipc$dispatch("ef8ffe92", new Object[]{this, new Integer(size)});
            }
        };
    }

    public mmGeo() {
        // The value is the minute count from local2UTC. For example, a clock reading of 125,000 ms
        // stores 2.
        this.utc_offset = local2UTC();
    }

    public mmGeo(Parcel in) {
        // Reads back the one int that writeToParcel writes.
        this.utc_offset = in.readInt();
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        } else {
            dest.writeInt(this.utc_offset);
        }
    }

    // Current time in whole minutes since the epoch.
    private static int local2UTC() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("13fa73f7", new Object[0])).intValue();
        }
        // Epoch milliseconds do not depend on the default time zone, so devices in different zones
        // at the same instant store the same value. The long division drops partial minutes before
        // the cast.
        return (int) (Calendar.getInstance().getTimeInMillis() / 60000);
    }
}
