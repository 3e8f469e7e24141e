/*
 * Title bar ad data with navigation entries, a feature bean, text and picture category item lists
 * and a navigation interval, carried between components as a Parcelable and marked as an mtop data
 * object.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNRecommendTitleBarAdsBean implements Parcelable, IMTOPDataObject {

    public ArrayList<CNRecommendTitleBarNavigationBean> navigationList;
    public CNRecommendTitleBarFeatureBean feature;
    public ArrayList<CNRecommendTitleBarItemAdsBean> titleCatList;
    public ArrayList<CNRecommendTitleBarItemAdsBean> picCatList;
    public String navigationInterval;


    public CNRecommendTitleBarAdsBean(){
        super();
        // A bean made this way starts with empty lists and an empty feature bean, so its fields
        // hold no nulls until replaced; a bean read from a Parcel gets null wherever null was
        // written.
        navigationList = new ArrayList<CNRecommendTitleBarNavigationBean>();
        feature = new CNRecommendTitleBarFeatureBean();
        titleCatList = new ArrayList<CNRecommendTitleBarItemAdsBean>();
        picCatList = new ArrayList<CNRecommendTitleBarItemAdsBean>();
        navigationInterval = "2500";
    }

    public CNRecommendTitleBarAdsBean(Parcel in) {
        // Field order here must match writeToParcel exactly: navigation list, feature, title
        // category list, picture category list, interval.
        navigationList = in.createTypedArrayList(CNRecommendTitleBarNavigationBean.CREATOR);
        feature = in.readParcelable(CNRecommendTitleBarFeatureBean.class.getClassLoader());
        titleCatList = in.createTypedArrayList(CNRecommendTitleBarItemAdsBean.CREATOR);
        picCatList = in.createTypedArrayList(CNRecommendTitleBarItemAdsBean.CREATOR);
        navigationInterval = in.readString();
    }

    public static final Creator<CNRecommendTitleBarAdsBean> CREATOR = new Creator<CNRecommendTitleBarAdsBean>() {
        @Override
        public CNRecommendTitleBarAdsBean createFromParcel(Parcel in) {
            return new CNRecommendTitleBarAdsBean(in);
        }

        @Override
        public CNRecommendTitleBarAdsBean[] newArray(int size) {
            return new CNRecommendTitleBarAdsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(navigationList);
        parcel.writeParcelable(feature, i);
        parcel.writeTypedList(titleCatList);
        parcel.writeTypedList(picCatList);
        parcel.writeString(navigationInterval);
    }
}
