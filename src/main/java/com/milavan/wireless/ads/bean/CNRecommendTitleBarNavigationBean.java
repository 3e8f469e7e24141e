/*
 * Describes a title-bar navigation area and copies it through Android Parcels: a type, an id, a
 * clickable flag, text with its format, a picture and a list of tag items. The parcel constructor
 * reads fields in the order writeToParcel writes them. The tag list is written element by element
 * through each tag item's own writeToParcel and rebuilt with that class's CREATOR, so changing the
 * tag item's parcel layout changes this one too. Each method forwards to $ipChange first when it
 * is set.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 导航区域属性
 */
public class CNRecommendTitleBarNavigationBean implements Parcelable, IMTOPDataObject {
    
    /**
     * 导航的类型
     */
    public String navigationType;
    
    /**
     * 导航的id
     */
    public String activityId;
    
    /**
     * 是否可点击
     */
    public boolean clickable;
    
    /**
     * 导航的文案
     */
    public String text;
    
    /**
     * 文案的格式
     */
    public String textFormat;
    
    /**
     * 图片
     */
    public String picture;
    
    /**
     * 标签列表
     */
    public List<CNRecommendTitleBarNavigationTagItemBean> tags;
    
    public CNRecommendTitleBarNavigationBean() {
    }
    
    public CNRecommendTitleBarNavigationBean(Parcel in) {
        navigationType = in.readString();
        activityId = in.readString();
        // clickable is a primitive written as 1 or 0; any nonzero byte reads back as true.
        clickable = in.readByte() != 0;
        text = in.readString();
        textFormat = in.readString();
        picture = in.readString();
        // Uses the tag item's CREATOR; a null list written by writeTypedList reads back as null,
        // not as an empty list.
        tags = in.createTypedArrayList(CNRecommendTitleBarNavigationTagItemBean.CREATOR);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A set patch object receives the call instead, and nothing is written locally.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(navigationType);
        dest.writeString(activityId);
        // Pairing this byte with the reader's != 0 check keeps true and false intact through a
        // round trip.
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeString(text);
        dest.writeString(textFormat);
        dest.writeString(picture);
        // Must stay last, mirroring the constructor, because the list's length prefix and its
        // elements follow the strings.
        dest.writeTypedList(tags);
    }
    
    @Override
    public int describeContents() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    public static transient volatile IpChange $ipChange;

    public static final Creator<CNRecommendTitleBarNavigationBean> CREATOR = new Creator<CNRecommendTitleBarNavigationBean>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public CNRecommendTitleBarNavigationBean createFromParcel(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarNavigationBean) $ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            // Delegates to create, which calls the parcel constructor unless its own dispatch
            // field is set.
            return create(in);
        }

        @Override
        public CNRecommendTitleBarNavigationBean[] newArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarNavigationBean[]) $ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public CNRecommendTitleBarNavigationBean create(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarNavigationBean) $ipChange.ipc$dispatch("d299c2b0", new Object[]{this, in});
            }
            return new CNRecommendTitleBarNavigationBean(in);
        }

        public CNRecommendTitleBarNavigationBean[] createArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (CNRecommendTitleBarNavigationBean[]) $ipChange.ipc$dispatch("6b359edc", new Object[]{this, new Integer(size)});
            }
            return new CNRecommendTitleBarNavigationBean[size];
        }
    };
}
