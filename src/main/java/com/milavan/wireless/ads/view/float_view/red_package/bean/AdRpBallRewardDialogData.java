package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reward dialog of the red-package ball; currentShowTime is when it was last shown.
 */
public class AdRpBallRewardDialogData implements Parcelable {
    public long currentShowTime;

    public static final Creator<AdRpBallRewardDialogData> CREATOR = new Creator<AdRpBallRewardDialogData>() {
        @Override
        public AdRpBallRewardDialogData createFromParcel(Parcel in) {
            return new AdRpBallRewardDialogData(in);
        }

        @Override
        public AdRpBallRewardDialogData[] newArray(int size) {
            return new AdRpBallRewardDialogData[size];
        }
    };

    public AdRpBallRewardDialogData() {
    }

    protected AdRpBallRewardDialogData(Parcel in) {
        currentShowTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(currentShowTime);
    }
}
