/*
 * Carries a reminder entry as a public-field model: its text, links, an image link, a strategy id,
 * a highlight flag and two nested objects. It can be passed through an Android Parcel.
 * writeToParcel emits six strings, then two nested parcelables, then one byte, and the Parcel
 * constructor reads them back in exactly that order, so the two lists must change together. Each
 * method first reads the static $ipChange hook. When the hook holds an IpChange, the call and its
 * arguments go to ipc$dispatch under a fixed key, and the local body is skipped.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReminderDTO implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * 提升亮点
     */
    public boolean highLight;
    public String imgUrl;
    /**
     * 描述文案
     */
    public String desc;
    public String strategyId;
    /**
     * 跳转链接
     */
    public String jumpUrl;
    public String subTitle;
    /**
     * 标题文案
     */
    public String title;

    public Feature feature;

    public WindowVO windowVO;

    public ReminderDTO() {
    }

    /**
     * The read order mirrors writeToParcel, not the order the fields are declared in. A new field
     * must be read at the same position where it is written, or every value after it shifts into
     * the wrong field.
     */
    public ReminderDTO(Parcel in) {
        strategyId = in.readString();
        title = in.readString();
        subTitle = in.readString();
        desc = in.readString();
        jumpUrl = in.readString();
        imgUrl = in.readString();
        // Each nested object is read with its own class's loader so the type named in the parcel
        // can be resolved. A null written by writeToParcel comes back as null.
        windowVO = in.readParcelable(WindowVO.class.getClassLoader());
        feature = in.readParcelable(Feature.class.getClassLoader());
        // The flag travels as one byte: true is written as 1, and any nonzero byte reads back as
        // true, so 1 gives true and 0 gives false.
        highLight = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Returns 0, meaning the contents hold no file descriptors, unless the hook answers; the
        // hook's Number result is then narrowed to int.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dest.writeString(strategyId);
            dest.writeString(title);
            dest.writeString(subTitle);
            dest.writeString(desc);
            dest.writeString(jumpUrl);
            dest.writeString(imgUrl);
            dest.writeParcelable(windowVO, flags);
            dest.writeParcelable(feature, flags);
            dest.writeByte(highLight ? (byte) 1 : 0);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    /**
     * Parcel uses this creator to rebuild instances and arrays. createFromParcel and newArray each
     * delegate to a typed helper, and every step can be redirected through the creator's own
     * $ipChange hook, which is separate from the outer class's hook.
     */
    public static final Parcelable.Creator<ReminderDTO> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return newReminderArray(size);
            }
            return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return createReminderFromParcel(source);
            }
            return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
        }

        public ReminderDTO createReminderFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new ReminderDTO(in);
            }
            return (ReminderDTO) ipChange.ipc$dispatch("ec033e41", new Object[]{this, in});
        }

        public ReminderDTO[] newReminderArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The new array's elements start as null; the caller fills them.
                return new ReminderDTO[size];
            }
            return (ReminderDTO[]) ipChange.ipc$dispatch("cae96bdc", new Object[]{this, new Integer(size)});
        }
    };
}
