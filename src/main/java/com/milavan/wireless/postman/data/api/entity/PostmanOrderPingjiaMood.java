/*
 * Describes one mood package of an evaluation, with an id, a name, a value, a selection flag and
 * its tags, and parcels these in declaration order. It is the element type of the typed list in
 * PostmanOrderPingjiaInfo, which rebuilds it through CREATOR, and its own tag list is likewise
 * read with PostmanOrderPingjiaTag.CREATOR, pairing with writeTypedList here.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 评价心情包
 */
public class PostmanOrderPingjiaMood implements Parcelable,IMTOPDataObject{
    private long moodId;//心情包的Id
    private String moodName;//心情包的名称
    private int moodValue;//心情包的好差属性值
    private boolean hasBeenSelected;//此心情包是否被选中
    private List<PostmanOrderPingjiaTag> pingjiaTagList;//心情包对应的标签

    public PostmanOrderPingjiaMood(){}

    protected PostmanOrderPingjiaMood(Parcel in) {
        // Reads a long, a String, an int, a byte and a typed list in exactly the order
        // writeToParcel writes them; any change must be made in both methods.
        moodId = in.readLong();
        moodName = in.readString();
        moodValue = in.readInt();
        // The selection flag is a byte, 1 for true and 0 for false.
        hasBeenSelected = in.readByte() != 0;
        pingjiaTagList = in.createTypedArrayList(PostmanOrderPingjiaTag.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(moodId);
        dest.writeString(moodName);
        dest.writeInt(moodValue);
        dest.writeByte((byte) (hasBeenSelected ? 1 : 0));
        dest.writeTypedList(pingjiaTagList);
    }

    /**
     * PostmanOrderPingjiaInfo passes this to createTypedArrayList, which calls createFromParcel
     * once for each element.
     */
    public static final Creator<PostmanOrderPingjiaMood> CREATOR = new Creator<PostmanOrderPingjiaMood>() {
        @Override
        public PostmanOrderPingjiaMood createFromParcel(Parcel in) {
            return new PostmanOrderPingjiaMood(in);
        }

        @Override
        public PostmanOrderPingjiaMood[] newArray(int size) {
            return new PostmanOrderPingjiaMood[size];
        }
    };

    public long getMoodId() {
        return moodId;
    }

    public void setMoodId(long moodId) {
        this.moodId = moodId;
    }

    public String getMoodName() {
        return moodName;
    }

    public void setMoodName(String moodName) {
        this.moodName = moodName;
    }

    public int getMoodValue() {
        return moodValue;
    }

    public void setMoodValue(int moodValue) {
        this.moodValue = moodValue;
    }

    public boolean isHasBeenSelected() {
        return hasBeenSelected;
    }

    /**
     * Changes only this object's flag; nothing here clears the flag on other moods in the same
     * list.
     */
    public void setHasBeenSelected(boolean hasBeenSelected) {
        this.hasBeenSelected = hasBeenSelected;
    }

    public List<PostmanOrderPingjiaTag> getPingjiaTagList() {
        return pingjiaTagList;
    }

    public void setPingjiaTagList(List<PostmanOrderPingjiaTag> pingjiaTagList) {
        this.pingjiaTagList = pingjiaTagList;
    }
}
