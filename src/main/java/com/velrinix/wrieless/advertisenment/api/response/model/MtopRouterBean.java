/*
 * Carries an MTOP API name and version, a list of parameter ids and an int type, and passes them
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle these four
 * fields in one order. CREATOR rebuilds instances through that constructor, and each overridden
 * method defers to the $ipChange hook when one is set.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRouterBean implements Parcelable,IMTOPDataObject {
    // Hot-patch hook: when set, calls are routed through it instead of the local body.
    public static transient  volatile IpChange $ipChange;

    /**
     * 动态参数的ID的List
     */
    public List<Long> parameterIdList;

    public String mtopApiName;

    public String mtopApiVersion;

    /**
     * No values for parameterIdType are defined in this class; it is written last to the Parcel.
     */
    public int parameterIdType;


    public MtopRouterBean() {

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
        // writeList tags each element with its type, so the reader only needs a class loader that
        // can resolve Long to rebuild the ids.
        parcel.writeList(this.parameterIdList);
        parcel.writeString(this.mtopApiName);
        parcel.writeString(this.mtopApiVersion);
        parcel.writeInt(this.parameterIdType);
    }

    public MtopRouterBean(Parcel parcel) {
        // The list is created first because readList fills a list that is passed in rather than
        // returning one. A list written as null therefore comes back as this empty list, not as
        // null.
        this.parameterIdList = new ArrayList<Long>();
        parcel.readList(this.parameterIdList, Long.class.getClassLoader());
        this.mtopApiName = parcel.readString();
        this.mtopApiVersion = parcel.readString();
        // The reads mirror the writes exactly: the list, the name, the version, then the int.
        this.parameterIdType = parcel.readInt();
    }

    /**
     * createFromParcel forwards to createBean and newArray to newBeanArray, and this anonymous
     * class has its own hook field.
     */
    public static final Creator<MtopRouterBean> CREATOR = new Creator() {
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

        public MtopRouterBean createBean(Parcel parcel) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (MtopRouterBean) change.ipc$dispatch("2c88baff", new Object[]{this, parcel});
            }
            return new MtopRouterBean(parcel);
        }

        public MtopRouterBean[] newBeanArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (MtopRouterBean[]) change.ipc$dispatch("7319ecd9", new Object[]{this, new Integer(size)});
            }
            return new MtopRouterBean[size];
        }
    };
}
