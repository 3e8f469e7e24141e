/*
 * Holds the reply to a feedback save: a success flag, a tip text and an optional nested
 * PingjiaRewardDTO, with Android Parcel support. writeToParcel writes a byte, a string and a
 * parcelable in that order, and the Parcel constructor reads them in the same order, so the two
 * must change together. Every method, including those on CREATOR, first checks its static
 * $ipChange hook and hands the call to ipc$dispatch when the hook is set.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SaveFeedBackResponseData implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public boolean isSuccess;
    public PingjiaRewardDTO pingjiaRewardDTO;
    public String tip;

    public SaveFeedBackResponseData() {
    }

    public SaveFeedBackResponseData(Parcel in) {
        // A byte of 1 means success, and any nonzero byte reads as true.
        this.isSuccess = in.readByte() != 0;
        this.tip = in.readString();
        // readParcelable rebuilds the reward with its class's loader and returns null if null was
        // written. The cast matches the type that writeToParcel stored in this slot.
        this.pingjiaRewardDTO = (PingjiaRewardDTO) in.readParcelable(PingjiaRewardDTO.class.getClassLoader());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Returns 0 unless the hook provides a Number.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This write order, byte, tip, reward, is the layout the Parcel constructor depends
            // on.
            dest.writeByte(this.isSuccess ? (byte) 1 : 0);
            dest.writeString(this.tip);
            dest.writeParcelable(this.pingjiaRewardDTO, flags);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    /**
     * The creator Parcel uses for this type. Each override forwards to a typed helper unless this
     * creator's own hook is set.
     */
    public static final Parcelable.Creator<SaveFeedBackResponseData> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return newSaveFeedBackArray(size);
            }
            return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return createSaveFeedBackFromParcel(source);
            }
            return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
        }

        public SaveFeedBackResponseData createSaveFeedBackFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new SaveFeedBackResponseData(in);
            }
            // The hook's result is cast to SaveFeedBackResponseData, so it must return that type.
            return (SaveFeedBackResponseData) ipChange.ipc$dispatch("62f7c36", new Object[]{this, in});
        }

        public SaveFeedBackResponseData[] newSaveFeedBackArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The elements start as null.
                return new SaveFeedBackResponseData[size];
            }
            return (SaveFeedBackResponseData[]) ipChange.ipc$dispatch("d1698b65", new Object[]{this, new Integer(size)});
        }
    };
}
