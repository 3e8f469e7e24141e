/*
 * Parcelable record of four template strings that extends BaseAdsBean. writeToParcel writes the
 * superclass state first, then type, dxTemplateName, dxTemplateVersion and dxTemplateUrl in that
 * order. CREATOR rebuilds instances through the Parcel constructor, which reads the data back in
 * that same sequence.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class CNRecommendTempInfo extends BaseAdsBean implements Parcelable {
    public String type;
    public String dxTemplateName;
    public String dxTemplateVersion;
    public String dxTemplateUrl;

    public CNRecommendTempInfo() {
        super();
    }

    /**
     * Only the four template strings are set here, so inherited state comes from the superclass's
     * no-argument constructor.
     */
    public CNRecommendTempInfo(String type, String dxTemplateName, String dxTemplateVersion, String dxTemplateUrl) {
        this.type = type;
        this.dxTemplateName = dxTemplateName;
        this.dxTemplateVersion = dxTemplateVersion;
        this.dxTemplateUrl = dxTemplateUrl;
    }

    /**
     * The superclass reads its part before these four strings because writeToParcel wrote it
     * first. Reversing the order would misalign every value read afterwards.
     */
    public CNRecommendTempInfo(Parcel parcel) {
        super(parcel);
        type = parcel.readString();
        dxTemplateName = parcel.readString();
        dxTemplateVersion = parcel.readString();
        dxTemplateUrl = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(dxTemplateName);
        dest.writeString(dxTemplateVersion);
        dest.writeString(dxTemplateUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel and newArray delegate to helper methods that call the Parcel constructor or
     * allocate the array.
     */
    public static final Creator<CNRecommendTempInfo> CREATOR = new Creator() {
        @Override
        public CNRecommendTempInfo createFromParcel(Parcel parcel) {
            return newTempInfo(parcel);
        }

        public CNRecommendTempInfo newTempInfo(Parcel parcel) {
            return new CNRecommendTempInfo(parcel);
        }

        @Override
        public CNRecommendTempInfo[] newArray(int size) {
            return newTempInfoArray(size);
        }

        public CNRecommendTempInfo[] newTempInfoArray(int size) {
            return new CNRecommendTempInfo[size];
        }
    };
}
