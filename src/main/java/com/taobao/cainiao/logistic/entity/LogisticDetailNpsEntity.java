/*
 * Adds a survey image URL and a survey link to the advertising fields inherited from BaseAdsBean,
 * and serialises all of them through an Android Parcel.
 */
package com.taobao.cainiao.logistic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class LogisticDetailNpsEntity extends BaseAdsBean implements Parcelable {
    public static final Creator<LogisticDetailNpsEntity> CREATOR = new Creator<LogisticDetailNpsEntity>() {
        public LogisticDetailNpsEntity createFromParcel(Parcel source) {
            return new LogisticDetailNpsEntity(source);
        }

        public LogisticDetailNpsEntity[] newArray(int size) {
            return new LogisticDetailNpsEntity[size];
        }
    };
    public String surveyImageUrl;
    public String surveyLink;

    public LogisticDetailNpsEntity() {
    }

    protected LogisticDetailNpsEntity(Parcel in) {
        super(in);
        this.surveyImageUrl = in.readString();
        this.surveyLink = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass fields before surveyImageUrl and surveyLink, the same order the Parcel
     * constructor reads them in; reordering either side shifts every later string.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.surveyImageUrl);
        dest.writeString(this.surveyLink);
    }
}
