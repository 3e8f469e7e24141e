/*
 * Carries a link and a tag text on top of the advertising fields inherited from BaseAdsBean, and
 * can be passed between Android components as a Parcel.
 */
package com.taobao.cainiao.logistic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class LogisticDetailAllPackageAdEntity extends BaseAdsBean implements Parcelable {
    public static final Creator<LogisticDetailAllPackageAdEntity> CREATOR = new Creator<LogisticDetailAllPackageAdEntity>() {
        public LogisticDetailAllPackageAdEntity createFromParcel(Parcel source) {
            return new LogisticDetailAllPackageAdEntity(source);
        }

        public LogisticDetailAllPackageAdEntity[] newArray(int size) {
            return new LogisticDetailAllPackageAdEntity[size];
        }
    };
    public String linkUrl;
    public String tagText;

    public LogisticDetailAllPackageAdEntity() {
    }

    /**
     * Reads the inherited fields first through super(in), then linkUrl and tagText, mirroring
     * writeToParcel; a change to either order must be made to the other or every later field
     * shifts.
     */
    protected LogisticDetailAllPackageAdEntity(Parcel in) {
        super(in);
        this.linkUrl = in.readString();
        this.tagText = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.linkUrl);
        dest.writeString(this.tagText);
    }
}
