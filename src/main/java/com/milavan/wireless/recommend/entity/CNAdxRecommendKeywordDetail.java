/*
 * Holds a keyword block's icon URL, title and list of keyword beans, flattens them to an Android
 * Parcel, and uses its CREATOR to rebuild them.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendKeywordDetail implements Parcelable, IMTOPDataObject {
    public List<CnAdxRecommendKeywordIndexBean> words;
    public String icon;//icon url
    public String title;//标题

    public CNAdxRecommendKeywordDetail() {

    }

    /**
     * Mirrors writeToParcel's order: icon, title, then the typed list, which decodes each entry
     * with CnAdxRecommendKeywordIndexBean.CREATOR; a null list written as -1 comes back as null.
     */
    public CNAdxRecommendKeywordDetail(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.words=in.createTypedArrayList(CnAdxRecommendKeywordIndexBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeTypedList(words);
    }

    public static final Creator<CNAdxRecommendKeywordDetail> CREATOR = new Creator<CNAdxRecommendKeywordDetail>() {
        @Override
        public CNAdxRecommendKeywordDetail createFromParcel(Parcel in) {
            return new CNAdxRecommendKeywordDetail(in);
        }

        @Override
        public CNAdxRecommendKeywordDetail[] newArray(int size) {
            return new CNAdxRecommendKeywordDetail[size];
        }
    };
}
