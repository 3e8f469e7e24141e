package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The unfolded float bar of a received reward.
 */
public class AdRpRewardUnfoldFloatBar implements Parcelable {
    public static final Creator<AdRpRewardUnfoldFloatBar> CREATOR = new Creator<AdRpRewardUnfoldFloatBar>() {
        @Override
        public AdRpRewardUnfoldFloatBar createFromParcel(Parcel in) {
            return new AdRpRewardUnfoldFloatBar(in);
        }

        @Override
        public AdRpRewardUnfoldFloatBar[] newArray(int size) {
            return new AdRpRewardUnfoldFloatBar[size];
        }
    };

    public AdRpRewardUnfoldFloatBar() {
    }

    protected AdRpRewardUnfoldFloatBar(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
