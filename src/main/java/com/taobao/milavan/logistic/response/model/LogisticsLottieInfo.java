package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The lottie animation of a logistic detail ad: the animation file and the image shown while it
 * loads or when it can't play.
 */
public class LogisticsLottieInfo implements Parcelable, IMTOPDataObject {

    public String base64FileUrl;
    public String defaultImage;

    public LogisticsLottieInfo() {
    }

    protected LogisticsLottieInfo(Parcel in) {
        base64FileUrl = in.readString();
        defaultImage = in.readString();
    }

    /** There is an animation to play. */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(base64FileUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(base64FileUrl);
        dest.writeString(defaultImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LogisticsLottieInfo> CREATOR = new Creator<LogisticsLottieInfo>() {
        @Override
        public LogisticsLottieInfo createFromParcel(Parcel in) {
            return new LogisticsLottieInfo(in);
        }

        @Override
        public LogisticsLottieInfo[] newArray(int size) {
            return new LogisticsLottieInfo[size];
        }
    };
}
