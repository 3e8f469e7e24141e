/*
 * Carries one SDK-rendered recommendation ad entry and flattens it into an Android Parcel. The
 * entry combines a CNAdxRecommendSDKRenderDetail, a CNAdxRecommendSDKViewModel, feedback URLs, and
 * template and tracking fields. writeToParcel writes fifteen values in order, and the Parcel
 * constructor, reached through CREATOR, reads them in the same order. The nested detail and view
 * model go through their own writeToParcel and CREATOR, and the feedback list goes through
 * CNAdxFeedbackUrlContent.CREATOR. Each method except ipc$super and the constructors checks its
 * class's static $ipChange first and, when it is set, returns the dispatched result instead.
 */
package com.milavan.wireless.recommend.entity.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendSDKRenderItem extends BaseAdsBean implements IMTOPDataObject {

    // Hot-patch hook; when set, calls are dispatched to it instead of running the local body.
    public static transient volatile IpChange $ipChange;

    public static final Parcelable.Creator<CNAdxRecommendSDKRenderItem> CREATOR = new Parcelable.Creator<CNAdxRecommendSDKRenderItem>() {
        // This separate static field is the one the four creator methods check; the outer class's
        // $ipChange does not affect them.
        public static transient volatile IpChange $ipChange;

        @Override
        public CNAdxRecommendSDKRenderItem createFromParcel(Parcel in) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKRenderItem)ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return createItem(in);
        }

        @Override
        public CNAdxRecommendSDKRenderItem[] newArray(int size) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKRenderItem[])ipChange.ipc$dispatch("aaa7de04", new Object[]{this, size});
            }
            return newItemArray(size);
        }

        public CNAdxRecommendSDKRenderItem createItem(Parcel in) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKRenderItem)ipChange.ipc$dispatch("f14ac1c0", new Object[]{this, in});
            }
            // Builds the item with the Parcel constructor; createFromParcel reaches this method
            // when no dispatch is set.
            return new CNAdxRecommendSDKRenderItem(in);
        }

        public CNAdxRecommendSDKRenderItem[] newItemArray(int size) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKRenderItem[])ipChange.ipc$dispatch("e8c093da", new Object[]{this, size});
            }
            return new CNAdxRecommendSDKRenderItem[size];
        }
    };
    /**
     * These template code strings are only declared; none of the methods in this class compare
     * them with templateCode.
     */
    public static final String TEMPLATE_CODE_SERVER_BIDDING = "feeds_sdk_server_bidding_ad";
    public static final String TEMPLATE_FLY_FEEDS_THIRD_PARTY_LIVE = "fly_ad_third_party_live";
    public static final String TEMPLATE_FLY_FEEDS_THIRD_PARTY_VIDEO = "fly_ad_third_party_video";
    public static final String TEMPLATE_FLY_FEEDS_THIRD_PARTY_PIC = "fly_ad_third_party_picture";
    public static final String TEMPLATE_FLY_FEEDS_THIRD_PARTY_YLH_VIDEO = "fly_ad_third_party_ylh_video";
    public static final String TEMPLATE_FLY_FEEDS_THIRD_PARTY_YLH_PIC = "fly_ad_third_party_ylh_picture";

    public CNAdxRecommendSDKRenderDetail adItemDetail;
    public int templateId;
    public String templateCode;
    public String uniqueKey;
    public String adSource;
    public List<CNAdxFeedbackUrlContent> feedbackUrls;
    public int id;
    public boolean exposed = false;
    public int position;
    public String ut_page_name;
    /**
     * Starts as an empty view model for the no-argument constructor. The Parcel constructor
     * replaces it with whatever was written, which is null when a null sdkViewModel was written.
     */
    public CNAdxRecommendSDKViewModel sdkViewModel = new CNAdxRecommendSDKViewModel();
    public String type;
    public boolean canReportExpose = false;
    public boolean isValidThirdPartAdsRenderData;
    public String externalPid = null;

    public CNAdxRecommendSDKRenderItem() {
    }

    public CNAdxRecommendSDKRenderItem(Parcel in) {
        // readParcelable uses the given class loader to resolve the class name that
        // writeParcelable stored, then builds the detail with that class's CREATOR. A null written
        // there reads back as null.
        adItemDetail = in.readParcelable(CNAdxRecommendSDKRenderDetail.class.getClassLoader());
        templateId = in.readInt();
        templateCode = in.readString();
        uniqueKey = in.readString();
        adSource = in.readString();
        // The typed list is rebuilt entry by entry with CNAdxFeedbackUrlContent.CREATOR. A null
        // list written by writeTypedList comes back as null, not as an empty list.
        feedbackUrls = in.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        id = in.readInt();
        // exposed, canReportExpose and isValidThirdPartAdsRenderData all use the same byte
        // encoding: 1 for true, 0 for false, and any nonzero byte read back as true.
        exposed = in.readByte() != 0;
        position = in.readInt();
        ut_page_name = in.readString();
        sdkViewModel = in.readParcelable(CNAdxRecommendSDKViewModel.class.getClassLoader());
        type = in.readString();
        canReportExpose = in.readByte() != 0;
        isValidThirdPartAdsRenderData = in.readByte() != 0;
        externalPid = in.readString();
    }

    public String getType() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("13e5e549", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            final Object[] array = {this, type};
            ipChange.ipc$dispatch("fd56044d", array);
            return;
        }
        this.type = type;
    }

    // Super-call bridge for the hot-patch runtime; no super methods are routed here.
    public static Object ipc$super(CNAdxRecommendSDKRenderItem item, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        // For every methodName this throws InstantReloadException, with a message giving the name,
        // its hashCode and this class's path, so no call routed through it ever returns a value.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/recommend/entity/sdk/CNAdxRecommendSDKRenderItem"));
    }

    @Override
    public int describeContents() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            final Object[] array = { this, dest, flags };
            ipChange.ipc$dispatch("23f87e20", array);
            return;
        }
        dest.writeParcelable(adItemDetail, flags);
        dest.writeInt(templateId);
        dest.writeString(templateCode);
        dest.writeString(uniqueKey);
        dest.writeString(adSource);
        dest.writeTypedList(feedbackUrls);
        dest.writeInt(id);
        dest.writeByte((byte) (exposed ? 1 : 0));
        dest.writeInt(position);
        dest.writeString(ut_page_name);
        dest.writeParcelable(sdkViewModel, flags);
        dest.writeString(type);
        dest.writeByte((byte) (canReportExpose ? 1 : 0));
        dest.writeByte((byte) (isValidThirdPartAdsRenderData ? 1 : 0));
        dest.writeString(externalPid);
    }
}
