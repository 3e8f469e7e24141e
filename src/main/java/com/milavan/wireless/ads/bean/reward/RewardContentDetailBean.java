/*
 * Holds one entry of the popup detail list: a template code plus an item image and a button image.
 * It is Parcelable so that AccsRewardContentBean can carry it as a typed list.
 */
package com.milavan.wireless.ads.bean.reward;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * popup 退出窗 简案 图片和文案信息
 */
public class RewardContentDetailBean implements Parcelable, IMTOPDataObject {
    /**
     * 心愿单模板 标识
     */
    public String wishItemTemplateCode;
    /**
     * 心愿单商品图片
     */
    public String wishItemImg;
    /**
     * 心愿单按钮图片
     */
    public String wishItemButtonImg;

    public RewardContentDetailBean(){

    }

    /**
     * The read order is item image, button image, then template code. This differs from the
     * declaration order but matches writeToParcel, so both methods must change together.
     */
    public RewardContentDetailBean(Parcel in) {
        wishItemImg = in.readString();
        wishItemButtonImg = in.readString();
        wishItemTemplateCode = in.readString();
    }

    public static final Creator<RewardContentDetailBean> CREATOR = new Creator<RewardContentDetailBean>() {
        @Override
        public RewardContentDetailBean createFromParcel(Parcel in) {
            return new RewardContentDetailBean(in);
        }

        @Override
        public RewardContentDetailBean[] newArray(int size) {
            return new RewardContentDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Kept in the same order as the Parcel constructor, so that a round trip restores each
        // string into its own field.
        dest.writeString(wishItemImg);
        dest.writeString(wishItemButtonImg);
        dest.writeString(wishItemTemplateCode);
    }
}
