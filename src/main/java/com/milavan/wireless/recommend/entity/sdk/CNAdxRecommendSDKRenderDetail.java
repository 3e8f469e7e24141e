/*
 * Holds the render settings for one SDK-rendered recommendation ad and moves them across Android
 * Parcels. writeToParcel writes seventeen fields in a fixed sequence. The Parcel constructor,
 * reached through CREATOR.createFromParcel and createDetail, reads them back in that same
 * sequence, so both lists must change together. Every method except the constructors first reads
 * the static $ipChange field. When that field holds an IpChange, the method hands this and its
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.milavan.wireless.recommend.entity.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendSDKRenderDetail implements Parcelable, IMTOPDataObject {

    // Hot-patch hook; when set, calls are dispatched to it instead of running the local body.
    public static transient volatile IpChange $ipChange;

    public static final Creator<CNAdxRecommendSDKRenderDetail> CREATOR = new Creator<CNAdxRecommendSDKRenderDetail>() {
        // The anonymous creator has its own $ipChange, which shadows the outer class's field, so
        // its four methods check this field and not the outer one.
        public static transient volatile IpChange $ipChange;

        @Override
        public CNAdxRecommendSDKRenderDetail createFromParcel(Parcel in) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKRenderDetail)ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            // Without a dispatch, the result comes from createDetail, which builds the object with
            // the Parcel constructor.
            return createDetail(in);
        }

        @Override
        public CNAdxRecommendSDKRenderDetail[] newArray(int size) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKRenderDetail[])ipChange.ipc$dispatch("aaa7de04", new Object[]{this, size});
            }
            return newDetailArray(size);
        }

        public CNAdxRecommendSDKRenderDetail createDetail(Parcel in) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKRenderDetail)ipChange.ipc$dispatch("c7d65663", new Object[]{this, in});
            }
            return new CNAdxRecommendSDKRenderDetail(in);
        }

        public CNAdxRecommendSDKRenderDetail[] newDetailArray(int size) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKRenderDetail[])ipChange.ipc$dispatch("9278ef9b", new Object[]{this, size});
            }
            // Returns an array of size null slots; a negative size throws
            // NegativeArraySizeException, as any Java array allocation does.
            return new CNAdxRecommendSDKRenderDetail[size];
        }
    };

    public String placeHolderImageUrl;
    public String width;
    public String height;
    public boolean showTag;
    public String adSourceDesc;
    public String adSourceLogo;
    public String sdkAdLoadToken;
    public boolean allowRepeatReport;
    public String source;
    public int position;
    public String scene;
    public String showAdvertiserLogo;
    /**
     * The Parcel constructor overwrites this initializer, so the false default only matters for
     * objects built with the no-argument constructor.
     */
    public boolean downloadVideo = false;
    public String adProviderInfo;
    public boolean optimalOption;
    public boolean showNegativeFeedback;
    public boolean showTitle;

    public CNAdxRecommendSDKRenderDetail() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a shifted or missing read makes every later value come from the wrong slot.
     */
    public CNAdxRecommendSDKRenderDetail(Parcel in) {
        placeHolderImageUrl = in.readString();
        width = in.readString();
        height = in.readString();
        // Booleans travel as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true. So showTag true is written as 1 and read back as true.
        showTag = in.readByte() != 0;
        adSourceDesc = in.readString();
        adSourceLogo = in.readString();
        sdkAdLoadToken = in.readString();
        allowRepeatReport = in.readByte() != 0;
        source = in.readString();
        // position is the only int in this class; it sits between source and scene on both the
        // read and the write side.
        position = in.readInt();
        scene = in.readString();
        showAdvertiserLogo = in.readString();
        downloadVideo = in.readByte() != 0;
        adProviderInfo = in.readString();
        optimalOption = in.readByte() != 0;
        showNegativeFeedback = in.readByte() != 0;
        showTitle = in.readByte() != 0;
    }

    /**
     * Only width, height and placeHolderImageUrl have accessors here; the other public fields are
     * read and set directly.
     */
    public String getWidth() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("dfb784e9", new Object[]{this});
        }
        return width;
    }

    public void setWidth(String width) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            final Object[] array = {this, width};
            ipChange.ipc$dispatch("c411ae15", array);
            return;
        }
        this.width = width;
    }

    public String getHeight() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("f6ba1efc", new Object[]{this});
        }
        return height;
    }

    public void setHeight(String height) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            final Object[] array = {this, height};
            ipChange.ipc$dispatch("8033adfa", array);
            return;
        }
        this.height = height;
    }

    public String getPlaceHolderImageUrl() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("9e60b208", new Object[]{this});
        }
        return placeHolderImageUrl;
    }

    public void setPlaceHolderImageUrl(String placeHolderImageUrl) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            final Object[] array = {this, placeHolderImageUrl};
            ipChange.ipc$dispatch("f58b09d6", array);
            return;
        }
        this.placeHolderImageUrl = placeHolderImageUrl;
    }

    @Override
    public int describeContents() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // 0 declares that the flattened form holds no special contents such as file descriptors.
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
        // Adding a field means writing it here and reading it at the same position in the Parcel
        // constructor. Appending it at the end keeps the positions of all earlier fields
        // unchanged.
        dest.writeString(placeHolderImageUrl);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeByte((byte) (showTag ? 1 : 0));
        dest.writeString(adSourceDesc);
        dest.writeString(adSourceLogo);
        dest.writeString(sdkAdLoadToken);
        dest.writeByte((byte) (allowRepeatReport ? 1 : 0));
        dest.writeString(source);
        dest.writeInt(position);
        dest.writeString(scene);
        dest.writeString(showAdvertiserLogo);
        dest.writeByte((byte) (downloadVideo ? 1 : 0));
        dest.writeString(adProviderInfo);
        dest.writeByte((byte) (optimalOption ? 1 : 0));
        dest.writeByte((byte) (showNegativeFeedback ? 1 : 0));
        dest.writeByte((byte) (showTitle ? 1 : 0));
    }
}
