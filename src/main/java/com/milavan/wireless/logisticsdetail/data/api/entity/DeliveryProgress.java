/*
 * Holds delivery progress data and parcels it: departure and destination names, a progress type
 * and fraction, two descriptions, a map-mode flag, a logo URL and a courier distance in metres.
 * Fields are read back in the same order writeToParcel writes them.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeliveryProgress implements Parcelable, IMTOPDataObject {

    // -----服务的公共信息----------------
    public String departureName; // 出发地名称
    public String destinationName; // 目的地名称
    public int progressType;
    /**
     * Written with writeFloat and read with readFloat; switching either side to another width
     * misaligns all later fields.
     */
    public float progress;
    @Deprecated
    public String progressDesc; // 详细的描述
    public String resultDesc; // 抽象的描述

    // 触发录单为true
    public boolean canEnterPackageMapMode;
    // 商家icon
    public String serviceLogoUrl;
    // 与快递员当前的距离，单位米
    public int expressmanDistance;

    public DeliveryProgress() {
    }

    protected DeliveryProgress(Parcel in) {
        departureName = in.readString();
        destinationName = in.readString();
        progressType = in.readInt();
        progress = in.readFloat();
        // Deprecated but still parcelled; removing it from only one side would shift resultDesc
        // and everything after it.
        progressDesc = in.readString();
        resultDesc = in.readString();
        canEnterPackageMapMode = in.readByte() != 0;
        serviceLogoUrl = in.readString();
        // Last value in the stream, so new fields appended after it on both sides leave earlier
        // positions unchanged.
        expressmanDistance = in.readInt();
    }

    public static final Creator<DeliveryProgress> CREATOR = new Creator<DeliveryProgress>() {
        @Override
        public DeliveryProgress createFromParcel(Parcel in) {
            return new DeliveryProgress(in);
        }

        @Override
        public DeliveryProgress[] newArray(int size) {
            return new DeliveryProgress[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departureName);
        dest.writeString(destinationName);
        dest.writeInt(progressType);
        dest.writeFloat(progress);
        dest.writeString(progressDesc);
        dest.writeString(resultDesc);
        dest.writeByte((byte) (canEnterPackageMapMode ? 1 : 0));
        dest.writeString(serviceLogoUrl);
        dest.writeInt(expressmanDistance);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
