/*
 * Holds the privacy settings page content (title, subtitle, a list of user cards and the key of
 * the confirm event) and moves it across a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR is how Android rebuilds instances from
 * that stream.
 */
package com.milavan.wireless.privacy.model.settingpkgprivacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 隐私设置页面数据
 */
public class JSModelPrivacySettingData implements Parcelable {
    public String title;
    public String subtitle;
    public List<PrivacyCardItem> users;
    public String confirmEventKey;//确认事件key

    public JSModelPrivacySettingData() {
    }

    protected JSModelPrivacySettingData(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        // Rebuilds each card through PrivacyCardItem.CREATOR, matching writeTypedList below; a
        // null list is read back as null rather than as an empty list.
        users = in.createTypedArrayList(PrivacyCardItem.CREATOR);
        confirmEventKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeTypedList(users);
        dest.writeString(confirmEventKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<JSModelPrivacySettingData> CREATOR =
            new Parcelable.Creator<JSModelPrivacySettingData>() {
                public JSModelPrivacySettingData createFromParcel(Parcel source) {
                    return new JSModelPrivacySettingData(source);
                }

                public JSModelPrivacySettingData[] newArray(int size) {
                    return new JSModelPrivacySettingData[size];
                }
            };
}
