/*
 * Extends the shared ad bean with one extra string, grayScale, and copies it through Android
 * Parcels. The parcel layout is the parent's fields first, then grayScale. The parcel constructor
 * calls super(in) before reading, and writeToParcel calls the parent's write before writing. A
 * static ipc$super entry lets a patch installed in $ipChange still run the parent's writeToParcel
 * for a given instance.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * Feeds 详情页面广告 bean
 */
public class FeedsDetailOptimizeAdsBean extends BaseAdsBean implements Parcelable {
    
    /**
     * The default is the text "false", not a Boolean; reading from a Parcel replaces it, with null
     * if null was written.
     */
    public String grayScale = "false";
    
    public FeedsDetailOptimizeAdsBean() {
    }
    
    public FeedsDetailOptimizeAdsBean(Parcel in) {
        // Without this call, grayScale would be read from the bytes the parent wrote.
        super(in);
        grayScale = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        super.writeToParcel(dest, flags);
        dest.writeString(grayScale);
    }

    /**
     * 补丁代码调用父类方法的入口
     */
    public static Object ipc$super(FeedsDetailOptimizeAdsBean bean, String signature, Object... args)
            throws InstantReloadException {
        // Only one signature hash is accepted; any other signature raises InstantReloadException
        // naming the signature, its hash and this class.
        if (signature.hashCode() != 603487776) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    signature, Integer.valueOf(signature.hashCode()), "com/milavan/wireless/ads/bean/FeedsDetailOptimizeAdsBean"));
        }
        // args[0] must be the Parcel and args[1] a Number holding the flags, or the casts throw.
        bean.super$writeToParcel((Parcel) args[0], ((Number) args[1]).intValue());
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
     * Java allows super calls only from an instance method acting on this, so this private wrapper
     * gives the static ipc$super a way to reach the parent's writeToParcel.
     */
    private void super$writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static transient volatile IpChange $ipChange;

    public static final Creator<FeedsDetailOptimizeAdsBean> CREATOR = new Creator<FeedsDetailOptimizeAdsBean>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public FeedsDetailOptimizeAdsBean createFromParcel(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (FeedsDetailOptimizeAdsBean) $ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return create(in);
        }

        @Override
        public FeedsDetailOptimizeAdsBean[] newArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (FeedsDetailOptimizeAdsBean[]) $ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public FeedsDetailOptimizeAdsBean create(Parcel in) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (FeedsDetailOptimizeAdsBean) $ipChange.ipc$dispatch("6890e2db", new Object[]{this, in});
            }
            return new FeedsDetailOptimizeAdsBean(in);
        }

        public FeedsDetailOptimizeAdsBean[] createArray(int size) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (FeedsDetailOptimizeAdsBean[]) $ipChange.ipc$dispatch("a2587beb", new Object[]{this, new Integer(size)});
            }
            return new FeedsDetailOptimizeAdsBean[size];
        }
    };
}
