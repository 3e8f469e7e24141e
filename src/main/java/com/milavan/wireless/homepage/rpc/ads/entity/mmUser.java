/*
 * Carries the device's UTDID string through Android Parcels. The no-argument constructor fetches
 * the value from UTDevice.getUtdid, using the application held by ServiceLocator.instance, so the
 * locator must be ready first. The Parcel constructor reads back the single string that
 * writeToParcel writes. Each non-constructor method defers to the static $ipChange hook when one
 * is set.
 */
package com.milavan.wireless.homepage.rpc.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.ut.device.UTDevice;

public class mmUser implements Parcelable {
    public static transient volatile IpChange $ipChange;
    public static final Parcelable.Creator<mmUser> CREATOR;
    public String utdid;

    static {
        // createFromParcel reaches the Parcel constructor through createUser, and newArray goes
        // through newUserArray.
        CREATOR = new Parcelable.Creator() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object createFromParcel(Parcel source) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? createUser(source) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }

            @Override
            public Object[] newArray(int size) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? newUserArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }

            public mmUser createUser(Parcel in) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? new mmUser(in) : (mmUser) ipChange.ipc$dispatch("7c647e0a", new Object[]{this, in});
            }

            public mmUser[] newUserArray(int size) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? new mmUser[size] : (mmUser[]) ipChange.ipc$dispatch("355cc18b", new Object[]{this, new Integer(size)});
            }
        };
    }

    public mmUser() {
        // The value is whatever UTDevice returns for this application context. It is stored as-is,
        // with no check for null or empty.
        this.utdid = UTDevice.getUtdid(ServiceLocator.instance.getEnv2().getApplication());
    }

    public mmUser(Parcel in) {
        // readString pairs with the writeString below and gives back null if null was written.
        this.utdid = in.readString();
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
            dest.writeString(this.utdid);
        }
    }
}
