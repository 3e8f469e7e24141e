package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The float bar shown on sub pages while the reward expands.
 */
public class AdRpSubPageExpandingFloatBar implements Parcelable {
    public static final Creator<AdRpSubPageExpandingFloatBar> CREATOR = new Creator<AdRpSubPageExpandingFloatBar>() {
        @Override
        public AdRpSubPageExpandingFloatBar createFromParcel(Parcel in) {
            return new AdRpSubPageExpandingFloatBar(in);
        }

        @Override
        public AdRpSubPageExpandingFloatBar[] newArray(int size) {
            return new AdRpSubPageExpandingFloatBar[size];
        }
    };

    public AdRpSubPageExpandingFloatBar() {
    }

    protected AdRpSubPageExpandingFloatBar(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
