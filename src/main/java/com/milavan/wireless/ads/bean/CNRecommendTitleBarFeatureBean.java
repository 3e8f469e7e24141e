/*
 * Carries title-bar feature settings and copies them through Android Parcels. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them. That order starts with
 * hidePicSelector rather than following the declared field order, so both sides must change
 * together. Each nullable Boolean flag travels as one byte: 0 for null, 1 for true, 2 for false.
 * The CREATOR builds instances through create and the parcel constructor, and every method first
 * hands the call to $ipChange when a patch object is installed there.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.bean.titlebar.CNRecommendTitleBarTestBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 标题栏 功能属性控制
 */
public class CNRecommendTitleBarFeatureBean implements Parcelable, IMTOPDataObject {
    
    public String selectIndex;
    
    public String tabBarsType;

    public CNRecommendTitleBarTestBean abId;
    
    public String trackPage;
    
    public Boolean showSearch = true;
    
    public Boolean hideTopPadding = false;
    
    public Boolean hidePicSelector;
    
    public Boolean isFloating = false;
    
    public CNRecommendTitleBarFeatureBean() {
    }
    
    /**
     * Field initializers run before this body, so defaults such as showSearch = true are
     * overwritten; a flag written as null (byte 0) comes back null, not with its default.
     */
    public CNRecommendTitleBarFeatureBean(Parcel in) {
        byte tmpHidePicSelector = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, any other value gives false; for
        // example a written false is byte 2, and 2 == 1 yields false.
        hidePicSelector = tmpHidePicSelector == 0 ? null : tmpHidePicSelector == 1;
        selectIndex = in.readString();
        tabBarsType = in.readString();
        // Reads the nested bean with the class loader of CNRecommendTitleBarTestBean so that its
        // type can be resolved while unparceling.
        abId = in.readParcelable(CNRecommendTitleBarTestBean.class.getClassLoader());
        trackPage = in.readString();
    
        byte tmpShowSearch = in.readByte();
        showSearch = tmpShowSearch == 0 ? null : tmpShowSearch == 1;
    
        byte tmpHideTopPadding = in.readByte();
        hideTopPadding = tmpHideTopPadding == 0 ? null : tmpHideTopPadding == 1;
    
        byte tmpIsFloating = in.readByte();
        isFloating = tmpIsFloating == 0 ? null : tmpIsFloating == 1;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch object is installed, the call and its arguments are forwarded to it under a
        // fixed key and the local body is skipped.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Must stay first, because the parcel constructor reads this byte before any string.
        dest.writeByte((byte) (hidePicSelector == null ? 0 : hidePicSelector ? 1 : 2));
        dest.writeString(selectIndex);
        dest.writeString(tabBarsType);
        dest.writeParcelable(abId, flags);
        dest.writeString(trackPage);
        dest.writeByte((byte) (showSearch == null ? 0 : showSearch ? 1 : 2));
        dest.writeByte((byte) (hideTopPadding == null ? 0 : hideTopPadding ? 1 : 2));
        dest.writeByte((byte) (isFloating == null ? 0 : isFloating ? 1 : 2));
    }
    
    @Override
    public int describeContents() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * Static, so it is shared by every instance; while it is null, the methods run their own
     * bodies.
     */
    public static transient volatile IpChange $ipChange;

    public static final Creator<CNRecommendTitleBarFeatureBean> CREATOR = new Creator<CNRecommendTitleBarFeatureBean>() {
        // The creator has its own dispatch field, separate from the bean's.
        public static transient volatile IpChange $ipChange;

        @Override
        public CNRecommendTitleBarFeatureBean createFromParcel(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarFeatureBean) $ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            // Delegates to create, so both entry points share one construction path.
            return create(in);
        }

        @Override
        public CNRecommendTitleBarFeatureBean[] newArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarFeatureBean[]) $ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public CNRecommendTitleBarFeatureBean create(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarFeatureBean) $ipChange.ipc$dispatch("cb78cefa", new Object[]{this, in});
            }
            return new CNRecommendTitleBarFeatureBean(in);
        }

        public CNRecommendTitleBarFeatureBean[] createArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarFeatureBean[]) $ipChange.ipc$dispatch("a4a72492", new Object[]{this, new Integer(size)});
            }
            return new CNRecommendTitleBarFeatureBean[size];
        }
    };
}
