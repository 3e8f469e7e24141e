package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The dialog shown when the reward expansion succeeds.
 */
public class AdRpBallExpandSuccessDialogData implements Parcelable {
    public static final Creator<AdRpBallExpandSuccessDialogData> CREATOR = new Creator<AdRpBallExpandSuccessDialogData>() {
        @Override
        public AdRpBallExpandSuccessDialogData createFromParcel(Parcel in) {
            return new AdRpBallExpandSuccessDialogData(in);
        }

        @Override
        public AdRpBallExpandSuccessDialogData[] newArray(int size) {
            return new AdRpBallExpandSuccessDialogData[size];
        }
    };

    public AdRpBallExpandSuccessDialogData() {
    }

    protected AdRpBallExpandSuccessDialogData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
