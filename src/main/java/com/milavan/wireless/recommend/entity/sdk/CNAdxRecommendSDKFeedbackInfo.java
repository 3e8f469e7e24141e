/*
 * Holds a list of main feedback tags plus the index of the chosen entry, and carries both through
 * an Android Parcel. writeToParcel writes the int index and then the typed list, and the Parcel
 * constructor reads them back in that same order. writeTypedList calls each
 * CNAdxRecommendSDKFeedbackMainTag's own writeToParcel, so main tags and their sub tags are
 * written recursively. When $ipChange is set, each method passes its arguments to ipc$dispatch
 * instead of running its body.
 */
package com.milavan.wireless.recommend.entity.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 投诉列表数据
 */
public class CNAdxRecommendSDKFeedbackInfo implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * 选择项位置
     */
    public int selectFeedbackIndex;
    /**
     * 全部的投诉维度
     */
    public List<CNAdxRecommendSDKFeedbackMainTag> feedbackTags = new ArrayList<>();

    public CNAdxRecommendSDKFeedbackInfo() {
        super();
    }

    /**
     * Reads the index before the tags; swapping the order here or in writeToParcel misreads both
     * values.
     */
    public CNAdxRecommendSDKFeedbackInfo(Parcel in) {
        selectFeedbackIndex = in.readInt();
        feedbackTags = in.createTypedArrayList(CNAdxRecommendSDKFeedbackMainTag.CREATOR);
    }

    /**
     * createFromParcel reaches the Parcel constructor through readFeedbackInfo, and newArray
     * builds a plain array through newFeedbackInfoArray.
     */
    public static final Creator<CNAdxRecommendSDKFeedbackInfo> CREATOR = new Creator<CNAdxRecommendSDKFeedbackInfo>() {
        public static transient volatile IpChange $ipChange;

        public CNAdxRecommendSDKFeedbackInfo readFeedbackInfo(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackInfo)ipChange.ipc$dispatch("89274bfa", new Object[]{this, source}) : new CNAdxRecommendSDKFeedbackInfo(source);
        }

        public CNAdxRecommendSDKFeedbackInfo[] newFeedbackInfoArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackInfo[])ipChange.ipc$dispatch("dfd4960c", new Object[]{this, new Integer(size)}) : new CNAdxRecommendSDKFeedbackInfo[size];
        }

        public CNAdxRecommendSDKFeedbackInfo createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackInfo)ipChange.ipc$dispatch("c057b5b", new Object[]{this, source}) : this.readFeedbackInfo(source);
        }

        public CNAdxRecommendSDKFeedbackInfo[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackInfo[])ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : this.newFeedbackInfoArray(size);
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        } else {
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        } else {
            dest.writeInt(selectFeedbackIndex);
            dest.writeTypedList(feedbackTags);
        }
    }
}
