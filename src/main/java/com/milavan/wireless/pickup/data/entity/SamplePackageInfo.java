/*
 * Describes a sample package entry with its station, activity, name, images, tags, remaining count
 * and banner, and moves it across Android parcels. writeToParcel and the protected constructor,
 * reached through CREATOR, handle eleven of the twelve fields in declaration order. inputDate is
 * skipped, so a rebuilt object has it as null.
 */
package com.milavan.wireless.pickup.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SamplePackageInfo implements Parcelable, IMTOPDataObject {
    public String guiStationId;
    public StationInfo stationInfo;
    /**
     * Not parcelled, so it exists only on the object that received it directly.
     */
    public Date inputDate;
    public String activityId;
    public String goodName;
    public String imgUrl;
    public String packageBannerUrl;
    public long residualNum;
    public List<TagInfo> tags;
    public String cpCode;
    public boolean autoOpen;
    public BannerInfo bannerInfo;

    public SamplePackageInfo() {

    }

    protected SamplePackageInfo(Parcel in) {
        guiStationId = in.readString();
        // Nested parcelables need their class's loader; a null written by writeParcelable reads
        // back as null.
        stationInfo = in.readParcelable(StationInfo.class.getClassLoader());
        activityId = in.readString();
        goodName = in.readString();
        imgUrl = in.readString();
        packageBannerUrl = in.readString();
        residualNum = in.readLong();
        // createTypedArrayList pairs with writeTypedList and uses TagInfo.CREATOR for each
        // element; a null list that is written reads back as null rather than as an empty list.
        tags = in.createTypedArrayList(TagInfo.CREATOR);
        cpCode = in.readString();
        autoOpen = in.readByte() != 0;
        bannerInfo = in.readParcelable(BannerInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guiStationId);
        dest.writeParcelable(stationInfo, flags);
        dest.writeString(activityId);
        dest.writeString(goodName);
        dest.writeString(imgUrl);
        dest.writeString(packageBannerUrl);
        dest.writeLong(residualNum);
        dest.writeTypedList(tags);
        dest.writeString(cpCode);
        // autoOpen travels as one byte: true writes 1, and any nonzero byte reads back as true.
        dest.writeByte((byte) (autoOpen ? 1 : 0));
        dest.writeParcelable(bannerInfo, flags);
    }

    public static final Creator<SamplePackageInfo> CREATOR = new Creator<SamplePackageInfo>() {
        @Override
        public SamplePackageInfo createFromParcel(Parcel in) {
            return new SamplePackageInfo(in);
        }

        @Override
        public SamplePackageInfo[] newArray(int size) {
            return new SamplePackageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
