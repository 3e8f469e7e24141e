/*
 * Holds two strings and a list of strings from a server response and lets Android parcel them.
 * writeToParcel writes pageNums, posNums and extPids in that order, and the Parcel constructor
 * reads them back in the same order. CREATOR is what Parcel uses to rebuild instances, and
 * DynamicServerConfigPitBean rebuilds its page lists through it. Every method except the
 * constructors first checks a static $ipChange field, and the creator has its own; when it is set,
 * the method passes its arguments to ipc$dispatch and returns that result instead of running its
 * own body.
 */
package com.milavan.wireless.ads.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AdDynamicServerPageAndPosDiffAdsBean implements Parcelable, IMTOPDataObject {
    /**
     * Null unless assigned elsewhere; while it stays null, every method below runs its own body.
     */
    public static transient volatile IpChange $ipChange = null;

    public String pageNums;
    public String posNums;
    public List<String> extPids;

    public AdDynamicServerPageAndPosDiffAdsBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A list written as null
     * comes back from createStringArrayList as null rather than empty, so extPids may be null
     * after a round trip.
     */
    public AdDynamicServerPageAndPosDiffAdsBean(Parcel in) {
        pageNums = in.readString();
        posNums = in.readString();
        extPids = in.createStringArrayList();
    }

    /**
     * Parcel calls createFromParcel, which defers to newBean, which calls the Parcel constructor;
     * newArray likewise defers to newBeanArray.
     */
    public static final Creator<AdDynamicServerPageAndPosDiffAdsBean> CREATOR =
            new Creator<AdDynamicServerPageAndPosDiffAdsBean>() {
                public static transient volatile IpChange $ipChange = null;

                @Override
                public AdDynamicServerPageAndPosDiffAdsBean createFromParcel(Parcel in) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (AdDynamicServerPageAndPosDiffAdsBean) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in}) : newBean(in);
                }

                @Override
                public AdDynamicServerPageAndPosDiffAdsBean[] newArray(int size) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (AdDynamicServerPageAndPosDiffAdsBean[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : newBeanArray(size);
                }

                public AdDynamicServerPageAndPosDiffAdsBean newBean(Parcel in) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (AdDynamicServerPageAndPosDiffAdsBean) ipChange.ipc$dispatch("b9c3fd5a", new Object[]{this, in}) : new AdDynamicServerPageAndPosDiffAdsBean(in);
                }

                public AdDynamicServerPageAndPosDiffAdsBean[] newBeanArray(int size) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (AdDynamicServerPageAndPosDiffAdsBean[]) ipChange.ipc$dispatch("5af85c29", new Object[]{this, new Integer(size)}) : new AdDynamicServerPageAndPosDiffAdsBean[size];
                }
            };

    /**
     * Returns 0 because none of the fields holds a file descriptor.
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
        // The order of these writes is the parcel layout. Swapping two of them without swapping
        // the matching reads would load posNums into pageNums.
        dest.writeString(pageNums);
        dest.writeString(posNums);
        dest.writeStringList(extPids);
    }
}
