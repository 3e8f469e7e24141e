/*
 * Holds one A/B test assignment as two strings, an experiment code and a bucket code, and moves it
 * across an Android Parcel. writeToParcel writes the two strings in field order, and the Parcel
 * constructor reads them back in that same order, so the two must always change together. CREATOR
 * builds instances through createEntity and arrays through createEntityArray. Every method first
 * checks the static $ipChange and, when it holds an IpChange, hands the call to ipc$dispatch
 * instead of running its own body.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 广告 AB Test 项实体
 */
public class CNAdxAbTestItemDetail implements Parcelable, IMTOPDataObject {
    /**
     * Static hook shared by all instances; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * experimentCode
     */
    public String abExperimentCode;

    /**
     * bucketCode
     */
    public String abBucketCode;

    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // This order must match the Parcel constructor; a null code is written as a null string
        // and read back as null.
        dest.writeString(abExperimentCode);
        dest.writeString(abBucketCode);
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Without the hook this returns 0, since only strings are written and no file descriptors.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue() : 0;
    }

    public CNAdxAbTestItemDetail() {
    }

    public CNAdxAbTestItemDetail(Parcel in) {
        this.abExperimentCode = in.readString();
        this.abBucketCode = in.readString();
    }

    public static final Parcelable.Creator<CNAdxAbTestItemDetail> CREATOR = new Parcelable.Creator<CNAdxAbTestItemDetail>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public CNAdxAbTestItemDetail createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            // Delegates to createEntity, which calls the Parcel constructor, so both hops pass
            // through a hook check.
            return ipChange instanceof IpChange ? (CNAdxAbTestItemDetail) ipChange.ipc$dispatch("c057b5b", new Object[]{this, source}) : createEntity(source);
        }

        @Override
        public CNAdxAbTestItemDetail[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxAbTestItemDetail[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : createEntityArray(size);
        }

        public CNAdxAbTestItemDetail createEntity(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxAbTestItemDetail) ipChange.ipc$dispatch("77cfec5b", new Object[]{this, source}) : new CNAdxAbTestItemDetail(source);
        }

        public CNAdxAbTestItemDetail[] createEntityArray(int size) {
            IpChange ipChange = $ipChange;
            // The new array's entries all start as null.
            return ipChange instanceof IpChange ? (CNAdxAbTestItemDetail[]) ipChange.ipc$dispatch("8fdde2b4", new Object[]{this, new Integer(size)}) : new CNAdxAbTestItemDetail[size];
        }
    };
}
