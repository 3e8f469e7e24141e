/*
 * Describes a package's self-service cabinet: a contact phone, a cabinet code, a name, coordinates
 * held as strings, a string-valued open-button setting and two booleans, with Android Parcel
 * support. writeToParcel writes isGuiPackage as a byte, then six strings, then supportScanOpen as
 * a byte. The Parcel constructor reads in exactly that order, so both methods must change
 * together. Each method first checks its static $ipChange hook and, if it is set, passes the call
 * to ipc$dispatch instead.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SelfCabinet implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String guestPhone;
    public String guiCode;
    /**
     * The latitude and the longitude are strings, so they are stored and parcelled without
     * parsing; a null stays null.
     */
    public String guiLat;
    public String guiLng;
    public String guiName;
    /**
     * This is a String rather than a boolean. It is parcelled with writeString, so any text
     * round-trips unchanged.
     */
    public String isShowDirectOpenButton;
    /**
     * 是否为快递柜包裹
     */
    public boolean isGuiPackage;
    public boolean supportScanOpen;

    public SelfCabinet() {
    }

    public SelfCabinet(Parcel in) {
        // The two booleans sit at opposite ends of the stream. A nonzero byte reads as true.
        this.isGuiPackage = in.readByte() != 0;
        this.guestPhone = in.readString();
        this.guiCode = in.readString();
        this.guiName = in.readString();
        // The longitude is read before the latitude, the same as in writeToParcel. Swapping only
        // one side would exchange the two coordinates.
        this.guiLng = in.readString();
        this.guiLat = in.readString();
        this.isShowDirectOpenButton = in.readString();
        this.supportScanOpen = in.readByte() != 0;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Returns 0 unless the hook returns a Number.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This order is the layout the Parcel constructor depends on: a byte, six strings,
            // then a byte.
            dest.writeByte(this.isGuiPackage ? (byte) 1 : 0);
            dest.writeString(this.guestPhone);
            dest.writeString(this.guiCode);
            dest.writeString(this.guiName);
            dest.writeString(this.guiLng);
            dest.writeString(this.guiLat);
            dest.writeString(this.isShowDirectOpenButton);
            // The last byte is supportScanOpen; it is written as 1 for true and 0 for false.
            dest.writeByte(this.supportScanOpen ? (byte) 1 : 0);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    /**
     * Parcel calls this creator to rebuild a SelfCabinet. The overrides forward to typed helpers
     * unless the creator's own hook is set.
     */
    public static final Parcelable.Creator<SelfCabinet> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return newSelfCabinetArray(size);
            }
            return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return createSelfCabinetFromParcel(source);
            }
            return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
        }

        public SelfCabinet createSelfCabinetFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new SelfCabinet(in);
            }
            // The hook's result is cast to SelfCabinet, so it must return that type.
            return (SelfCabinet) ipChange.ipc$dispatch("5dad1889", new Object[]{this, in});
        }

        public SelfCabinet[] newSelfCabinetArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The elements start as null.
                return new SelfCabinet[size];
            }
            return (SelfCabinet[]) ipChange.ipc$dispatch("182a23b6", new Object[]{this, new Integer(size)});
        }
    };
}
