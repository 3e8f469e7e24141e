/*
 * Holds a single sub tag name and carries it through an Android Parcel as one string. It is the
 * innermost level of the feedback info, main tag and sub tag nesting, and
 * CNAdxRecommendSDKFeedbackMainTag's Parcel constructor rebuilds its subTags list through this
 * CREATOR. When $ipChange is set, each method passes its arguments to ipc$dispatch instead of
 * running its body.
 */
package com.milavan.wireless.recommend.entity.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendSDKFeedbackSubTag implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * 投诉维度
     */
    public String tagName;

    public CNAdxRecommendSDKFeedbackSubTag() {
        super();
    }

    /**
     * Sets the name directly; a null tag is kept, written as a null string and read back as null.
     */
    public CNAdxRecommendSDKFeedbackSubTag(String tag) {
        tagName = tag;
    }

    /**
     * Reads exactly the one string that writeToParcel writes, so both must change together if a
     * field is added.
     */
    public CNAdxRecommendSDKFeedbackSubTag(Parcel in) {
        tagName = in.readString();
    }

    /**
     * createFromParcel goes through readSubTag to the Parcel constructor, and newArray goes
     * through newSubTagArray to a plain array of that size.
     */
    public static final Creator<CNAdxRecommendSDKFeedbackSubTag> CREATOR = new Creator<CNAdxRecommendSDKFeedbackSubTag>() {
        public static transient volatile IpChange $ipChange;

        public CNAdxRecommendSDKFeedbackSubTag readSubTag(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackSubTag)ipChange.ipc$dispatch("878f01ec", new Object[]{this, source}) : new CNAdxRecommendSDKFeedbackSubTag(source);
        }

        public CNAdxRecommendSDKFeedbackSubTag[] newSubTagArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackSubTag[])ipChange.ipc$dispatch("1aa62342", new Object[]{this, new Integer(size)}) : new CNAdxRecommendSDKFeedbackSubTag[size];
        }

        public CNAdxRecommendSDKFeedbackSubTag createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackSubTag)ipChange.ipc$dispatch("c057b5b", new Object[]{this, source}) : this.readSubTag(source);
        }

        public CNAdxRecommendSDKFeedbackSubTag[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendSDKFeedbackSubTag[])ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : this.newSubTagArray(size);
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
        }
    }
}
