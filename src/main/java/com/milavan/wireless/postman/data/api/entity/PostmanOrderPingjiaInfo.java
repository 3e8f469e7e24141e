/*
 * Groups whether an order has an evaluation, its text and a list of mood packages, and parcels
 * them with the list stored as typed entries. writeTypedList writes no class name per element, so
 * createTypedArrayList must be given PostmanOrderPingjiaMood.CREATOR to rebuild each entry.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 评价整体结构
 */
public class PostmanOrderPingjiaInfo implements Parcelable,IMTOPDataObject{
    private boolean hasPingjia;//是否有评价
    private String evalText;//已评价的正文描述
    private List<PostmanOrderPingjiaMood> pingjiaMoodList;//评价的心情包

    public PostmanOrderPingjiaInfo(){}


    protected PostmanOrderPingjiaInfo(Parcel in) {
        // hasPingjia travels as one byte, and any non-zero byte reads back as true.
        hasPingjia = in.readByte() != 0;
        evalText = in.readString();
        // A list written as null comes back as null; otherwise the result is a new ArrayList whose
        // entries are built by the mood CREATOR.
        pingjiaMoodList = in.createTypedArrayList(PostmanOrderPingjiaMood.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasPingjia ? 1 : 0));
        dest.writeString(evalText);
        dest.writeTypedList(pingjiaMoodList);
    }

    public static final Creator<PostmanOrderPingjiaInfo> CREATOR = new Creator<PostmanOrderPingjiaInfo>() {
        @Override
        public PostmanOrderPingjiaInfo createFromParcel(Parcel in) {
            return new PostmanOrderPingjiaInfo(in);
        }

        @Override
        public PostmanOrderPingjiaInfo[] newArray(int size) {
            return new PostmanOrderPingjiaInfo[size];
        }
    };

    public boolean isHasPingjia() {
        return hasPingjia;
    }

    public void setHasPingjia(boolean hasPingjia) {
        this.hasPingjia = hasPingjia;
    }

    public String getEvalText() {
        return evalText;
    }

    public void setEvalText(String evalText) {
        this.evalText = evalText;
    }

    public List<PostmanOrderPingjiaMood> getPingjiaMoodList() {
        return pingjiaMoodList;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through that reference show
     * through the getter.
     */
    public void setPingjiaMoodList(List<PostmanOrderPingjiaMood> pingjiaMoodList) {
        this.pingjiaMoodList = pingjiaMoodList;
    }
}
