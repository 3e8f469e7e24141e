/*
 * Parcelable playback settings: two strings, a play count and two flags. Booleans travel as single
 * bytes, 1 for true and 0 for false. On reading, any nonzero byte counts as true. The Parcel
 * constructor and writeToParcel share one field order, and CREATOR relies on it.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedsLottieGuideMask implements Parcelable, IMTOPDataObject {

    public String base64FileUrl;
    public String defaultImage;
    /**
     * Defaults to one play, but the Parcel constructor replaces it with whatever count was
     * written, including 0 or a negative number.
     */
    public int playTimes = 1;
    public boolean isPlayLoop;
    public boolean isPlayByFullyExpose = true; //默认可见时播放

    public FeedsLottieGuideMask() {
        super();
    }

    /**
     * Read order: two strings, one int, then the loop byte before the exposure byte.
     */
    public FeedsLottieGuideMask(Parcel parcel) {
        base64FileUrl = parcel.readString();
        defaultImage = parcel.readString();
        playTimes = parcel.readInt();
        isPlayLoop = parcel.readByte() != 0;
        // The read value overrides the true default, so a parcel written with false gives false.
        isPlayByFullyExpose = parcel.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(base64FileUrl);
        dest.writeString(defaultImage);
        dest.writeInt(playTimes);
        dest.writeByte((byte)(isPlayLoop ? 1 : 0));
        dest.writeByte((byte)(isPlayByFullyExpose ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<FeedsLottieGuideMask> CREATOR = new Creator() {
        @Override
        public FeedsLottieGuideMask createFromParcel(Parcel parcel) {
            return newGuideMask(parcel);
        }

        public FeedsLottieGuideMask newGuideMask(Parcel parcel) {
            return new FeedsLottieGuideMask(parcel);
        }

        @Override
        public FeedsLottieGuideMask[] newArray(int size) {
            return newGuideMaskArray(size);
        }

        public FeedsLottieGuideMask[] newGuideMaskArray(int size) {
            return new FeedsLottieGuideMask[size];
        }
    };
}
