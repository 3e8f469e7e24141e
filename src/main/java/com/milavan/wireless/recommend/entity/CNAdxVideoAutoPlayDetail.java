/*
 * Parcelable record of five strings: component, module, bucketId, abExperimentCode and
 * abBucketCode. The Parcel constructor reads them in exactly the order writeToParcel writes them.
 * The format depends on that order, since nothing in the parcel marks which string belongs to
 * which field. The CREATOR routes parcel data to that constructor and allocates typed arrays. The
 * CREATOR methods, describeContents and writeToParcel defer to $ipChange.ipc$dispatch when an
 * IpChange is present.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxVideoAutoPlayDetail implements Parcelable, IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    /**
     * createFromParcel and newArray forward to the typed helpers, which call the Parcel
     * constructor or allocate an array of the requested size.
     */
    public static final Parcelable.Creator<CNAdxVideoAutoPlayDetail> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? change.ipc$dispatch("c057b5b", new Object[]{this, parcel}) : createAutoPlayDetail(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : newAutoPlayDetailArray(size);
        }

        public CNAdxVideoAutoPlayDetail createAutoPlayDetail(Parcel parcel) {
            IpChange change = $ipChange;
            return (CNAdxVideoAutoPlayDetail) ( change instanceof IpChange ? change.ipc$dispatch("b731fc8a", new Object[]{this, parcel}) : new CNAdxVideoAutoPlayDetail(parcel));
        }

        public CNAdxVideoAutoPlayDetail[] newAutoPlayDetailArray(int size) {
            IpChange change = $ipChange;
            return (CNAdxVideoAutoPlayDetail[]) ( change instanceof IpChange ? change.ipc$dispatch("c35aa8ab", new Object[]{this, new Integer(size)}) : new CNAdxVideoAutoPlayDetail[size]);
        }
    };


    public String component;

    // 模块名
    public String module;

    // 分桶代码
    public String bucketId;

    // ab实验代码
    public String abExperimentCode;

    // ab分桶代码
    public String abBucketCode;

    /**
     * Reads the fields in writeToParcel's order. Swapping two lines here would silently assign one
     * string to another field rather than fail.
     */
    public CNAdxVideoAutoPlayDetail(Parcel in) {
        component = in.readString();
        module = in.readString();
        bucketId = in.readString();
        abExperimentCode = in.readString();
        abBucketCode = in.readString();
    }

    public CNAdxVideoAutoPlayDetail(){
    }

    /**
     * Returns 0, so no special objects are declared, unless dispatch returns a value.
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

    /**
     * The write order here is the format the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(i)});
        } else {
            parcel.writeString(component);
            parcel.writeString(module);
            parcel.writeString(bucketId);
            parcel.writeString(abExperimentCode);
            parcel.writeString(abBucketCode);
        }
    }
}
