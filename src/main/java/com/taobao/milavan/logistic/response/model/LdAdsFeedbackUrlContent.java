/*
 * Holds an ad feedback record, made of an action string and three string lists, and carries it
 * through Android Parcels. Each getter and setter reads or writes its field directly unless the
 * static $ipChange hook is set. When the hook is set, the call goes to ipc$dispatch with a key and
 * the arguments. writeToParcel and the Parcel constructor walk the fields in the same order:
 * action, urls, needHandleTsUrls, monitorInfos. CREATOR is the entry point Android uses to rebuild
 * instances from that stream.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LdAdsFeedbackUrlContent implements Parcelable, IMTOPDataObject {
    /**
     * Shared by every instance and by no Parcel data. While it is null, each method runs its own
     * body. Once it is set, each method forwards to ipc$dispatch and skips its body.
     */
    public static transient volatile IpChange $ipChange;
    private String action;//行为
    private List<String> urls;
    private List<String> needHandleTsUrls;//需要处理时间戳的urls
    private List<String> monitorInfos;
    public String getAction() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.action : (String) ipChange.ipc$dispatch("e81f414d", new Object[]{this});
    }

    public void setAction(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.action = action;
        } else {
            ipChange.ipc$dispatch("bb72d5c9", new Object[]{this, action});
        }
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the returned list changes
     * this object and the next writeToParcel output.
     */
    public List<String> getUrls() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.urls : (List) ipChange.ipc$dispatch("9c973b46", new Object[]{this});
    }

    /**
     * Keeps the caller's list reference, so later changes made through that reference show up here
     * too.
     */
    public void setUrls(List<String> urls) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.urls = urls;
        } else {
            ipChange.ipc$dispatch("80d70cde", new Object[]{this, urls});
        }
    }

    /**
     * The returned list may be null, either because it was never set or because a null list came
     * back from a Parcel.
     */
    public List<String> getNeedHandleTsUrls() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.needHandleTsUrls : (List) ipChange.ipc$dispatch("db635209", new Object[]{this});
    }

    public void setNeedHandleTsUrls(List<String> needHandleTsUrls) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.needHandleTsUrls = needHandleTsUrls;
        } else {
            ipChange.ipc$dispatch("d7cc9c7b", new Object[]{this, needHandleTsUrls});
        }
    }

    public List<String> getMonitorInfos() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.monitorInfos : (List) ipChange.ipc$dispatch("2b614e7f", new Object[]{this});
    }

    public void setMonitorInfos(List<String> monitorInfos) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.monitorInfos = monitorInfos;
        } else {
            ipChange.ipc$dispatch("edab94c5", new Object[]{this, monitorInfos});
        }
    }

    /**
     * 0 means the flattened form holds no file descriptors or other special objects.
     */
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This order is the wire format, and the Parcel constructor reads the same four values
            // in the same sequence. Reordering one side alone shifts every later field. A null
            // list is written as a -1 length and read back as null, not as an empty list.
            dest.writeString(action);
            dest.writeStringList(urls);
            dest.writeStringList(needHandleTsUrls);
            dest.writeStringList(monitorInfos);
            return;
        }
        // With the hook set, no field is written here, and only the dispatched handler decides
        // what goes into dest.
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    public static final Creator<LdAdsFeedbackUrlContent> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        // Android calls this to rebuild one object. It passes through createFeedbackUrlContent, so
        // the hook can step in at either call.
        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createFeedbackUrlContent(in) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
        }


        // Android uses this to allocate arrays of this type. A size of 0 gives an empty array.
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? newFeedbackUrlContentArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }


        // The raw Creator type returns Object, so this typed helper holds the real construction by
        // calling the Parcel constructor.
        public LdAdsFeedbackUrlContent createFeedbackUrlContent(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LdAdsFeedbackUrlContent(in) : (LdAdsFeedbackUrlContent) ipChange.ipc$dispatch("3fd413d5", new Object[]{this, in});
        }


        public LdAdsFeedbackUrlContent[] newFeedbackUrlContentArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LdAdsFeedbackUrlContent[size] : (LdAdsFeedbackUrlContent[]) ipChange.ipc$dispatch("17b1d991", new Object[]{this, new Integer(size)});
        }
    };

    public LdAdsFeedbackUrlContent() {
    }

    /**
     * Must mirror writeToParcel field for field. Each createStringArrayList call returns a new
     * ArrayList, or null where a null list was written.
     */
    public LdAdsFeedbackUrlContent(Parcel parcel) {
        this.action = parcel.readString();
        this.urls = parcel.createStringArrayList();
        this.needHandleTsUrls = parcel.createStringArrayList();
        this.monitorInfos = parcel.createStringArrayList();
    }
}
