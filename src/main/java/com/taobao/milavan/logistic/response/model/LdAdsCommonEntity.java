/*
 * Wraps one ad slot entry for the logistics detail page: an id, the LdAdsAllEntity material, a raw
 * material string, a pit id and type name, tracking and report strings, and an SDK info JSON
 * string. Instances are built by one of two field constructors or rebuilt from an Android Parcel,
 * whose read order must match writeToParcel. The parcel order starts with the nested material and
 * places id near the end, unlike the declaration order.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 物流详情广告通用的数据结构
 *
 */

public class LdAdsCommonEntity implements Parcelable ,IMTOPDataObject {


    public String id;
    public LdAdsAllEntity materialContentMapper;
    public String materialContentString;
    public long pitId;
    public String pitTypeName;
    public String utLdArgs;
    public String reportId;
    public String sdkInfoJson;

    public LdAdsCommonEntity() {
    }

    /**
     * Sets every field except sdkInfoJson, which stays null. The parameter list puts reportId
     * before utLdArgs.
     */
    public LdAdsCommonEntity(String id, LdAdsAllEntity materialContentMapper, String materialContentString, long pitId, String pitTypeName, String reportId, String utLdArgs) {
        this.id = id;
        this.materialContentMapper = materialContentMapper;
        this.materialContentString = materialContentString;
        this.pitId = pitId;
        this.pitTypeName = pitTypeName;
        this.utLdArgs = utLdArgs;
        this.reportId = reportId;
    }

    /**
     * Same as the seven-argument form, plus sdkInfoJson.
     */
    public LdAdsCommonEntity(String id, LdAdsAllEntity materialContentMapper, String materialContentString, long pitId, String pitTypeName, String reportId, String utLdArgs, String sdkInfoJson) {
        this.id = id;
        this.materialContentMapper = materialContentMapper;
        this.materialContentString = materialContentString;
        this.pitId = pitId;
        this.pitTypeName = pitTypeName;
        this.utLdArgs = utLdArgs;
        this.reportId = reportId;
        this.sdkInfoJson = sdkInfoJson;
    }

    /**
     * Reads the nested material first, then the strings and pitId, exactly as writeToParcel writes
     * them. A material written as null reads back as null.
     */
    public LdAdsCommonEntity(Parcel in) {
        materialContentMapper = in.readParcelable(LdAdsAllEntity.class.getClassLoader());
        materialContentString = in.readString();
        pitTypeName = in.readString();
        utLdArgs = in.readString();
        reportId = in.readString();
        pitId = in.readLong();
        id = in.readString();
        sdkInfoJson = in.readString();
    }

    public static final Creator<LdAdsCommonEntity> CREATOR = new Creator<LdAdsCommonEntity>() {
        @Override
        public LdAdsCommonEntity createFromParcel(Parcel in) {
            return new LdAdsCommonEntity(in);
        }

        @Override
        public LdAdsCommonEntity[] newArray(int size) {
            return new LdAdsCommonEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(materialContentMapper, flags);
        dest.writeString(materialContentString);
        dest.writeString(pitTypeName);
        dest.writeString(utLdArgs);
        dest.writeString(reportId);
        dest.writeLong(pitId);
        dest.writeString(id);
        dest.writeString(sdkInfoJson);
    }
}
