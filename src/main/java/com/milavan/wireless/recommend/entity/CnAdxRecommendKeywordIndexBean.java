/*
 * Parcelable holder for three strings (index, content, clickUrl) that round-trips through a
 * Parcel. The constructor reads and writeToParcel writes the strings in the same order, and
 * CREATOR rebuilds instances from that data.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CnAdxRecommendKeywordIndexBean implements Parcelable, IMTOPDataObject {
    /**
     * Kept as a string, so no numeric check happens when it is assigned or parcelled.
     */
    public String index;
    public String content;
    public String clickUrl;

    public CnAdxRecommendKeywordIndexBean() {
        super();
    }

    /**
     * The read order must match writeToParcel exactly, or content and clickUrl would swap values.
     */
    public CnAdxRecommendKeywordIndexBean(Parcel parcel) {
        index = parcel.readString();
        content = parcel.readString();
        clickUrl = parcel.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeString(content);
        dest.writeString(clickUrl);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray yields an array of nulls of the given size, and createFromParcel builds a fresh
     * instance per read.
     */
    public static final Creator<CnAdxRecommendKeywordIndexBean> CREATOR = new Creator() {
        @Override
        public CnAdxRecommendKeywordIndexBean createFromParcel(Parcel parcel) {
            return newKeywordIndexBean(parcel);
        }

        public CnAdxRecommendKeywordIndexBean newKeywordIndexBean(Parcel parcel) {
            return new CnAdxRecommendKeywordIndexBean(parcel);
        }

        @Override
        public CnAdxRecommendKeywordIndexBean[] newArray(int size) {
            return newKeywordIndexBeanArray(size);
        }

        public CnAdxRecommendKeywordIndexBean[] newKeywordIndexBeanArray(int size) {
            return new CnAdxRecommendKeywordIndexBean[size];
        }
    };
}
