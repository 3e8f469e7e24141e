/*
 * Holds an image URL and three title strings for a package panel and writes them to a Parcel.
 * writeToParcel writes imageUrl, titleR1, titleR2 and titleR3 in that order, and the Parcel
 * constructor reads them back in the same sequence. HandleAuthPageData embeds this class as its
 * packagePanel. Both this class and its CREATOR check $ipChange first. When it holds an IpChange,
 * the call goes to ipc$dispatch and the local body is skipped.
 */
package com.milavan.wireless.privacy.model.handleauthapply;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class HandleAuthPkgPanelDto implements Parcelable {
    public static transient volatile IpChange $ipChange;

    public String imageUrl;
    /**
     * The three titles are separate strings that keep their R1, R2, R3 order in the parcel. A null
     * title stays null.
     */
    public String titleR1;
    public String titleR2;
    public String titleR3;

    public HandleAuthPkgPanelDto() {
    }

    public HandleAuthPkgPanelDto(Parcel in) {
        // All four values are strings read by position. Reading one out of place would move every
        // later value into the wrong field without raising an error.
        this.imageUrl = in.readString();
        this.titleR1 = in.readString();
        this.titleR2 = in.readString();
        this.titleR3 = in.readString();
    }

    public static final Creator<HandleAuthPkgPanelDto> CREATOR = new Creator<HandleAuthPkgPanelDto>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public HandleAuthPkgPanelDto createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthPkgPanelDto) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return readFromParcel(in);
        }

        @Override
        public HandleAuthPkgPanelDto[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthPkgPanelDto[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public HandleAuthPkgPanelDto readFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthPkgPanelDto) ipChange.ipc$dispatch("2f2c36b3", new Object[]{this, in});
            }
            // createFromParcel reaches this method. It expects the parcel to be positioned at the
            // stored imageUrl.
            return new HandleAuthPkgPanelDto(in);
        }

        public HandleAuthPkgPanelDto[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthPkgPanelDto[]) ipChange.ipc$dispatch("7a8cf02a", new Object[]{this, new Integer(size)});
            }
            // Every slot in the returned array is null until the caller fills it.
            return new HandleAuthPkgPanelDto[size];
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
        // Writes the four strings in the order the constructor reads them. Adding a field means
        // adding it at the same position in both places.
        dest.writeString(this.imageUrl);
        dest.writeString(this.titleR1);
        dest.writeString(this.titleR2);
        dest.writeString(this.titleR3);
    }
}
