/*
 * Describes one rule entry from dynamic server configuration: eight strings, three string lists
 * and a list of AdDynamicServerPageAndPosDiffAdsBean. The entry is parceled so that it can travel
 * between Android components. writeToParcel and the Parcel constructor walk these twelve fields in
 * the same fixed order. The last field is rebuilt through the page bean's CREATOR, which is how a
 * whole AdDynamicServerConfigAdsBean tree is restored. Every method checks $ipChange first and
 * hands off to ipc$dispatch when it is set.
 */
package com.milavan.wireless.ads.bean.dynamicConfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.bean.data.AdDynamicServerPageAndPosDiffAdsBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DynamicServerConfigPitBean implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange = null;

    /**
     * The three open fields start null and the other strings start empty. These defaults hold only
     * for beans made with the no-argument constructor, because the Parcel constructor overwrites
     * every field with what was written.
     */
    public String openSdkDirectRequest = null;
    public String sdkDirectExtPid = "";
    public String openServerBiddingRealtimeRequest = null;
    public String serverBiddingRealtimeExtPid = "";
    public String openServerBiddingPreloadRequest = null;
    public String serverBiddingPreloadExtPid = "";
    public String requestTiming = "";
    public String dspId = "";
    public List<String> multiSdkDirectExtPid;
    public List<String> multiServerBiddingRealtimeExtPid;
    public List<String> multiServerBiddingPreloadExtPid;
    public List<AdDynamicServerPageAndPosDiffAdsBean> serverBiddingRealtimePage;

    public DynamicServerConfigPitBean() {
    }

    /**
     * Twelve reads match the twelve writes in writeToParcel, position for position. For example, a
     * bean built with defaults round-trips with openSdkDirectRequest still null and
     * sdkDirectExtPid still empty, because writeString and readString keep null and empty
     * distinct.
     */
    public DynamicServerConfigPitBean(Parcel in) {
        openSdkDirectRequest = in.readString();
        sdkDirectExtPid = in.readString();
        openServerBiddingRealtimeRequest = in.readString();
        serverBiddingRealtimeExtPid = in.readString();
        openServerBiddingPreloadRequest = in.readString();
        serverBiddingPreloadExtPid = in.readString();
        requestTiming = in.readString();
        dspId = in.readString();
        // Each of these lists comes back null if it was written as null, so callers cannot assume
        // a list is present.
        multiSdkDirectExtPid = in.createStringArrayList();
        multiServerBiddingRealtimeExtPid = in.createStringArrayList();
        multiServerBiddingPreloadExtPid = in.createStringArrayList();
        // This read relies on AdDynamicServerPageAndPosDiffAdsBean reading exactly what it writes.
        // A mismatch there would misalign every later read in the parcel, including the next rule
        // in an enclosing list.
        serverBiddingRealtimePage = in.createTypedArrayList(AdDynamicServerPageAndPosDiffAdsBean.CREATOR);
    }

    /**
     * Parcel calls createFromParcel, which defers to newBean and then the Parcel constructor;
     * newArray defers to newBeanArray.
     */
    public static final Creator<DynamicServerConfigPitBean> CREATOR =
            new Creator<DynamicServerConfigPitBean>() {
                public static transient volatile IpChange $ipChange = null;

                @Override
                public DynamicServerConfigPitBean createFromParcel(Parcel in) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (DynamicServerConfigPitBean) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in}) : newBean(in);
                }

                @Override
                public DynamicServerConfigPitBean[] newArray(int size) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (DynamicServerConfigPitBean[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : newBeanArray(size);
                }

                public DynamicServerConfigPitBean newBean(Parcel in) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (DynamicServerConfigPitBean) ipChange.ipc$dispatch("9d84ce74", new Object[]{this, in}) : new DynamicServerConfigPitBean(in);
                }

                public DynamicServerConfigPitBean[] newBeanArray(int size) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (DynamicServerConfigPitBean[]) ipChange.ipc$dispatch("84694e20", new Object[]{this, new Integer(size)}) : new DynamicServerConfigPitBean[size];
                }
            };

    /**
     * Returns 0 because no field carries a file descriptor.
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
        // These writes define the parcel layout. Adding a field means adding a write here and a
        // read at the same position in the Parcel constructor, and nested beans must follow the
        // same rule.
        dest.writeString(openSdkDirectRequest);
        dest.writeString(sdkDirectExtPid);
        dest.writeString(openServerBiddingRealtimeRequest);
        dest.writeString(serverBiddingRealtimeExtPid);
        dest.writeString(openServerBiddingPreloadRequest);
        dest.writeString(serverBiddingPreloadExtPid);
        dest.writeString(requestTiming);
        dest.writeString(dspId);
        dest.writeStringList(multiSdkDirectExtPid);
        dest.writeStringList(multiServerBiddingRealtimeExtPid);
        dest.writeStringList(multiServerBiddingPreloadExtPid);
        dest.writeTypedList(serverBiddingRealtimePage);
    }
}
