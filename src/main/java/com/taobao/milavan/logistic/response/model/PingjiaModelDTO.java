/*
 * Describes one rating model and packs it into a Parcel. It holds a title, several integer type
 * codes, owner and desc strings, vote groups, a mood count, mood titles and tags, and a content
 * length limit. writeToParcel writes sixteen values in a fixed order, and the Parcel constructor
 * reads the same sixteen back in that order, rebuilding the vote groups through
 * PingjiaVoteModelDTO.CREATOR. PingjiaV2Service holds a list of these models and restores it with
 * this class's CREATOR. Each method defers to the static $ipChange hook when it is set.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PingjiaModelDTO implements Parcelable, IMTOPDataObject {
    /**
     * While this is null, the methods run their own bodies. Once it is set, every call goes to
     * ipc$dispatch instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 评价标题
     */
    public String title;
    /**
     * 业务类型
     */
    public int    bizType;
    /**
     * 反馈类型
     */
    public int    fbType;
    /**
     * 视图类型
     */
    public int    viewType;

    public String owner;

    public int rateType;
    public int ratedType;
    public String desc;
    /**
     * id is declared after desc but is written and read first. Field declaration order plays no
     * part in the parcel layout; only the two method bodies decide it.
     */
    public String id;
    public int modelType;
    public int voteType;

    /**
     * A null list is written as a length marker and comes back as null rather than as an empty
     * list.
     */
    public List<PingjiaVoteModelDTO> votes;
    /**
     * moods is a plain int, so an unset value travels as 0. It is stored separately from
     * moodTitles, and nothing here ties it to that list's size.
     */
    public int moods;

    /**
     * 评价内容
     */
    public List<String> moodTitles;
    /**
     * 评价文字
     */
    public List<String> moodTags;
    /**
     * 评价文字字数限制
     */
    public int contentLength;

    public PingjiaModelDTO() {

    }

    /**
     * The order here must track writeToParcel exactly. Ints and strings are not tagged in a
     * parcel, so swapping a pair such as bizType and fbType would read each value into the other
     * field without any error.
     */
    public PingjiaModelDTO(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.bizType = in.readInt();
        this.fbType = in.readInt();
        this.viewType = in.readInt();
        this.owner = in.readString();
        this.rateType = in.readInt();
        this.ratedType = in.readInt();
        this.desc = in.readString();
        this.modelType = in.readInt();
        this.voteType = in.readInt();
        this.votes = in.createTypedArrayList(PingjiaVoteModelDTO.CREATOR);
        this.moods = in.readInt();
        this.moodTitles = in.createStringArrayList();
        this.moodTags = in.createStringArrayList();
        this.contentLength = in.readInt();
    }

    /**
     * PingjiaV2Service passes this field to createTypedArrayList to rebuild its modelList.
     */
    public static final Creator<PingjiaModelDTO> CREATOR = new Creator() {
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

        public PingjiaModelDTO fromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaModelDTO) change.ipc$dispatch("5f782015", new Object[]{this, in});
            }
            return new PingjiaModelDTO(in);
        }

        public PingjiaModelDTO[] newTypedArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaModelDTO[]) change.ipc$dispatch("6d1af7f1", new Object[]{this, size});
            }
            return new PingjiaModelDTO[size];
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
        dest.writeString(this.id);
        dest.writeString(this.title);
        // The int fields are written raw, since a primitive cannot be null and needs no presence
        // byte.
        dest.writeInt(this.bizType);
        dest.writeInt(this.fbType);
        dest.writeInt(this.viewType);
        dest.writeString(this.owner);
        dest.writeInt(this.rateType);
        dest.writeInt(this.ratedType);
        dest.writeString(this.desc);
        dest.writeInt(this.modelType);
        dest.writeInt(this.voteType);
        dest.writeTypedList(this.votes);
        dest.writeInt(this.moods);
        dest.writeStringList(this.moodTitles);
        dest.writeStringList(this.moodTags);
        // contentLength goes last. A new field added after it must also be read after it in the
        // constructor.
        dest.writeInt(this.contentLength);
    }
}
