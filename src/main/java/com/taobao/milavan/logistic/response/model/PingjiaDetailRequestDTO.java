/*
 * Holds a rating request and moves it through a Parcel: a model id, a rated code, vote entries, an
 * optional mood value, mood tags and free text. The Parcel constructor mirrors writeToParcel field
 * by field, and it rebuilds the nested votes through PingjiaVoteModelDTO.CREATOR. modelId and
 * moodValue each carry a one-byte presence marker ahead of their value, so a null survives the
 * round trip. As in the sibling DTOs, each method defers to the static $ipChange hook when that
 * hook is set.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PingjiaDetailRequestDTO implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public String modelId;
    public String ratedCode;
    public List<PingjiaVoteModelDTO> votes;
    /**
     * This is a boxed Integer, so "no mood value" stays distinct from zero. writeToParcel marks
     * the null case with a 0 byte.
     */
    public Integer moodValue;
    public List<String> moodTags;
    public String content;

    public PingjiaDetailRequestDTO() {
    }

    /**
     * A 0 byte means modelId was null and nothing follows, so the next read goes straight to
     * ratedCode. Any other byte means a string follows.
     */
    public PingjiaDetailRequestDTO(Parcel in) {
        if (in.readByte() == 0) {
            modelId = null;
        } else {
            modelId = in.readString();
        }
        ratedCode = in.readString();
        // Each element is rebuilt with the vote class's CREATOR, and the list length is read from
        // the parcel.
        votes = in.createTypedArrayList(PingjiaVoteModelDTO.CREATOR);
        if (in.readByte() == 0) {
            moodValue = null;
        } else {
            // Example: a moodValue of 5 arrives as byte 1 and then int 5. Without the marker,
            // readInt could not tell a missing value from 0.
            moodValue = in.readInt();
        }
        moodTags = in.createStringArrayList();
        content = in.readString();
    }

    /**
     * The framework reaches the Parcel constructor above through this field, by way of fromParcel.
     */
    public static final Creator<PingjiaDetailRequestDTO> CREATOR = new Creator() {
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

        public PingjiaDetailRequestDTO fromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaDetailRequestDTO) change.ipc$dispatch("700c3ea9", new Object[]{this, in});
            }
            return new PingjiaDetailRequestDTO(in);
        }

        public PingjiaDetailRequestDTO[] newTypedArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaDetailRequestDTO[]) change.ipc$dispatch("4b710a27", new Object[]{this, size});
            }
            return new PingjiaDetailRequestDTO[size];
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
        // This is the presence marker for modelId, and the constructor checks it before reading
        // the string.
        if (modelId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(modelId);
        }
        dest.writeString(ratedCode);
        // Each vote writes itself through its own writeToParcel, so the layout of each element
        // must match PingjiaVoteModelDTO's constructor.
        dest.writeTypedList(votes);
        if (moodValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Unboxing happens only in this branch, after the null case has already taken the
            // other one.
            dest.writeInt(moodValue);
        }
        dest.writeStringList(moodTags);
        // content is written last, and the constructor reads it last.
        dest.writeString(content);
    }
}
