/*
 * Holds content for a floating prompt on top of the shared ad bean and copies it through Android
 * Parcels. The content is a picture URL, a title, a subtitle, a button title, a count string, a
 * jump URL, a resource slot and tracking arguments. Parent fields go first on both sides, followed
 * by eight strings in one fixed order. A static ipc$super entry lets a patch in $ipChange run the
 * parent's writeToParcel, and every other method also forwards to $ipChange first when it is set.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PostBottomInviteFloatData extends BaseAdsBean implements Parcelable, IMTOPDataObject {
    
    public String picUrl;
    
    public String title;
    
    public String subtitle;
    
    public String buttonTitle;
    
    public String declineNumForShow;
    
    public String jumpUrl;
    
    /**
     * This is the slot held by the no-argument constructor; the five-argument constructor and
     * parcel reads overwrite it, even with null.
     */
    public String resourceSlot = "1990";
    
    public String utLdArgs;
    
    /**
     * Starts as an empty object for every instance, including those built from a Parcel, because
     * it is neither written nor read there; any content is lost in a round trip.
     */
    public JSONObject utArgs = new JSONObject();
    
    public PostBottomInviteFloatData() {
    }
    
    public PostBottomInviteFloatData(Parcel in) {
        super(in);
        picUrl = in.readString();
        title = in.readString();
        subtitle = in.readString();
        buttonTitle = in.readString();
        declineNumForShow = in.readString();
        jumpUrl = in.readString();
        // Replaces the default slot with whatever was written, so a null written at 603 comes back
        // null rather than as the default.
        resourceSlot = in.readString();
        utLdArgs = in.readString();
    }
    
    /**
     * Sets five display fields; declineNumForShow, jumpUrl and utLdArgs stay null, and
     * resourceSlot takes the argument even when it is null.
     */
    public PostBottomInviteFloatData(String picUrl, String title, String subtitle, String buttonTitle, String resourceSlot) {
        this.picUrl = picUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonTitle = buttonTitle;
        this.resourceSlot = resourceSlot;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // The parent writes first so that super(in) in the parcel constructor consumes the same
        // bytes before the eight strings.
        super.writeToParcel(dest, flags);
        dest.writeString(picUrl);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(buttonTitle);
        dest.writeString(declineNumForShow);
        dest.writeString(jumpUrl);
        dest.writeString(resourceSlot);
        dest.writeString(utLdArgs);
    }

    /**
     * 补丁代码调用父类方法的入口
     */
    public static Object ipc$super(PostBottomInviteFloatData data, String signature, Object... args)
            throws InstantReloadException {
        // Accepts one signature hash only; other signatures throw InstantReloadException with the
        // signature, its hash and this class path.
        if (signature.hashCode() != 603487776) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    signature, Integer.valueOf(signature.hashCode()), "com/milavan/wireless/ads/bean/PostBottomInviteFloatData"));
        }
        // args[0] must be a Parcel and args[1] a Number, or the casts throw ClassCastException.
        data.super$writeToParcel((Parcel) args[0], ((Number) args[1]).intValue());
        return null;
    }
    
    @Override
    public int describeContents() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * This private wrapper lets the static ipc$super call the parent's writeToParcel, which Java
     * only allows from an instance method.
     */
    private void super$writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static transient volatile IpChange $ipChange;

    public static final Creator<PostBottomInviteFloatData> CREATOR = new Creator<PostBottomInviteFloatData>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public PostBottomInviteFloatData createFromParcel(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (PostBottomInviteFloatData) $ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return create(in);
        }

        @Override
        public PostBottomInviteFloatData[] newArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (PostBottomInviteFloatData[]) $ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public PostBottomInviteFloatData create(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (PostBottomInviteFloatData) $ipChange.ipc$dispatch("e56fe64b", new Object[]{this, in});
            }
            // Builds through the parcel constructor, so the parent's fields are restored before
            // this class's strings.
            return new PostBottomInviteFloatData(in);
        }

        public PostBottomInviteFloatData[] createArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (PostBottomInviteFloatData[]) $ipChange.ipc$dispatch("ec65099d", new Object[]{this, new Integer(size)});
            }
            return new PostBottomInviteFloatData[size];
        }
    };
}
