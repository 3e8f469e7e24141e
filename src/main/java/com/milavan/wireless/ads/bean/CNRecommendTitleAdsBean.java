/*
 * Title bar ad data built on BaseAdsBean: navigation entries, tab items, a tab bar type, a
 * navigation interval and a test bean, carried between components as a Parcelable.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.milavan.wireless.ads.bean.titlebar.CNRecommendTitleBarTestBean;

import java.util.List;

public class CNRecommendTitleAdsBean extends BaseAdsBean implements Parcelable {

    public String tabBarsType;
    public String navigationInterval;
    public List<CNRecommendTitleBarNavigationBean> navigationList;
    public CNRecommendTitleBarTestBean abId;
    public List<CNRecommendTitleBarItemAdsBean> tabList;


    public CNRecommendTitleAdsBean() {
        super();
        // These defaults apply only to beans made with this constructor; the Parcel constructor
        // takes every field from the parcel instead.
        tabBarsType = "COMMON_TYPE";
        navigationInterval = "2500";
    }

    public CNRecommendTitleAdsBean(Parcel in) {
        // The base bean's fields come first in the parcel, then these five in the same order
        // writeToParcel uses; a mismatch would read one field's bytes as another's.
        super(in);
        navigationList = in.createTypedArrayList(CNRecommendTitleBarNavigationBean.CREATOR);
        tabBarsType = in.readString();
        tabList = in.createTypedArrayList(CNRecommendTitleBarItemAdsBean.CREATOR);
        navigationInterval = in.readString();
        abId = in.readParcelable(CNRecommendTitleBarTestBean.class.getClassLoader());
    }

    public static final Creator<CNRecommendTitleAdsBean> CREATOR = new Creator<CNRecommendTitleAdsBean>() {
        @Override
        public CNRecommendTitleAdsBean createFromParcel(Parcel in) {
            return new CNRecommendTitleAdsBean(in);
        }

        @Override
        public CNRecommendTitleAdsBean[] newArray(int size) {
            return new CNRecommendTitleAdsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // super.writeToParcel must run first to match super(in) in the reading constructor.
        super.writeToParcel(parcel, i);
        parcel.writeTypedList(navigationList);
        parcel.writeString(tabBarsType);
        parcel.writeTypedList(tabList);
        parcel.writeString(navigationInterval);
        parcel.writeParcelable(abId, i);
    }

}
