/*
 * Holds one navigation tag as three strings and copies them through Android Parcels in the fixed
 * order tagType, textColor, content. CNRecommendTitleBarNavigationBean writes and rebuilds its tag
 * list through this class's writeToParcel and CREATOR, so this layout is part of that bean's
 * parcel too. Each method forwards to $ipChange first when it is set.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 标签属性：标签类型、标签文案、文案颜色
 */
public class CNRecommendTitleBarNavigationTagItemBean implements Parcelable, IMTOPDataObject {
    
    /**
     * 标签类型
     */
    public String tagType;
    /**
     * 标签文案颜色
     */
    public String textColor;
    /**
     * 文案
     */
    public String content;
    
    public CNRecommendTitleBarNavigationTagItemBean() {
    }
    
    /**
     * Must read in the same order that writeToParcel writes; strings carry no names, so a mismatch
     * swaps content and color without any error.
     */
    public CNRecommendTitleBarNavigationTagItemBean(Parcel in) {
        tagType = in.readString();
        textColor = in.readString();
        content = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written here only when no patch object takes the call.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(tagType);
        dest.writeString(textColor);
        dest.writeString(content);
    }
    
    @Override
    public int describeContents() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // 0 means no file descriptors are in the parcel.
        return 0;
    }

    public static transient volatile IpChange $ipChange;

    public static final Creator<CNRecommendTitleBarNavigationTagItemBean> CREATOR = new Creator<CNRecommendTitleBarNavigationTagItemBean>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public CNRecommendTitleBarNavigationTagItemBean createFromParcel(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarNavigationTagItemBean) $ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            // Delegates to create, which builds the item through the parcel constructor.
            return create(in);
        }

        @Override
        public CNRecommendTitleBarNavigationTagItemBean[] newArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarNavigationTagItemBean[]) $ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public CNRecommendTitleBarNavigationTagItemBean create(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarNavigationTagItemBean) $ipChange.ipc$dispatch("36e6953a", new Object[]{this, in});
            }
            return new CNRecommendTitleBarNavigationTagItemBean(in);
        }

        public CNRecommendTitleBarNavigationTagItemBean[] createArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarNavigationTagItemBean[]) $ipChange.ipc$dispatch("17ea00ec", new Object[]{this, new Integer(size)});
            }
            // Returns a typed array of size null slots, as Parcel expects when it builds arrays of
            // this type.
            return new CNRecommendTitleBarNavigationTagItemBean[size];
        }
    };
}
