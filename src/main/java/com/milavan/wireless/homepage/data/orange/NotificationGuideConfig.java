/*
 * Groups notification-guide channel entities in a map keyed by string and implements Parcelable.
 * Its CREATOR builds instances and arrays through typed helpers for createFromParcel and newArray.
 */
package com.milavan.wireless.homepage.data.orange;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class NotificationGuideConfig implements Parcelable {

    /**
     * Neither constructor here assigns this field, so it stays null until set from outside.
     */
    public Map<String, NotificationGuideChannelEntity> channelMap;

    public NotificationGuideConfig() {
    }

    protected NotificationGuideConfig(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NotificationGuideConfig> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createGuideConfig(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createGuideConfigArray(size);
        }

        public NotificationGuideConfig createGuideConfig(Parcel in) {
            return new NotificationGuideConfig(in);
        }

        public NotificationGuideConfig[] createGuideConfigArray(int size) {
            return new NotificationGuideConfig[size];
        }

    };
}
