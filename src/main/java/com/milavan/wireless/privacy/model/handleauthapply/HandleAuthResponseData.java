/*
 * Wraps a reply made of a success flag, a message and a HandleAuthPageData, and writes it to a
 * Parcel. writeToParcel writes the flag as a single byte, then the message, then the page data.
 * The Parcel constructor reads them back in that order. The page data brings its four panels with
 * it through their own CREATORs. Each method, including those on CREATOR, hands its work to
 * ipc$dispatch when $ipChange holds an IpChange.
 */
package com.milavan.wireless.privacy.model.handleauthapply;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class HandleAuthResponseData implements Parcelable {
    public static transient volatile IpChange $ipChange;

    public HandleAuthPageData data;
    public String message;
    /**
     * This flag is stored in the parcel as one byte: 1 for true, 0 for false.
     */
    public boolean success;

    public HandleAuthResponseData() {

    }

    public HandleAuthResponseData(Parcel in) {
        // Any nonzero byte reads as true. A round trip of true writes 1 and reads back true.
        this.success = in.readByte() != 0;
        this.message = in.readString();
        // A null data field was written with a null marker and reads back as null. This can happen
        // whatever the success flag is.
        this.data = in.readParcelable(HandleAuthPageData.class.getClassLoader());
    }

    public static final Creator<HandleAuthResponseData> CREATOR = new Creator<HandleAuthResponseData>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public HandleAuthResponseData createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthResponseData) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return readFromParcel(in);
        }

        @Override
        public HandleAuthResponseData[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthResponseData[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public HandleAuthResponseData readFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthResponseData) ipChange.ipc$dispatch("a4a77550", new Object[]{this, in});
            }
            return new HandleAuthResponseData(in);
        }

        public HandleAuthResponseData[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthResponseData[]) ipChange.ipc$dispatch("dea7f49b", new Object[]{this, new Integer(size)});
            }
            // The array comes back full of nulls. Only its length is set here.
            return new HandleAuthResponseData[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // This must come first. The constructor reads the byte before the message, and moving it
        // would misread the rest of the parcel.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeParcelable(this.data, flags);
    }
}
