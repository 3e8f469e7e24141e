/*
 * Wraps a single marketing tag description string as a Parcelable so it can be written to and
 * rebuilt from a Parcel. writeToParcel writes desc, and the Parcel constructor reads it back.
 * CREATOR's createFromParcel goes through createTag to that constructor. Every method except the
 * constructors first checks the static $ipChange hook and uses its ipc$dispatch result when the
 * hook is set.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNMarketingTagItem implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * CREATOR is declared before desc, but declaration order has no effect on the parcel layout,
     * which only writeToParcel and the constructor set.
     */
    public static final Parcelable.Creator<CNMarketingTagItem> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public CNMarketingTagItem createTag(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNMarketingTagItem) ipChange.ipc$dispatch("aabe2e9d", new Object[]{this, in});
            }
            return new CNMarketingTagItem(in);
        }

        public CNMarketingTagItem[] createTagArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNMarketingTagItem[]) ipChange.ipc$dispatch("92257dda", new Object[]{this, new Integer(size)});
            }
            return new CNMarketingTagItem[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }
            return createTag(source);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createTagArray(size);
        }
    };
    public String desc;

    public CNMarketingTagItem() {
    }

    /**
     * Reads the one string writeToParcel writes; a desc written as null reads back as null.
     */
    public CNMarketingTagItem(
            Parcel in) {
        this.desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // This is the only value written, so the whole parcel layout is a single string.
        dest.writeString(this.desc);
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // 0 means no special objects such as file descriptors are flagged in the written data.
        return 0;
    }
}
