/*
 * Holds the reply to a review save: a success flag, a tip, an optional nested PingjiaRewardDTO and
 * the text and link of a completion button, with Android Parcel support. The first three parcel
 * entries (byte, string, parcelable) have the same layout as SaveFeedBackResponseData, followed by
 * the two button strings. writeToParcel and the Parcel constructor must keep that order. Each
 * method defers to ipc$dispatch when its static $ipChange hook is set.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SavePingjiaResponseData implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public boolean isSuccess;
    public String completeButtonText;
    public String completeButtonUrl;
    public PingjiaRewardDTO pingjiaRewardDTO;
    public String tip;

    public SavePingjiaResponseData() {
    }

    public SavePingjiaResponseData(Parcel in) {
        // Reads back in write order: success byte, tip, reward, button text, button link.
        this.isSuccess = in.readByte() != 0;
        this.tip = in.readString();
        // A null reward written by writeToParcel is read back as null. The class loader lets the
        // reward's own creator be found.
        this.pingjiaRewardDTO = (PingjiaRewardDTO) in.readParcelable(PingjiaRewardDTO.class.getClassLoader());
        // The two button strings come last, so adding a field after them does not disturb the
        // earlier entries as long as both sides append it.
        this.completeButtonText = in.readString();
        this.completeButtonUrl = in.readString();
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
            // true is written as 1 and false as 0.
            dest.writeByte(this.isSuccess ? (byte) 1 : 0);
            dest.writeString(this.tip);
            dest.writeParcelable(this.pingjiaRewardDTO, flags);
            dest.writeString(this.completeButtonText);
            dest.writeString(this.completeButtonUrl);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    /**
     * The creator for this type. It forwards to the typed helpers below unless its own hook is
     * set.
     */
    public static final Parcelable.Creator<SavePingjiaResponseData> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return newSavePingjiaArray(size);
            }
            return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return createSavePingjiaFromParcel(source);
            }
            return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
        }

        public SavePingjiaResponseData createSavePingjiaFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new SavePingjiaResponseData(in);
            }
            // The hook's result is cast to SavePingjiaResponseData, so any other type it returns
            // throws ClassCastException.
            return (SavePingjiaResponseData) ipChange.ipc$dispatch("f22e3536", new Object[]{this, in});
        }

        public SavePingjiaResponseData[] newSavePingjiaArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The elements start as null.
                return new SavePingjiaResponseData[size];
            }
            return (SavePingjiaResponseData[]) ipChange.ipc$dispatch("13347485", new Object[]{this, new Integer(size)});
        }
    };
}
