/*
 * Holds the courier's and the sender's coordinates plus a distance value, and moves them between
 * Android components through a Parcel. The Parcel constructor reads the five doubles in exactly
 * the order writeToParcel writes them, and CREATOR is the hook Android uses to rebuild an
 * instance, so those two methods must always change together.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 配送距离信息
 */

public class PostmanDistanceInfoEntity implements Parcelable,IMTOPDataObject {
    /**
     * 配送人员经度
     */
    public double deliverUserLongitude;

    /**
     * 配送人员纬度
     */
    public double deliverUserLatitude;

    /**
     * 距离
     */
    public double distance;

    /**
     * 发件方经度
     */
    public double senderLongitude;

    /**
     * 发件方纬度
     */
    public double senderLatitude;

    public PostmanDistanceInfoEntity() {
    }


    /**
     * Values are read by position because a Parcel stores no field names, so moving any single
     * read shifts every later coordinate into the wrong field.
     */
    protected PostmanDistanceInfoEntity(Parcel in) {
        this.deliverUserLongitude = in.readDouble();
        this.deliverUserLatitude = in.readDouble();
        this.distance = in.readDouble();
        this.senderLongitude = in.readDouble();
        this.senderLatitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.deliverUserLongitude);
        dest.writeDouble(this.deliverUserLatitude);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.senderLongitude);
        dest.writeDouble(this.senderLatitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, while newArray only allocates an array
     * whose slots are all null.
     */
    public static final Creator<PostmanDistanceInfoEntity> CREATOR = new Creator<PostmanDistanceInfoEntity>() {
        @Override
        public PostmanDistanceInfoEntity createFromParcel(Parcel source) {
            return new PostmanDistanceInfoEntity(source);
        }

        @Override
        public PostmanDistanceInfoEntity[] newArray(int size) {
            return new PostmanDistanceInfoEntity[size];
        }
    };
}
