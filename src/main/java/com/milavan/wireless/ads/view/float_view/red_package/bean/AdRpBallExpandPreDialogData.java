package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The pre-dialog shown before the reward expansion dialog.
 */
public class AdRpBallExpandPreDialogData implements Parcelable {
    public static final Creator<AdRpBallExpandPreDialogData> CREATOR = new Creator<AdRpBallExpandPreDialogData>() {
        @Override
        public AdRpBallExpandPreDialogData createFromParcel(Parcel in) {
            return new AdRpBallExpandPreDialogData(in);
        }

        @Override
        public AdRpBallExpandPreDialogData[] newArray(int size) {
            return new AdRpBallExpandPreDialogData[size];
        }
    };

    public AdRpBallExpandPreDialogData() {
    }

    protected AdRpBallExpandPreDialogData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
