/*
 * Holds the display data for a goods card (images, labels and a list of buttons) and passes it
 * between Android components through a Parcel. A Parcel is read back position by position, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order: seven nested
 * Parcelables, then the button list. Any new field has to go into both methods at matching
 * positions.
 */
package com.taobao.milavan.logistic.js.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsImageData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsDetailGoodsCardData implements Parcelable, IMTOPDataObject {

    //整个视图左边的图片（商家头像/商品头像）
    public LogisticsImageData iconImage;
    //图标的标签，如拼单
    public LogisticsLabelData iconLabel;
    //视图顶部的图标
    public LogisticsImageData tagImage;
    //商品标题
    public LogisticsLabelData titleLabel;
    //次标题（桂林市·6kg）
    public LogisticsLabelData subTitleLabel;
    /**
     * Like the other nested objects, this may be null; writeParcelable and readParcelable carry a
     * null through and return it as null.
     */
    public LogisticsImageData subTitleImage;
    //描述内容（商品备注）
    public LogisticsLabelData desLabel;
    //按钮数组
    public List<LogisticsButtonData> buttonArray;


    /**
     * The platform uses this to rebuild instances from a Parcel, and each call hands the Parcel to
     * the protected constructor below.
     */
    public static final Creator<LogisticsDetailGoodsCardData> CREATOR = new Creator<LogisticsDetailGoodsCardData>() {
        @Override
        public LogisticsDetailGoodsCardData createFromParcel(Parcel in) {
            return new LogisticsDetailGoodsCardData(in);
        }

        @Override
        public LogisticsDetailGoodsCardData[] newArray(int size) {
            return new LogisticsDetailGoodsCardData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written with its class name, so the matching readParcelable needs
        // only a class loader to find the right CREATOR.
        dest.writeParcelable(this.iconImage, flags);
        dest.writeParcelable(this.iconLabel, flags);
        dest.writeParcelable(this.tagImage, flags);
        dest.writeParcelable(this.titleLabel, flags);
        dest.writeParcelable(this.subTitleLabel, flags);
        dest.writeParcelable(this.subTitleImage, flags);
        dest.writeParcelable(this.desLabel, flags);
        // writeList tags each element with its type, and the readList call in the constructor
        // depends on those tags.
        dest.writeList(this.buttonArray);
    }

    public LogisticsDetailGoodsCardData() {
    }

    protected LogisticsDetailGoodsCardData(Parcel in) {
        this.iconImage = in.readParcelable(LogisticsImageData.class.getClassLoader());
        this.iconLabel = in.readParcelable(LogisticsLabelData.class.getClassLoader());
        this.tagImage = in.readParcelable(LogisticsImageData.class.getClassLoader());
        this.titleLabel = in.readParcelable(LogisticsLabelData.class.getClassLoader());
        this.subTitleLabel = in.readParcelable(LogisticsLabelData.class.getClassLoader());
        this.subTitleImage = in.readParcelable(LogisticsImageData.class.getClassLoader());
        this.desLabel = in.readParcelable(LogisticsLabelData.class.getClassLoader());

        // readList only appends to a list it is given, so a fresh list is made first. A
        // buttonArray that was null when written comes back here as an empty list.
        this.buttonArray = new ArrayList<>();
        in.readList(buttonArray,LogisticsButtonData.class.getClassLoader());
    }
}
