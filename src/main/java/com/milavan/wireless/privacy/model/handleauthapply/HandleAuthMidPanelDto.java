/*
 * Holds two display strings, subtitle and mobileTail, and writes them to a Parcel. writeToParcel
 * writes subtitle first and mobileTail second, and the Parcel constructor reads them in the same
 * order. HandleAuthPageData carries this class as its middlePanel and rebuilds it through its
 * class loader and CREATOR. Each method, including those on CREATOR, runs its body only when
 * $ipChange does not hold an IpChange. Otherwise it returns what ipc$dispatch produces.
 */
package com.milavan.wireless.privacy.model.handleauthapply;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class HandleAuthMidPanelDto implements Parcelable {
    public static transient volatile IpChange $ipChange;

    public String subtitle;
    /**
     * This field is stored and parcelled as given. No formatting or masking happens here.
     */
    public String mobileTail;

    public HandleAuthMidPanelDto() {

    }

    public HandleAuthMidPanelDto(Parcel in) {
        this.subtitle = in.readString();
        // Both fields are strings, so reading them out of order would swap their values without
        // any error.
        this.mobileTail = in.readString();
    }

    public static final Creator<HandleAuthMidPanelDto> CREATOR = new Creator<HandleAuthMidPanelDto>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public HandleAuthMidPanelDto createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthMidPanelDto) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            // Delegates to readFromParcel, which calls the Parcel constructor. The parcel position
            // must be at this object's first string.
            return readFromParcel(in);
        }

        @Override
        public HandleAuthMidPanelDto[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthMidPanelDto[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public HandleAuthMidPanelDto readFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthMidPanelDto) ipChange.ipc$dispatch("b20325b5", new Object[]{this, in});
            }
            return new HandleAuthMidPanelDto(in);
        }

        public HandleAuthMidPanelDto[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthMidPanelDto[]) ipChange.ipc$dispatch("ea108ff6", new Object[]{this, new Integer(size)});
            }
            return new HandleAuthMidPanelDto[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // Plain strings need no special handling, so the result is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // A null in either field is written as a null string and comes back null.
        dest.writeString(this.subtitle);
        dest.writeString(this.mobileTail);
    }
}
