/*
 * Holds five package counts and moves them through Android Parcels as five ints. writeToParcel and
 * the Parcel constructor use the same order: agentSignNum, deliveringNum, transportNum, createNum,
 * signInDaysNum. The two must therefore change together. With the static $ipChange hook set, each
 * method forwards to ipc$dispatch instead of running its own body.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticDetailCardPackageNumber implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public int agentSignNum;//代签收的数量
    public int deliveringNum;//待取的数量
    public int transportNum;//运输中的数量
    public int createNum;//已创建的数量
    /**
     * Like the other counts, it is 0 when never set, since int fields default to 0.
     */
    public int signInDaysNum;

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
            // Every int takes the same width in the Parcel, so swapping two writes here without
            // swapping the reads swaps their values silently instead of failing. For example,
            // writing transportNum=3 before deliveringNum=5 would read back deliveringNum=3 and
            // transportNum=5.
            dest.writeInt(this.agentSignNum);
            dest.writeInt(this.deliveringNum);
            dest.writeInt(this.transportNum);
            dest.writeInt(this.createNum);
            dest.writeInt(this.signInDaysNum);
            return;
        }
        // With the hook set, the local writes are skipped entirely.
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    public static final Creator<LogisticDetailCardPackageNumber> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        // Goes through createCardPackageNumber, so the hook can step in at either call.
        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createCardPackageNumber(in) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
        }


        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? newCardPackageNumberArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }


        public LogisticDetailCardPackageNumber createCardPackageNumber(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailCardPackageNumber(in) : (LogisticDetailCardPackageNumber) ipChange.ipc$dispatch("46be7771", new Object[]{this, in});
        }


        public LogisticDetailCardPackageNumber[] newCardPackageNumberArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailCardPackageNumber[size] : (LogisticDetailCardPackageNumber[]) ipChange.ipc$dispatch("ad2e5847", new Object[]{this, new Integer(size)});
        }
    };

    public LogisticDetailCardPackageNumber() {
    }

    /**
     * Reads the ints in the order writeToParcel wrote them.
     */
    public LogisticDetailCardPackageNumber(Parcel parcel) {
        this.agentSignNum = parcel.readInt();
        this.deliveringNum = parcel.readInt();
        this.transportNum = parcel.readInt();
        this.createNum = parcel.readInt();
        this.signInDaysNum = parcel.readInt();
    }
}
