package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The long-press guide of the red-package reward dialog.
 */
public class AdRpBallRewardLDGuideData implements Parcelable {
    public static final Creator<AdRpBallRewardLDGuideData> CREATOR = new Creator<AdRpBallRewardLDGuideData>() {
        @Override
        public AdRpBallRewardLDGuideData createFromParcel(Parcel in) {
            return new AdRpBallRewardLDGuideData(in);
        }

        @Override
        public AdRpBallRewardLDGuideData[] newArray(int size) {
            return new AdRpBallRewardLDGuideData[size];
        }
    };

    public AdRpBallRewardLDGuideData() {
    }

    protected AdRpBallRewardLDGuideData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
