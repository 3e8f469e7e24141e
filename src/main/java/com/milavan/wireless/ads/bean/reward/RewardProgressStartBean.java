/*
 * Holds the start template for reward progress: a template code, a display image, a nested
 * RewardProgressDetailBean as its material, and a flag for showing the bottom button image. The
 * Parcel round trip nests the material through writeParcelable and readParcelable. It stores the
 * flag as one byte at the end.
 */
package com.milavan.wireless.ads.bean.reward;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RewardProgressStartBean implements Parcelable, IMTOPDataObject {

    /**
     * 模板标识
     */
    public String templateCode;
    /**
     * 展示红包模板图片
     */
    public String image;
    /**
     * 模板素材
     */
    public RewardProgressDetailBean material;
    /**
     * 是否展示底部按钮图片
     */
    public boolean isShowBottomButtonImg;

    public RewardProgressStartBean() {

    }

    public RewardProgressStartBean(Parcel in) {
        templateCode = in.readString();
        image = in.readString();
        // Uses RewardProgressDetailBean's class loader so that the nested object's class can be
        // found. A material written as null reads back as null.
        material = in.readParcelable(RewardProgressDetailBean.class.getClassLoader());
        // The boolean is stored as one byte, and any nonzero byte reads back as true.
        isShowBottomButtonImg = in.readByte() != 0;
    }

    public static final Creator<RewardProgressStartBean> CREATOR = new Creator<RewardProgressStartBean>() {
        @Override
        public RewardProgressStartBean createFromParcel(Parcel in) {
            return new RewardProgressStartBean(in);
        }

        @Override
        public RewardProgressStartBean[] newArray(int size) {
            return new RewardProgressStartBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateCode);
        dest.writeString(image);
        // writeParcelable records the material's class before its contents and passes the caller's
        // flags down to it.
        dest.writeParcelable(material, flags);
        dest.writeByte((byte) (isShowBottomButtonImg ? 1 : 0));
    }
}
