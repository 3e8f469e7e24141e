/*
 * Groups three lists of station ad records with a total millisecond limit and an advertiser id,
 * and passes them between components as a Parcelable; the existing comments call the lists the
 * main, backup and whitelist play lists. Each list is written item by item through the items' own
 * writeToParcel and read back through BaseStationAdsBean.CREATOR, so the lists must hold
 * BaseStationAdsBean objects. The write side and the read side handle the five fields in the same
 * order.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * Lists read from a Parcel always hold BaseStationAdsBean instances whatever T is, because the
 * constructor reads them with that class's CREATOR.
 */
public class StationAdsBean<T extends BaseStationAdsBean> implements Parcelable {
    // Hot-patch hook: when set, calls are routed through it instead of the local body.
    public static transient  volatile IpChange $ipChange;

    /**
     * 主播放列表
     */
    public List adsShowDTOList;

    /**
     * 备播放列表
     */
    public List backupAdsShowDTOList;

    /**
     * 白名单的播放列表
     */
    public List whiteAdsShowDTOList;

    /**
     * Unlike the String field of the same name on each item, this limit is a long and is written
     * with writeLong.
     */
    public long adsTotalMillisecondLimit;

    public String advertiserId;

    public StationAdsBean() {

    }

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(flags)});
            return;
        }
        // writeTypedList writes a -1 marker for a null list, and createTypedArrayList turns it
        // back into null, so null and empty lists stay distinct across a round trip.
        parcel.writeTypedList(this.adsShowDTOList);
        parcel.writeTypedList(this.backupAdsShowDTOList);
        parcel.writeTypedList(this.whiteAdsShowDTOList);
        parcel.writeLong(this.adsTotalMillisecondLimit);
        parcel.writeString(this.advertiserId);
    }

    public StationAdsBean(Parcel parcel) {
        // Each list is rebuilt through BaseStationAdsBean.CREATOR, which reads the seventeen
        // values that class writes for every item.
        this.adsShowDTOList = parcel.createTypedArrayList(BaseStationAdsBean.CREATOR);
        this.backupAdsShowDTOList = parcel.createTypedArrayList(BaseStationAdsBean.CREATOR);
        this.whiteAdsShowDTOList = parcel.createTypedArrayList(BaseStationAdsBean.CREATOR);
        this.adsTotalMillisecondLimit = parcel.readLong();
        // The two scalars follow the three lists, matching the write order.
        this.advertiserId = parcel.readString();
    }

    public static final Creator<StationAdsBean> CREATOR = new Creator() {
        public static transient  volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("c057b5b", new Object[]{this, parcel});
            }
            return createBean(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return newBeanArray(size);
        }

        public StationAdsBean createBean(Parcel parcel) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (StationAdsBean) change.ipc$dispatch("943fdf36", new Object[]{this, parcel});
            }
            // createBean infers T through the diamond, and the instance carries no runtime record
            // of it.
            return new StationAdsBean<>(parcel);
        }

        public StationAdsBean[] newBeanArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (StationAdsBean[]) change.ipc$dispatch("93a8b2cc", new Object[]{this, new Integer(size)});
            }
            return new StationAdsBean[size];
        }
    };
}
