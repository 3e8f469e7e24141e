/*
 * Holds one delivery service option (id, name, time, show title, type, remark and price) so it can
 * pass between Android components as a Parcelable, and it also implements IMTOPDataObject. The
 * parcel constructor and writeToParcel form one protocol: six strings in a fixed order, then the
 * price as a double. The getters and setters cover only the price, show title and id; every other
 * field is read and written directly.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PostmanOrderServiceInfoEntity implements Parcelable,IMTOPDataObject {

    /**
     * Service id strings; SERVICE_ID_2H has the same value as
     * OrderServiceInfo.TWO_HOUR_SERVICE_ID.
     */
    public static final String SERVICE_ID_30M = "1001";//半小时达
    public static final String SERVICE_ID_2H = "1002";//2小时达

    public double servicePrice;
    public String serviceId;
    public String serviceName;
    public String serviceTime;
    public String serviceShowTitle;
    public String serviceType;
    public String remark;


    public PostmanOrderServiceInfoEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with the price read last. A
     * mismatch would shift every later value, so a new field must go at the same position in both
     * methods.
     */
    protected PostmanOrderServiceInfoEntity(Parcel in) {
        serviceId = in.readString();
        serviceName = in.readString();
        serviceTime = in.readString();
        serviceShowTitle = in.readString();
        serviceType = in.readString();
        remark = in.readString();
        servicePrice = in.readDouble();
    }

    public static final Creator<PostmanOrderServiceInfoEntity> CREATOR = new Creator<PostmanOrderServiceInfoEntity>() {
        @Override
        public PostmanOrderServiceInfoEntity createFromParcel(Parcel in) {
            return new PostmanOrderServiceInfoEntity(in);
        }

        @Override
        public PostmanOrderServiceInfoEntity[] newArray(int size) {
            return new PostmanOrderServiceInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(serviceTime);
        dest.writeString(serviceShowTitle);
        dest.writeString(serviceType);
        dest.writeString(remark);
        dest.writeDouble(servicePrice);
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public String getServiceShowTitle() {
        return serviceShowTitle;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setServiceShowTitle(String serviceShowTitle) {
        this.serviceShowTitle = serviceShowTitle;
    }
}
