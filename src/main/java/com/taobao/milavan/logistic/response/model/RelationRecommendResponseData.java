/*
 * Wrapper for a list of recommended content items that can cross process or component boundaries
 * as a Parcelable. writeToParcel and the Parcel constructor must stay symmetric: the list is
 * written as one typed list and read back with RecommendContent's creator.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisement.ui.entity.RecommendContent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RelationRecommendResponseData implements Parcelable, IMTOPDataObject {

    public List<RecommendContent> result;

    protected RelationRecommendResponseData(Parcel in) {
        // Reads in the same order and format that writeToParcel writes; a list written as null is
        // read back as null.
        result = in.createTypedArrayList(RecommendContent.CREATOR);
    }

    public RelationRecommendResponseData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RelationRecommendResponseData> CREATOR = new Creator<RelationRecommendResponseData>() {
        @Override
        public RelationRecommendResponseData createFromParcel(Parcel in) {
            return new RelationRecommendResponseData(in);
        }

        @Override
        public RelationRecommendResponseData[] newArray(int size) {
            return new RelationRecommendResponseData[size];
        }
    };
}
