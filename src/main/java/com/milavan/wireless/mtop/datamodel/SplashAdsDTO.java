/*
 * Parcelable splash ad entry: a data source, start and end timestamps, tracking arguments, an id,
 * the nested MaterialContentMapper and display flags. Only some fields cross a parcel; the rest
 * return to their defaults on the receiving side.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alimm.xadsdk.base.model.detail.InteractionInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SplashAdsDTO implements Parcelable, IMTOPDataObject {

    public String adsDataSource;
    public long startTimestamp;
    public long endTimestamp;
    public String utLdArgs;
    public long id;
    public MaterialContentMapper materialContentMapper;
    public boolean isTopViewTemplate = false;
    public boolean hasReportTopViewIconExpose = false;
    public InteractionInfo mInteractionInfo;

    public SplashAdsDTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven values in an order matching the Parcel constructor; hasReportTopViewIconExpose
     * and mInteractionInfo are not written, so a copy rebuilt by CREATOR holds false and null
     * there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adsDataSource);
        dest.writeLong(this.startTimestamp);
        dest.writeLong(this.endTimestamp);
        dest.writeString(this.utLdArgs);
        dest.writeLong(this.id);
        // Writes the class name and then the mapper's own writeToParcel output; a null mapper
        // reads back as null.
        dest.writeParcelable(this.materialContentMapper, flags);
        dest.writeByte((byte) (this.isTopViewTemplate ? 1 : 0));
    }


    protected SplashAdsDTO(Parcel in) {
        this.adsDataSource = in.readString();
        this.startTimestamp = in.readLong();
        this.endTimestamp = in.readLong();
        this.utLdArgs = in.readString();
        this.id = in.readLong();
        // The class loader lets readParcelable locate MaterialContentMapper.CREATOR.
        this.materialContentMapper = in.readParcelable(MaterialContentMapper.class.getClassLoader());
        this.isTopViewTemplate = in.readByte() != 0;
    }

    public static final Creator<SplashAdsDTO> CREATOR = new Creator<SplashAdsDTO>() {
        @Override
        public SplashAdsDTO createFromParcel(Parcel source) {
            return new SplashAdsDTO(source);
        }

        @Override
        public SplashAdsDTO[] newArray(int size) {
            return new SplashAdsDTO[size];
        }
    };
}
