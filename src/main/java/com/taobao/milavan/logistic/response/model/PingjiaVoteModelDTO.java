/*
 * Holds one vote group, a title and a list of tag strings, and packs it into a Parcel. It is the
 * innermost DTO here: PingjiaModelDTO and PingjiaDetailRequestDTO both parcel lists of it with
 * writeTypedList and rebuild them with this CREATOR. The constructor reads the title and then the
 * tags, in the order writeToParcel writes them. Each method defers to the static $ipChange hook
 * when it is set.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PingjiaVoteModelDTO implements Parcelable, IMTOPDataObject {
    /**
     * This hook is shared across instances, and a non-null value sends every call to ipc$dispatch.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 投票标题
     */
    public String title;
    /**
     * 标签列表
     */
    public List<String> tags;

    public PingjiaVoteModelDTO() {
    }

    /**
     * createStringArrayList returns null when writeStringList was given null, and an empty list
     * when it was given an empty one.
     */
    public PingjiaVoteModelDTO(Parcel in) {
        this.title = in.readString();
        this.tags = in.createStringArrayList();
    }

    /**
     * Both parent DTOs pass this field to createTypedArrayList, so its element layout is part of
     * their parcels.
     */
    public static final Creator<PingjiaVoteModelDTO> CREATOR = new Creator() {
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

        public PingjiaVoteModelDTO fromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaVoteModelDTO) change.ipc$dispatch("7dcd14f", new Object[]{this, in});
            }
            return new PingjiaVoteModelDTO(in);
        }

        public PingjiaVoteModelDTO[] newTypedArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaVoteModelDTO[]) change.ipc$dispatch("7fbd98a3", new Object[]{this, size});
            }
            return new PingjiaVoteModelDTO[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("23f87e20", new Object[]{this, dest, flags});
            return;
        }
        dest.writeString(this.title);
        // tags are written after the title, matching the constructor's read order. Changing that
        // order here breaks every parent list that contains votes.
        dest.writeStringList(this.tags);
    }
}
