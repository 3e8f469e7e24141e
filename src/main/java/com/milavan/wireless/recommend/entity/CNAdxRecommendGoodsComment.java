/*
 * Holds a goods comment's text and its type string and passes them through an Android Parcel.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendGoodsComment implements Parcelable, IMTOPDataObject {
    public String content;//商品评论
    public String type;

    public CNAdxRecommendGoodsComment() {

    }

    /**
     * Reads content, then type, the order writeToParcel writes them; swapping either side
     * exchanges the two values.
     */
    public CNAdxRecommendGoodsComment(Parcel in) {
        this.content = in.readString();
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(type);
    }

    public static final Creator<CNAdxRecommendGoodsComment> CREATOR = new Creator<CNAdxRecommendGoodsComment>() {
        @Override
        public CNAdxRecommendGoodsComment createFromParcel(Parcel in) {
            return new CNAdxRecommendGoodsComment(in);
        }

        @Override
        public CNAdxRecommendGoodsComment[] newArray(int size) {
            return new CNAdxRecommendGoodsComment[size];
        }
    };
}
