/*
 * Holds four sign-count ints and moves them through Android Parcels. writeToParcel writes
 * agentSignNum, predictAgentSignNum, allAgentSignNum and allPredictAgentSignNum in that order, and
 * the Parcel constructor reads them back in the same order. With the static $ipChange hook set,
 * each method forwards to ipc$dispatch instead of running its body.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticDetailPackageNumberGetData implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public int agentSignNum;//代签收订单量
    /**
     * All four counts are parcelled as plain ints and are 0 on an object made with the no-argument
     * constructor.
     */
    public int predictAgentSignNum;
    public int allAgentSignNum;
    public int allPredictAgentSignNum;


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
            // The write order is the read order. Since all four values are ints, a one-sided
            // reorder does not throw; it only moves values into the wrong fields.
            dest.writeInt(this.agentSignNum);
            dest.writeInt(this.predictAgentSignNum);
            dest.writeInt(this.allAgentSignNum);
            dest.writeInt(this.allPredictAgentSignNum);
            return;
        }
        // With the hook set, nothing is written locally.
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    public static final Creator<LogisticDetailPackageNumberGetData> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        // Delegates to createPackageNumberGetData, which runs the Parcel constructor.
        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createPackageNumberGetData(in) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
        }


        // Allocates a typed array of the given size, empty for 0.
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? newPackageNumberGetDataArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }


        public LogisticDetailPackageNumberGetData createPackageNumberGetData(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailPackageNumberGetData(in) : (LogisticDetailPackageNumberGetData) ipChange.ipc$dispatch("a2293394", new Object[]{this, in});
        }


        public LogisticDetailPackageNumberGetData[] newPackageNumberGetDataArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailPackageNumberGetData[size] : (LogisticDetailPackageNumberGetData[]) ipChange.ipc$dispatch("471ce3e0", new Object[]{this, new Integer(size)});
        }
    };

    public LogisticDetailPackageNumberGetData() {
    }

    /**
     * Must stay in step with writeToParcel, field for field.
     */
    public LogisticDetailPackageNumberGetData(Parcel parcel) {
        this.agentSignNum = parcel.readInt();
        this.predictAgentSignNum = parcel.readInt();
        this.allAgentSignNum = parcel.readInt();
        this.allPredictAgentSignNum = parcel.readInt();
    }
}
