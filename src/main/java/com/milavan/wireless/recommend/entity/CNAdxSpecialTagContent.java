/*
 * Parcelable carrier of three strings, prefix, suffix and type. writeToParcel writes them in that
 * order and the Parcel constructor reads them back in the same order, so a new field has to go at
 * the same position in both. The CREATOR methods, describeContents and writeToParcel hand the call
 * to $ipChange.ipc$dispatch when an IpChange is set, and run their own bodies otherwise.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxSpecialTagContent implements Parcelable, IMTOPDataObject {

    public static transient volatile IpChange $ipChange;


    /**
     * createFromParcel and newArray delegate to the typed helpers, which build an instance with
     * the Parcel constructor or allocate an array of the given size.
     */
    public static final Parcelable.Creator<CNAdxSpecialTagContent> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? change.ipc$dispatch("c057b5b", new Object[]{this, parcel}) : createSpecialTagContent(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : newSpecialTagContentArray(size);
        }

        public CNAdxSpecialTagContent createSpecialTagContent(Parcel parcel) {
            IpChange change = $ipChange;
            return (CNAdxSpecialTagContent) (change instanceof IpChange ? change.ipc$dispatch("a78953a0", new Object[]{this, parcel}) : new CNAdxSpecialTagContent(parcel));
        }

        public CNAdxSpecialTagContent[] newSpecialTagContentArray(int size) {
            IpChange change = $ipChange;
            return (CNAdxSpecialTagContent[]) ( change instanceof IpChange ? change.ipc$dispatch("2fff0523", new Object[]{this, new Integer(size)}) : new CNAdxSpecialTagContent[size]);
        }
    };

    public String prefix;

    public String suffix;

    public String type;

    public CNAdxSpecialTagContent(){
    }

    /**
     * The read order must match writeToParcel, because a parcel has no field tags. Null strings
     * written there come back as null.
     */
    public CNAdxSpecialTagContent(Parcel in) {
        prefix = in.readString();
        suffix = in.readString();
        type = in.readString();
    }

    /**
     * Returns 0, meaning the parcel holds no special objects such as file descriptors, unless
     * dispatch supplies another value.
     */
    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        boolean patched = change instanceof IpChange;
        int contents;
        if (patched) {
            contents = ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        } else {
            contents = 0;
        }
        return contents;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(i)});
        } else {
            parcel.writeString(prefix);
            parcel.writeString(suffix);
            parcel.writeString(type);
        }
    }

}
