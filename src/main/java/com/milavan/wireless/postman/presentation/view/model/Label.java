package com.milavan.wireless.postman.presentation.view.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choosable tag on the order page (a goods type, a message to the courier): its text and
 * whether the user picked it.
 */
public class Label implements Parcelable {

    public String content;
    public boolean selected;

    public Label(String content, boolean selected) {
        this.content = content;
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Label(Parcel in) {
        this.content = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel source) {
            return new Label(source);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
