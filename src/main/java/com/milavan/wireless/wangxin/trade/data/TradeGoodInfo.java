/*
 * Describes one good from the goods-info result and can be passed between Android components as a
 * Parcelable. writeToParcel writes the name, price, URL and item id as strings, then selected as a
 * byte. The Parcel constructor reads them back in that same order, and CREATOR rebuilds instances
 * through that constructor. Changing the order on one side only would shift every field of each
 * unparcelled object.
 */
package com.milavan.wireless.wangxin.trade.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class TradeGoodInfo implements Parcelable {
    public transient static volatile IpChange $ipChange;
    public String goodName;

    public String goodPrice;

    public String goodUrl;
    public String itemId;

    /**
     * Travels as one byte, 1 for true and 0 for false.
     */
    public boolean selected;

    /**
     * Leaves every field null or false for callers that fill the public fields themselves.
     */
    public TradeGoodInfo() {
    }

    public TradeGoodInfo(Parcel in) {
        this.goodName = in.readString();
        this.goodPrice = in.readString();
        this.goodUrl = in.readString();
        this.itemId = in.readString();
        // Only the byte 1 gives true, and writeToParcel writes nothing but 0 or 1.
        this.selected = in.readByte() == 1;
    }


    /**
     * Android looks up this static CREATOR to unparcel the type, and its methods check their own
     * nested $ipChange hook, not the outer class's.
     */
    public static final Creator<TradeGoodInfo> CREATOR = new Creator() {
        public transient static volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;

            if(change != null && change instanceof IpChange) {
                return change.ipc$dispatch("c057b5b", new Object[]{this, parcel});
            } else {
                // Delegates to newFromParcel, which calls the Parcel constructor.
                return newFromParcel(parcel);
            }
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;

            if(change != null && change instanceof IpChange) {
                return (Object[])change.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            } else {
                return newArrayOf(size);
            }
        }

        public TradeGoodInfo newFromParcel(Parcel parcel) {
            IpChange change = $ipChange;

            if(change != null && change instanceof IpChange) {
                return (TradeGoodInfo)change.ipc$dispatch("fe964c26", new Object[]{this, parcel});
            } else {
                return new TradeGoodInfo(parcel);
            }
        }

        public TradeGoodInfo[] newArrayOf(int size) {
            IpChange change = this.$ipChange;

            if(change != null && change instanceof IpChange) {
                return (TradeGoodInfo[])change.ipc$dispatch("77a507e7", new Object[]{this, new Integer(size)});
            } else {
                // Returns an array of nulls of the requested size; a negative size throws
                // NegativeArraySizeException.
                return new TradeGoodInfo[size];
            }
        }
    };

    public int describeContents() {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        } else {
            // Zero declares that the parcelled data contains no file descriptors.
            return 0;
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(flags)});
        } else {
            // This write order must match the reads in TradeGoodInfo(Parcel).
            parcel.writeString(this.goodName);
            parcel.writeString(this.goodPrice);
            parcel.writeString(this.goodUrl);
            parcel.writeString(this.itemId);
            parcel.writeByte((byte)(this.selected?1:0));
        }
    }
}
