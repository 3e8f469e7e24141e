package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reward float of the red-package ball: the page it opens and its experiment bucket.
 */
public class AdRpBallHomeRewardFloatData implements Parcelable {
    public String jumpUrl;
    public String bucketId;
    /** Ball background before and after the reward is given. */
    public String backgroundImageUrl;
    public String rewardedBackgroundImageUrl;

    public static final Creator<AdRpBallHomeRewardFloatData> CREATOR = new Creator<AdRpBallHomeRewardFloatData>() {
        @Override
        public AdRpBallHomeRewardFloatData createFromParcel(Parcel in) {
            return new AdRpBallHomeRewardFloatData(in);
        }

        @Override
        public AdRpBallHomeRewardFloatData[] newArray(int size) {
            return new AdRpBallHomeRewardFloatData[size];
        }
    };

    public AdRpBallHomeRewardFloatData() {
    }

    protected AdRpBallHomeRewardFloatData(Parcel in) {
        jumpUrl = in.readString();
        bucketId = in.readString();
        backgroundImageUrl = in.readString();
        rewardedBackgroundImageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jumpUrl);
        dest.writeString(bucketId);
        dest.writeString(backgroundImageUrl);
        dest.writeString(rewardedBackgroundImageUrl);
    }
}
