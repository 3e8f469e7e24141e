/*
 * Holds a server-supplied list of DynamicServerConfigPitBean rules and a string-to-string map, and
 * lets Android parcel them as one object. writeToParcel writes the typed list and then the map,
 * and the Parcel constructor reads them back in that order. Each list element is rebuilt through
 * DynamicServerConfigPitBean.CREATOR, which in turn rebuilds its own nested page beans, so
 * parceling this object carries the whole tree below it. As in the other beans, a non-null
 * $ipChange sends each method to ipc$dispatch.
 */
package com.milavan.wireless.ads.bean.dynamicConfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AdDynamicServerConfigAdsBean implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange = null;

    public List<DynamicServerConfigPitBean> extPidRuleConfig;
    public HashMap<String, String> extPidStrategyInfo;

    public AdDynamicServerConfigAdsBean() {
    }

    public AdDynamicServerConfigAdsBean(Parcel in) {
        // Must read exactly what writeToParcel writes, in the same order. Here that is the
        // typed list, rebuilt element by element through DynamicServerConfigPitBean.CREATOR,
        // followed by the strategy info map.
        extPidRuleConfig = in.createTypedArrayList(DynamicServerConfigPitBean.CREATOR);
        // readHashMap returns an untyped map that is assigned as it comes. It holds only strings
        // because writeMap was given a HashMap of strings. A map written as null comes back as
        // null.
        extPidStrategyInfo = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * createFromParcel goes through newBean to the Parcel constructor, and newArray goes through
     * newBeanArray to a plain array allocation.
     */
    public static final Creator<AdDynamicServerConfigAdsBean> CREATOR =
            new Creator<AdDynamicServerConfigAdsBean>() {
                public static transient volatile IpChange $ipChange = null;

                @Override
                public AdDynamicServerConfigAdsBean createFromParcel(Parcel in) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (AdDynamicServerConfigAdsBean) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in}) : newBean(in);
                }

                @Override
                public AdDynamicServerConfigAdsBean[] newArray(int size) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (AdDynamicServerConfigAdsBean[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : newBeanArray(size);
                }

                public AdDynamicServerConfigAdsBean newBean(Parcel in) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (AdDynamicServerConfigAdsBean) ipChange.ipc$dispatch("55be3e5b", new Object[]{this, in}) : new AdDynamicServerConfigAdsBean(in);
                }

                public AdDynamicServerConfigAdsBean[] newBeanArray(int size) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (AdDynamicServerConfigAdsBean[]) ipChange.ipc$dispatch("8951eb4a", new Object[]{this, new Integer(size)}) : new AdDynamicServerConfigAdsBean[size];
                }
            };

    /**
     * Returns 0 because neither field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange) ? ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // writeTypedList writes the element count and then each element's own fields. A null list
        // is written as a negative count and reads back as null, not as an empty list.
        dest.writeTypedList(extPidRuleConfig);
        dest.writeMap(extPidStrategyInfo);
    }
}
