/*
 * Holds the content of one title-bar ad tab and copies it through Android Parcels: a title, two
 * picture strings, and several code and type strings. writeToParcel writes seven strings, and the
 * parcel constructor reads them back in the same order. requestParams is not part of the parcel,
 * so an instance rebuilt through CREATOR has it null. Each method defers to $ipChange first when
 * it is set.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 标题栏 title 广告内容
 */
public class CNRecommendTitleBarItemAdsBean implements Parcelable, IMTOPDataObject {
    
    public String title;
    
    public String unSelectedPicture;
    
    public String selectedPicture;
    
    public String code;
    
    public String showTabType;
    
    public String showFeedsType;
    
    public String pitId;
    
    public JSONObject requestParams;
    
    public CNRecommendTitleBarItemAdsBean() {
    }
    
    /**
     * Sets only title; every other field stays null.
     */
    public CNRecommendTitleBarItemAdsBean(String title) {
        this.title = title;
    }
    
    /**
     * The read order must match writeToParcel exactly; Parcel strings carry no names, so swapping
     * two lines would silently swap their values.
     */
    public CNRecommendTitleBarItemAdsBean(Parcel in) {
        title = in.readString();
        unSelectedPicture = in.readString();
        selectedPicture = in.readString();
        code = in.readString();
        showTabType = in.readString();
        showFeedsType = in.readString();
        pitId = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a patch object installed, the write is forwarded to it and nothing is written here.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(title);
        dest.writeString(unSelectedPicture);
        dest.writeString(selectedPicture);
        dest.writeString(code);
        dest.writeString(showTabType);
        dest.writeString(showFeedsType);
        dest.writeString(pitId);
    }
    
    @Override
    public int describeContents() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static transient volatile IpChange $ipChange;

    public static final Creator<CNRecommendTitleBarItemAdsBean> CREATOR = new Creator<CNRecommendTitleBarItemAdsBean>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public CNRecommendTitleBarItemAdsBean createFromParcel(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarItemAdsBean) $ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            // Routed through create, so a patch on create also affects parcel reads.
            return create(in);
        }

        @Override
        public CNRecommendTitleBarItemAdsBean[] newArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarItemAdsBean[]) $ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            // Routes to createArray, which returns an array of size null slots to be filled by the
            // caller.
            return createArray(size);
        }

        public CNRecommendTitleBarItemAdsBean create(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarItemAdsBean) $ipChange.ipc$dispatch("30b6df34", new Object[]{this, in});
            }
            return new CNRecommendTitleBarItemAdsBean(in);
        }

        public CNRecommendTitleBarItemAdsBean[] createArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarItemAdsBean[]) $ipChange.ipc$dispatch("ee66c3aa", new Object[]{this, new Integer(size)});
            }
            return new CNRecommendTitleBarItemAdsBean[size];
        }
    };
}
