/*
 * Groups an action string and three string lists, urls, needHandleTsUrls and monitorInfos, behind
 * getters and setters, and serializes them into an Android Parcel. Each accessor and each Parcel
 * method first routes to $ipChange.ipc$dispatch when that static field holds an IpChange;
 * otherwise it reads or assigns the private field directly. writeToParcel writes action and then
 * the three lists, and the Parcel constructor reads them in that exact order, so reordering or
 * adding a field means changing both places. The class is also marked Serializable, and the static
 * $ipChange hook is not part of instance state.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxFeedbackUrlContent implements Parcelable, Serializable, IMTOPDataObject {
    /**
     * Static hook shared by all instances; while it is null, every accessor works on the fields
     * directly.
     */
    public static transient volatile IpChange $ipChange;
    private String action;
    /**
     * Setters store the given list reference as it is, so later changes the caller makes to that
     * list show through the getter.
     */
    private List<String> urls;
    private List<String> needHandleTsUrls;
    private List<String> monitorInfos;

    public String getAction() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("e81f414d", new Object[]{this}) : action;
    }

    public void setAction(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb72d5c9", new Object[]{this, action});
        } else {
            this.action = action;
        }
    }

    public List<String> getUrls() {
        IpChange ipChange = $ipChange;
        // Returns the held reference, which is null until a setter or the Parcel constructor
        // supplies a value.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("9c973b46", new Object[]{this}) : urls;
    }

    public void setUrls(List<String> urls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("80d70cde", new Object[]{this, urls});
        } else {
            this.urls = urls;
        }
    }
    
    public List<String> getNeedHandleTsUrls() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("db635209", new Object[]{this}) : needHandleTsUrls;
    }

    public void setNeedHandleTsUrls(List<String> needHandleTsUrls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7cc9c7b", new Object[]{this, needHandleTsUrls});
        } else {
            this.needHandleTsUrls = needHandleTsUrls;
        }
    }

    public List<String> getMonitorInfos() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("2b614e7f", new Object[]{this}) : monitorInfos;
    }

    public void setMonitorInfos(List<String> monitorInfos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("edab94c5", new Object[]{this, monitorInfos});
        } else {
            this.monitorInfos = monitorInfos;
        }
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Without the hook this returns 0, because only strings and string lists are written.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(action);
        // writeStringList records a null list as a marker, so createStringArrayList on the reading
        // side returns null for it.
        dest.writeStringList(urls);
        dest.writeStringList(needHandleTsUrls);
        dest.writeStringList(monitorInfos);
    }

    public CNAdxFeedbackUrlContent() {
    }

    public CNAdxFeedbackUrlContent(Parcel in) {
        action = in.readString();
        // Each createStringArrayList yields a new ArrayList, or null where null was written, so a
        // round trip does not keep the sender's List implementation.
        urls = in.createStringArrayList();
        needHandleTsUrls = in.createStringArrayList();
        monitorInfos = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CNAdxFeedbackUrlContent> CREATOR = new Parcelable.Creator<CNAdxFeedbackUrlContent>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public CNAdxFeedbackUrlContent createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            // Delegates to createEntity, which calls the Parcel constructor; both hops check the
            // hook first.
            return ipChange instanceof IpChange ? (CNAdxFeedbackUrlContent) ipChange.ipc$dispatch("c057b5b", new Object[]{this, source}) : createEntity(source);
        }

        @Override
        public CNAdxFeedbackUrlContent[] newArray(int size) {
            IpChange ipChange = $ipChange;
            // Delegates to createEntityArray, whose array entries all start as null.
            return ipChange instanceof IpChange ? (CNAdxFeedbackUrlContent[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : createEntityArray(size);
        }

        public CNAdxFeedbackUrlContent createEntity(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxFeedbackUrlContent) ipChange.ipc$dispatch("f224acc2", new Object[]{this, source}) : new CNAdxFeedbackUrlContent(source);
        }

        public CNAdxFeedbackUrlContent[] createEntityArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxFeedbackUrlContent[]) ipChange.ipc$dispatch("ea3ebdbd", new Object[]{this, new Integer(size)}) : new CNAdxFeedbackUrlContent[size];
        }
    };
}
