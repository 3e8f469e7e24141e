package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * An ad of a pit as the server sends it and the ad database keeps it. The material stays as JSON
 * in materialContentMapper; a subclass of the caller's choosing is parsed from it, and the base
 * fields are copied over by position (AdCacheUtils), so their order here is the order a subclass's
 * superclass must declare.
 */
@Table(name = "adsInfo")
public class BaseAdsBean implements Parcelable, IMTOPDataObject {

    @Id
    public long id;

    @Property
    public long pitId;

    @Property
    public long materialId;

    @Property
    public String utLdArgs;

    @Property
    public String adUtArgs;

    @Property
    public String materialContentMapper;

    @Property
    public String materialContentMapperMD5;

    @Property
    public long endTimestamp;

    @Property
    public long startTimestamp;

    @Property
    public long currTimestamp;

    @Property
    public int sequence;

    // The ad server's pit type, business parameters, show position, version and report id (not
    // stored in the ad cache).
    public String pitTypeName;
    public String adsBizParameter;
    public String showPos;
    public String newVer;
    public String reportId;

    public BaseAdsBean() {
    }

    protected BaseAdsBean(Parcel in) {
        this.id = in.readLong();
        this.pitId = in.readLong();
        this.materialId = in.readLong();
        this.utLdArgs = in.readString();
        this.adUtArgs = in.readString();
        this.materialContentMapper = in.readString();
        this.materialContentMapperMD5 = in.readString();
        this.endTimestamp = in.readLong();
        this.startTimestamp = in.readLong();
        this.currTimestamp = in.readLong();
        this.sequence = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base fields in the order the Parcel constructor reads them; subclasses write
     * theirs after.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.pitId);
        dest.writeLong(this.materialId);
        dest.writeString(this.utLdArgs);
        dest.writeString(this.adUtArgs);
        dest.writeString(this.materialContentMapper);
        dest.writeString(this.materialContentMapperMD5);
        dest.writeLong(this.endTimestamp);
        dest.writeLong(this.startTimestamp);
        dest.writeLong(this.currTimestamp);
        dest.writeInt(this.sequence);
    }
}
