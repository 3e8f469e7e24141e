package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One tag of a rating mood (PostmanOrderPingjiaMood): its name, its id and whether the user picked it.
 */
public class PostmanOrderPingjiaTag implements Parcelable, IMTOPDataObject {
    private String tagName;

    private boolean hasBeenSelected;

    private long tagId;

    public PostmanOrderPingjiaTag() {
    }

    protected PostmanOrderPingjiaTag(Parcel in) {
        tagName = in.readString();
        hasBeenSelected = in.readByte() != 0;
        tagId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagName);
        dest.writeByte((byte) (hasBeenSelected ? 1 : 0));
        dest.writeLong(tagId);
    }

    public static final Creator<PostmanOrderPingjiaTag> CREATOR = new Creator<PostmanOrderPingjiaTag>() {
        @Override
        public PostmanOrderPingjiaTag createFromParcel(Parcel in) {
            return new PostmanOrderPingjiaTag(in);
        }

        @Override
        public PostmanOrderPingjiaTag[] newArray(int size) {
            return new PostmanOrderPingjiaTag[size];
        }
    };

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isHasBeenSelected() {
        return hasBeenSelected;
    }

    public void setHasBeenSelected(boolean hasBeenSelected) {
        this.hasBeenSelected = hasBeenSelected;
    }
}
