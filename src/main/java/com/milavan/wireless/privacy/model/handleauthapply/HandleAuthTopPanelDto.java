/*
 * Holds an icon URL, a title and a subtitle for a top panel, and writes them to a Parcel.
 * writeToParcel writes iconUrl, then messageTitle, then messageSubTitle, and the Parcel
 * constructor reads them back in that same order. HandleAuthPageData writes this class first and
 * reads it first, as its topPanel. Like the other classes, it runs its bodies only when $ipChange
 * does not hold an IpChange. Otherwise it returns ipc$dispatch's result.
 */
package com.milavan.wireless.privacy.model.handleauthapply;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class HandleAuthTopPanelDto implements Parcelable {
    public static transient volatile IpChange $ipChange;

    public String iconUrl;
    public String messageTitle;
    /**
     * This field is the last string in the parcel. A null value is written as a null string.
     */
    public String messageSubTitle;

    public HandleAuthTopPanelDto() {

    }

    public HandleAuthTopPanelDto(Parcel in) {
        // The three values are strings read by position, so the order must match writeToParcel.
        this.iconUrl = in.readString();
        this.messageTitle = in.readString();
        this.messageSubTitle = in.readString();
    }

    public static final Creator<HandleAuthTopPanelDto> CREATOR = new Creator<HandleAuthTopPanelDto>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public HandleAuthTopPanelDto createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthTopPanelDto) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            // Delegates to readFromParcel, which constructs the object directly from the parcel.
            return readFromParcel(in);
        }

        @Override
        public HandleAuthTopPanelDto[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthTopPanelDto[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public HandleAuthTopPanelDto readFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthTopPanelDto) ipChange.ipc$dispatch("9788f94c", new Object[]{this, in});
            }
            return new HandleAuthTopPanelDto(in);
        }

        public HandleAuthTopPanelDto[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthTopPanelDto[]) ipChange.ipc$dispatch("3f62167f", new Object[]{this, new Integer(size)});
            }
            // Only the array is allocated here, and every slot is null.
            return new HandleAuthTopPanelDto[size];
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
        // Writes the strings in the constructor's read order, so a round trip restores each field
        // to its own value.
        dest.writeString(this.iconUrl);
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageSubTitle);
    }
}
