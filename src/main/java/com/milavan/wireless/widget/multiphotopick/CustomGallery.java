package com.milavan.wireless.widget.multiphotopick;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of the phone's gallery in the photo picker: its file and whether the user picked it.
 * The picked photos travel between the picker screens in their intents.
 */
public class CustomGallery implements Parcelable {

    public String sdcardPath;

    public boolean isSeleted;

    public CustomGallery() {
    }

    protected CustomGallery(Parcel in) {
        sdcardPath = in.readString();
        isSeleted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sdcardPath);
        dest.writeByte((byte) (isSeleted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomGallery> CREATOR = new Creator<CustomGallery>() {
        @Override
        public CustomGallery createFromParcel(Parcel in) {
            return new CustomGallery(in);
        }

        @Override
        public CustomGallery[] newArray(int size) {
            return new CustomGallery[size];
        }
    };
}
