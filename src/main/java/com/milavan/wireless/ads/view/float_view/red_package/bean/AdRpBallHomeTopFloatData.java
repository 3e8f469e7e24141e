package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The home page top float of the red-package ball: its image and experiment bucket.
 */
public class AdRpBallHomeTopFloatData implements Parcelable {
    public String imageUrl;
    public String bucketId;

    public static final Creator<AdRpBallHomeTopFloatData> CREATOR = new Creator<AdRpBallHomeTopFloatData>() {
        @Override
        public AdRpBallHomeTopFloatData createFromParcel(Parcel in) {
            return new AdRpBallHomeTopFloatData(in);
        }

        @Override
        public AdRpBallHomeTopFloatData[] newArray(int size) {
            return new AdRpBallHomeTopFloatData[size];
        }
    };

    public AdRpBallHomeTopFloatData() {
    }

    protected AdRpBallHomeTopFloatData(Parcel in) {
        imageUrl = in.readString();
        bucketId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(bucketId);
    }
}
