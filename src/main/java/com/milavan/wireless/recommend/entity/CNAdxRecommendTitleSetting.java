/*
 * Holds two on/off settings, openForbidRecommend and openForbid4gAutoPlay, as a Parcelable.
 * writeToParcel stores each as one byte, the recommend flag first, and the Parcel constructor
 * reads them back in that order. CREATOR routes createFromParcel through createSetting to that
 * constructor. Each method except the constructors yields to the static $ipChange hook when it is
 * set.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendTitleSetting implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    /**
     * Both flags are false for an object made with the no-arg constructor.
     */
    public boolean openForbidRecommend;
    public boolean openForbid4gAutoPlay;

    /**
     * newArray goes through createSettingArray and returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<CNAdxRecommendTitleSetting> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public CNAdxRecommendTitleSetting createSetting(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNAdxRecommendTitleSetting) ipChange.ipc$dispatch("8b129a64", new Object[]{this, in});
            }
            return new CNAdxRecommendTitleSetting(in);
        }

        public CNAdxRecommendTitleSetting[] createSettingArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNAdxRecommendTitleSetting[]) ipChange.ipc$dispatch("1ffa4888",
                        new Object[]{this, new Integer(size)});
            }
            return new CNAdxRecommendTitleSetting[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }
            return createSetting(source);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createSettingArray(size);
        }
    };

    public CNAdxRecommendTitleSetting() {
    }

    /**
     * Any nonzero byte reads as true. For example, bytes 1 then 0 give openForbidRecommend true
     * and openForbid4gAutoPlay false.
     */
    public CNAdxRecommendTitleSetting(Parcel in) {
        this.openForbidRecommend = in.readByte() != 0;
        this.openForbid4gAutoPlay = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Exactly two bytes are written per object, and their order must match the constructor's
        // reads.
        dest.writeByte((byte) (this.openForbidRecommend ? 1 : 0));
        dest.writeByte((byte) (this.openForbid4gAutoPlay ? 1 : 0));
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // 0 means no special objects such as file descriptors are flagged in the written data.
        return 0;
    }
}
