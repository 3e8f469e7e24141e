/*
 * Holds one main feedback tag name and its list of sub tags, and carries both through an Android
 * Parcel. writeToParcel writes tagName and then subTags, and the Parcel constructor reads them in
 * that same order; each sub tag is written by its own writeToParcel through writeTypedList.
 * CNAdxRecommendSDKFeedbackInfo's Parcel constructor builds these objects through CREATOR when it
 * rebuilds its feedbackTags list. When $ipChange is set, each method passes its arguments to
 * ipc$dispatch instead of running its body.
 */
package com.milavan.wireless.recommend.entity.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 投诉列表数据中的 tag
 */
public class CNAdxRecommendSDKFeedbackMainTag implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * 投诉维度
     */
    public String tagName;
    /**
     * 该投诉维度对应的二级投诉维度
     */
    public List<CNAdxRecommendSDKFeedbackSubTag> subTags;

    public CNAdxRecommendSDKFeedbackMainTag() {
        super();
    }

    /**
     * Sets only the name; subTags stays null, so writeTypedList writes a null marker and the list
     * reads back as null.
     */
    public CNAdxRecommendSDKFeedbackMainTag(String tag) {
        tagName = tag;
    }

    /**
     * Reads the name before the sub tags, matching writeToParcel's order; both must change
     * together.
     */
    public CNAdxRecommendSDKFeedbackMainTag(Parcel in) {
        tagName = in.readString();
        subTags = in.createTypedArrayList(CNAdxRecommendSDKFeedbackSubTag.CREATOR);
    }

    /**
     * createFromParcel reaches the Parcel constructor through readMainTag, and newArray returns an
     * array built by newMainTagArray.
     */
    public static final Creator<CNAdxRecommendSDKFeedbackMainTag> CREATOR = new Creator<CNAdxRecommendSDKFeedbackMainTag>() {
        public static transient volatile IpChange $ipChange;

        public CNAdxRecommendSDKFeedbackMainTag readMainTag(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackMainTag)ipChange.ipc$dispatch("c7adab2e", new Object[]{this, source}) : new CNAdxRecommendSDKFeedbackMainTag(source);
        }

        public CNAdxRecommendSDKFeedbackMainTag[] newMainTagArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackMainTag[])ipChange.ipc$dispatch("8783823a", new Object[]{this, new Integer(size)}) : new CNAdxRecommendSDKFeedbackMainTag[size];
        }

        public CNAdxRecommendSDKFeedbackMainTag createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackMainTag)ipChange.ipc$dispatch("c057b5b", new Object[]{this, source}) : this.readMainTag(source);
        }

        public CNAdxRecommendSDKFeedbackMainTag[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackMainTag[])ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : this.newMainTagArray(size);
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
            dest.writeString(tagName);
            dest.writeTypedList(subTags);
        }
    }
}
