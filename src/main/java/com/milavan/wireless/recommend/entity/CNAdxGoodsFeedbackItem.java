/*
 * Carries a title, a type and an icon string and moves them across an Android Parcel.
 * writeToParcel and the Parcel constructor handle the three strings in the order title, type,
 * icon, and that order must stay the same on both sides. CREATOR builds instances through
 * createEntity and arrays through createEntityArray. Each method defers to $ipChange.ipc$dispatch
 * when that static hook holds an IpChange.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxGoodsFeedbackItem implements Parcelable, IMTOPDataObject {
    /**
     * Static hook shared by all instances; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    public String title;

    public String type;

    public String icon;

    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // If this order is changed without changing the constructor below, the values are read
        // into the wrong fields; null strings round-trip as null.
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(icon);
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Without the hook this returns 0, since only strings are written.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue() : 0;
    }

    public CNAdxGoodsFeedbackItem() {
    }

    public CNAdxGoodsFeedbackItem(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<CNAdxGoodsFeedbackItem> CREATOR = new Parcelable.Creator<CNAdxGoodsFeedbackItem>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public CNAdxGoodsFeedbackItem createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            // Delegates to createEntity, which calls the Parcel constructor; both hops check the
            // hook first.
            return ipChange instanceof IpChange ? (CNAdxGoodsFeedbackItem) ipChange.ipc$dispatch("c057b5b", new Object[]{this, source}) : createEntity(source);
        }

        @Override
        public CNAdxGoodsFeedbackItem[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxGoodsFeedbackItem[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : createEntityArray(size);
        }

        public CNAdxGoodsFeedbackItem createEntity(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxGoodsFeedbackItem) ipChange.ipc$dispatch("7d46b79", new Object[]{this, source}) : new CNAdxGoodsFeedbackItem(source);
        }

        public CNAdxGoodsFeedbackItem[] createEntityArray(int size) {
            IpChange ipChange = $ipChange;
            // The new array's entries all start as null.
            return ipChange instanceof IpChange ? (CNAdxGoodsFeedbackItem[]) ipChange.ipc$dispatch("9f09ecda", new Object[]{this, new Integer(size)}) : new CNAdxGoodsFeedbackItem[size];
        }
    };
}
