package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The unfolded float bar shown before the reward expands.
 */
public class AdRpPrepareExpandUnfoldFloatBar implements Parcelable {
    public static final Creator<AdRpPrepareExpandUnfoldFloatBar> CREATOR = new Creator<AdRpPrepareExpandUnfoldFloatBar>() {
        @Override
        public AdRpPrepareExpandUnfoldFloatBar createFromParcel(Parcel in) {
            return new AdRpPrepareExpandUnfoldFloatBar(in);
        }

        @Override
        public AdRpPrepareExpandUnfoldFloatBar[] newArray(int size) {
            return new AdRpPrepareExpandUnfoldFloatBar[size];
        }
    };

    public AdRpPrepareExpandUnfoldFloatBar() {
    }

    protected AdRpPrepareExpandUnfoldFloatBar(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
