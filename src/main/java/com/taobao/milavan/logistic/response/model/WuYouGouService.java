/*
 * Service info bundle of a WuYouGouServiceIcon list and three strings, Parcelable. The list is
 * written first with writeTypedList and rebuilt with the icon class's CREATOR, then the strings
 * follow in declaration order.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WuYouGouService implements Parcelable,IMTOPDataObject {

    public List<WuYouGouServiceIcon> serviceIconList;
    public String jumpUrl;
    public String serviceBubbleDesc;
    public String serviceBubbleUrl;

    public WuYouGouService() {
    }

    protected WuYouGouService(Parcel in) {
        // A null list written by writeTypedList reads back as null; an empty list reads back as an
        // empty ArrayList.
        serviceIconList = in.createTypedArrayList(WuYouGouServiceIcon.CREATOR);
        jumpUrl = in.readString();
        serviceBubbleDesc = in.readString();
        serviceBubbleUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must stay first to match the constructor's read order.
        dest.writeTypedList(serviceIconList);
        dest.writeString(jumpUrl);
        dest.writeString(serviceBubbleDesc);
        dest.writeString(serviceBubbleUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WuYouGouService> CREATOR = new Creator<WuYouGouService>() {
        @Override
        public WuYouGouService createFromParcel(Parcel in) {
            return new WuYouGouService(in);
        }

        @Override
        public WuYouGouService[] newArray(int size) {
            return new WuYouGouService[size];
        }
    };
}
