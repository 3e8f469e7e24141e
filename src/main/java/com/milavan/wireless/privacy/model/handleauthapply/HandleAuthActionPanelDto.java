/*
 * Holds a trailing text and an ordered list of action buttons, and writes both to a Parcel.
 * writeToParcel writes trailingText and then the buttons with writeTypedList. The Parcel
 * constructor reads them back in that order and builds each button through
 * HandleAuthActionButtonDto.CREATOR, which also restores each button's nested request data.
 * CREATOR's createFromParcel and newArray delegate to readFromParcel and createArray. Every method
 * hands the call to $ipChange.ipc$dispatch when that field holds an IpChange.
 */
package com.milavan.wireless.privacy.model.handleauthapply;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class HandleAuthActionPanelDto implements Parcelable {
    public static transient volatile IpChange $ipChange;

    public String trailingText;
    /**
     * Element order survives a parcel round trip. A null list is written as a null marker and read
     * back as null, not as an empty list.
     */
    public List<HandleAuthActionButtonDto> buttons;

    public HandleAuthActionPanelDto() {

    }

    public HandleAuthActionPanelDto(Parcel in) {
        this.trailingText = in.readString();
        // A typed list stores no class names, so the CREATOR passed here decides the element type.
        // It must match the type that writeToParcel wrote.
        this.buttons = in.createTypedArrayList(HandleAuthActionButtonDto.CREATOR);
    }

    public static final Creator<HandleAuthActionPanelDto> CREATOR = new Creator<HandleAuthActionPanelDto>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public HandleAuthActionPanelDto createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthActionPanelDto) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return readFromParcel(in);
        }

        @Override
        public HandleAuthActionPanelDto[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthActionPanelDto[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public HandleAuthActionPanelDto readFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthActionPanelDto) ipChange.ipc$dispatch("4a75b22f", new Object[]{this, in});
            }
            return new HandleAuthActionPanelDto(in);
        }

        public HandleAuthActionPanelDto[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthActionPanelDto[]) ipChange.ipc$dispatch("a63b87c9", new Object[]{this, new Integer(size)});
            }
            return new HandleAuthActionPanelDto[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // No file descriptors are carried, so this returns 0, meaning no special content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(this.trailingText);
        // Each element is written through its own writeToParcel after a presence flag, so a null
        // entry comes back as null at the same index.
        dest.writeTypedList(this.buttons);
    }
}
