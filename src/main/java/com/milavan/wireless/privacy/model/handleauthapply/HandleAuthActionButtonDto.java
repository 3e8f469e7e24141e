/*
 * Describes one action button as two strings, moduleName and methodName, plus a nested
 * HandleAuthButtonRequestData, and moves it across Android Parcels. writeToParcel writes
 * moduleName, then methodName, then requestData, and the Parcel constructor reads them back in
 * that order. CREATOR rebuilds an instance by passing createFromParcel through readFromParcel to
 * that constructor. Every method first checks a static $ipChange field. When that field holds an
 * IpChange, the call goes to ipc$dispatch with a string key, the receiver and the arguments, and
 * that result is returned in place of the local body.
 */
package com.milavan.wireless.privacy.model.handleauthapply;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class HandleAuthActionButtonDto implements Parcelable {
    /**
     * This field stays null until something assigns it. Because instanceof is false for null, the
     * local code runs in that case.
     */
    public static transient volatile IpChange $ipChange;
    public String moduleName;
    public String methodName;
    public HandleAuthButtonRequestData requestData;

    public HandleAuthActionButtonDto() {

    }

    public HandleAuthActionButtonDto(Parcel in) {
        this.moduleName = in.readString();
        this.methodName = in.readString();
        // The nested class's loader is used to resolve the Parcelable class named in the stream. A
        // requestData written as null reads back as null.
        this.requestData = in.readParcelable(HandleAuthButtonRequestData.class.getClassLoader());
    }

    public static final Creator<HandleAuthActionButtonDto> CREATOR = new Creator<HandleAuthActionButtonDto>() {
        // The Creator has its own $ipChange, separate from the outer class's field. The receiver
        // passed to dispatch here is the Creator, not a DTO.
        public static transient volatile IpChange $ipChange;

        @Override
        public HandleAuthActionButtonDto createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthActionButtonDto) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return readFromParcel(in);
        }

        @Override
        public HandleAuthActionButtonDto[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthActionButtonDto[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            // Goes through createArray, which returns an array of the given length filled with
            // nulls.
            return createArray(size);
        }

        public HandleAuthActionButtonDto readFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthActionButtonDto) ipChange.ipc$dispatch("74a6f71e", new Object[]{this, in});
            }
            return new HandleAuthActionButtonDto(in);
        }

        public HandleAuthActionButtonDto[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthActionButtonDto[]) ipChange.ipc$dispatch("a2a7c1e6", new Object[]{this, new Integer(size)});
            }
            return new HandleAuthActionButtonDto[size];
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
        dest.writeString(this.moduleName);
        dest.writeString(this.methodName);
        // This must stay third to match the constructor. Moving it would shift every later read,
        // so strings would be read as a Parcelable.
        dest.writeParcelable(this.requestData, flags);
    }
}
