package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reward expansion dialog.
 */
public class AdRpBallExpandDialogData implements Parcelable {
    public static final Creator<AdRpBallExpandDialogData> CREATOR = new Creator<AdRpBallExpandDialogData>() {
        @Override
        public AdRpBallExpandDialogData createFromParcel(Parcel in) {
            return new AdRpBallExpandDialogData(in);
        }

        @Override
        public AdRpBallExpandDialogData[] newArray(int size) {
            return new AdRpBallExpandDialogData[size];
        }
    };

    public AdRpBallExpandDialogData() {
    }

    protected AdRpBallExpandDialogData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
