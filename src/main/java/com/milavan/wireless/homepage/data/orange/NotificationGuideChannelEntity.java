/*
 * Describes one notification-guide channel: title and content text, two long values for interval
 * and delay, and a utName string, sent through Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them (string, string, long, long, string). Adding a field
 * therefore means changing both methods in step.
 */
package com.milavan.wireless.homepage.data.orange;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationGuideChannelEntity implements Parcelable {

    public String title;
    public String content;
    public long interval;
    public long delayTime;
    public String utName;

    public NotificationGuideChannelEntity() {
    }

    protected NotificationGuideChannelEntity(Parcel in) {
        title = in.readString();
        content = in.readString();
        // These are read as longs to match writeLong, because reading an int here would misalign
        // every field after it.
        interval = in.readLong();
        delayTime = in.readLong();
        utName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(interval);
        dest.writeLong(delayTime);
        dest.writeString(utName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The raw Creator hands both framework calls to the typed helpers below.
     */
    public static final Parcelable.Creator<NotificationGuideChannelEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createChannelEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createChannelEntityArray(size);
        }

        public NotificationGuideChannelEntity createChannelEntity(Parcel in) {
            return new NotificationGuideChannelEntity(in);
        }

        public NotificationGuideChannelEntity[] createChannelEntityArray(int size) {
            return new NotificationGuideChannelEntity[size];
        }

    };


}
