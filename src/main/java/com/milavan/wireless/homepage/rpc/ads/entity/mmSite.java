/*
 * Carries a single integer id through Android Parcels, set to 27 when built with no arguments. The
 * Parcel constructor reads back exactly the one int that writeToParcel writes, so the two must
 * stay in step. describeContents, writeToParcel and the creator methods first check the static
 * $ipChange hook and forward to its ipc$dispatch when one is installed.
 */
package com.milavan.wireless.homepage.rpc.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class mmSite implements Parcelable {
    public static transient volatile IpChange $ipChange;
    public static final Parcelable.Creator<mmSite> CREATOR;
    public int id;

    static {
        // createFromParcel reaches the Parcel constructor through createSite, and newArray goes
        // through newSiteArray.
        CREATOR = new Parcelable.Creator() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object createFromParcel(Parcel source) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? createSite(source) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }

            @Override
            public Object[] newArray(int size) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? newSiteArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }

            public mmSite createSite(Parcel in) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? new mmSite(in) : (mmSite) ipChange.ipc$dispatch("3a2cccaf", new Object[]{this, in});
            }

            public mmSite[] newSiteArray(int size) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? new mmSite[size] : (mmSite[]) ipChange.ipc$dispatch("248670ce", new Object[]{this, new Integer(size)});
            }
        };
    }

    public mmSite() {
        // The default id is a fixed constant; nothing in this class reads it from the device or
        // app.
        this.id = 27;
    }

    public mmSite(Parcel in) {
        this.id = in.readInt();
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
            // This single int is the whole parcel payload, matching the one readInt in the Parcel
            // constructor.
            dest.writeInt(this.id);
        }
    }
}
