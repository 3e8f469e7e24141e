/*
 * Carries a map route across a Parcel: the route's latitude/longitude points and a total distance
 * kept as a string. The Parcel constructor reads the list and then the string, in the same order
 * writeToParcel writes them.
 */
package com.taobao.cainiao.logistic.ui.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class LogisticDetailGaodeEntity implements Parcelable {

    public List<LatLng> polylineList;  // 路线经纬度

    public String totalDistnce;  // 总距离

    public LogisticDetailGaodeEntity() {
    }

    protected LogisticDetailGaodeEntity(Parcel in) {
        // Pairs with writeTypedList; a null list written there comes back as null here.
        polylineList = in.createTypedArrayList(LatLng.CREATOR);
        totalDistnce = in.readString();
    }

    public static final Creator<LogisticDetailGaodeEntity> CREATOR = new Creator<LogisticDetailGaodeEntity>() {
        @Override
        public LogisticDetailGaodeEntity createFromParcel(Parcel in) {
            return new LogisticDetailGaodeEntity(in);
        }

        @Override
        public LogisticDetailGaodeEntity[] newArray(int size) {
            return new LogisticDetailGaodeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and the distance second, matching the Parcel constructor.
        dest.writeTypedList(polylineList);
        dest.writeString(totalDistnce);
    }
}
