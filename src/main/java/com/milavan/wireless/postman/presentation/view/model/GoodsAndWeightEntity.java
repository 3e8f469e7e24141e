/*
 * Carries a list of goods labels, a chosen weight and two price figures between Android components
 * by writing them into a Parcel. A Parcel keeps no field names, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR is the hook the platform uses to
 * rebuild single objects and arrays from a Parcel.
 */
package com.milavan.wireless.postman.presentation.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsAndWeightEntity implements Parcelable {

    public List<Label> goods;
    public int chooseWeight;
    public double initialWeightMoney;
    public double continueIntervalWeightMoney;

    public GoodsAndWeightEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker, and createTypedArrayList reads it back as null, so
        // goods may be null after a round trip.
        dest.writeTypedList(this.goods);
        dest.writeInt(this.chooseWeight);
        dest.writeDouble(this.initialWeightMoney);
        dest.writeDouble(this.continueIntervalWeightMoney);
    }

    /**
     * Reads the fields in exactly the order they were written: the list, the int, then the two
     * doubles. A new field has to go in at the same position in both methods.
     */
    protected GoodsAndWeightEntity(Parcel in) {
        this.goods = in.createTypedArrayList(Label.CREATOR);
        this.chooseWeight = in.readInt();
        this.initialWeightMoney = in.readDouble();
        this.continueIntervalWeightMoney = in.readDouble();
    }

    public static final Creator<GoodsAndWeightEntity> CREATOR = new Creator<GoodsAndWeightEntity>() {
        @Override
        public GoodsAndWeightEntity createFromParcel(Parcel source) {
            return new GoodsAndWeightEntity(source);
        }

        @Override
        public GoodsAndWeightEntity[] newArray(int size) {
            return new GoodsAndWeightEntity[size];
        }
    };
}
