/*
 * Represents one transit entry made of ten strings (time, message, status text and icon, and five
 * jK-prefixed values) and carries it through Android Parcels. writeToParcel writes all ten in
 * declaration order, and the Parcel constructor reads them back in that order. LogisticBagObject
 * stores these entries in transitList and parcels them through this class's CREATOR and
 * writeToParcel, so this order also shapes that class's stream. When the static $ipChange hook is
 * set, each method forwards to ipc$dispatch instead.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticTransitObject implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String time;
    public String message;
    public String status;
    public String statusDesc;
    public String statusIcon;
    /**
     * The five jK fields follow statusIcon in the Parcel stream in exactly this order.
     */
    public String jKBasicDesc;
    public String jKIcon;
    public String jKStatusDesc;
    public String jKIcon2;
    public String jKStationDesc;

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
            // All ten values are strings, so a reorder on one side does not fail; it puts text
            // into the wrong fields. A null field is written as null and read back as null.
            dest.writeString(this.time);
            dest.writeString(this.message);
            dest.writeString(this.status);
            dest.writeString(this.statusDesc);
            dest.writeString(this.statusIcon);
            dest.writeString(this.jKBasicDesc);
            dest.writeString(this.jKIcon);
            dest.writeString(this.jKStatusDesc);
            dest.writeString(this.jKIcon2);
            dest.writeString(this.jKStationDesc);
            return;
        }
        // With the hook set, nothing is written locally.
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    public static final Creator<LogisticTransitObject> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        public Object createFromParcel(Parcel in) {
            // Delegates to createTransitObject, which runs the Parcel constructor.
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createTransitObject(in) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
        }


        // Also used when a typed list of these objects is rebuilt.
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? newTransitObjectArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }


        public LogisticTransitObject createTransitObject(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticTransitObject(in) : (LogisticTransitObject) ipChange.ipc$dispatch("3ada42b0", new Object[]{this, in});
        }


        public LogisticTransitObject[] newTransitObjectArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticTransitObject[size] : (LogisticTransitObject[]) ipChange.ipc$dispatch("2d37e6a0", new Object[]{this, new Integer(size)});
        }
    };

    public LogisticTransitObject() {
    }

    /**
     * Reads the ten strings in the order writeToParcel wrote them.
     */
    public LogisticTransitObject(Parcel parcel) {
        this.time = parcel.readString();
        this.message = parcel.readString();
        this.status = parcel.readString();
        this.statusDesc = parcel.readString();
        this.statusIcon = parcel.readString();
        this.jKBasicDesc = parcel.readString();
        this.jKIcon = parcel.readString();
        this.jKStatusDesc = parcel.readString();
        this.jKIcon2 = parcel.readString();
        this.jKStationDesc = parcel.readString();
    }
}
