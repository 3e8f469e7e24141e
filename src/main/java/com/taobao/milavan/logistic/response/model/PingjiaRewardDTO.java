/*
 * Holds a reward entry's desc, picUrl2 and url strings and passes them through a Parcel. Writing
 * and reading both use the same three-slot order. CREATOR links unparceling back to the Parcel
 * constructor, and createFromParcel and newArray delegate to fromParcel and newTypedArray. When
 * the static $ipChange hook is set, every method sends its call there instead of running its own
 * body.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PingjiaRewardDTO implements Parcelable, IMTOPDataObject {
    /**
     * This hook is shared across instances, and a non-null value reroutes every method below.
     */
    public static transient volatile IpChange $ipChange;

    public String desc;
    public String picUrl2;
    public String url;

    public PingjiaRewardDTO() {
    }

    /**
     * Reads three strings in the order writeToParcel writes them. A null written on one side comes
     * back as null here.
     */
    public PingjiaRewardDTO(Parcel in) {
        this.desc = in.readString();
        this.picUrl2 = in.readString();
        this.url = in.readString();
    }

    /**
     * The framework rebuilds instances from a Parcel through this public static field.
     */
    public static final Creator<PingjiaRewardDTO> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                return change.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return fromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, size});
            }
            return newTypedArray(size);
        }

        public PingjiaRewardDTO fromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaRewardDTO) change.ipc$dispatch("863b9b9", new Object[]{this, in});
            }
            return new PingjiaRewardDTO(in);
        }

        public PingjiaRewardDTO[] newTypedArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaRewardDTO[]) change.ipc$dispatch("d6a01821", new Object[]{this, size});
            }
            return new PingjiaRewardDTO[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("23f87e20", new Object[]{this, dest, flags});
            return;
        }
        // The order desc, picUrl2, url is what the constructor relies on; change both sides
        // together.
        dest.writeString(this.desc);
        dest.writeString(this.picUrl2);
        dest.writeString(this.url);
    }
}
