/*
 * Wraps a single JSModelPrivacySettingData so the whole settings page payload travels as one
 * Parcelable.
 */
package com.milavan.wireless.privacy.model.settingpkgprivacy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 隐私设置页面dto
 */
public class JSModelPrivacySettingDto implements Parcelable {
    public JSModelPrivacySettingData data;

    public JSModelPrivacySettingDto() {
    }

    protected JSModelPrivacySettingDto(Parcel in) {
        // The data class's loader is needed so the nested Parcelable can be instantiated from the
        // class name that writeParcelable stored.
        data = in.readParcelable(JSModelPrivacySettingData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name before the content, or a null marker when data is null.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JSModelPrivacySettingDto> CREATOR = new Creator<JSModelPrivacySettingDto>() {
        @Override
        public JSModelPrivacySettingDto createFromParcel(Parcel in) {
            return new JSModelPrivacySettingDto(in);
        }

        @Override
        public JSModelPrivacySettingDto[] newArray(int size) {
            return new JSModelPrivacySettingDto[size];
        }
    };
}
