/*
 * Carries an ad material entity, with ids, a pit type name and tracking arguments, through Android
 * Parcels. writeToParcel flattens six of the seven fields in a fixed order, and the Parcel
 * constructor reads them back in that order. materialContentMapper, a fastjson JSONObject, is
 * never written. A copy rebuilt from a Parcel therefore has it null even when
 * materialContentString is set. Each method first checks the static $ipChange hook and, when it is
 * set, forwards to ipc$dispatch instead of running its body.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LdAdsJsonObjectCommonEntity implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String materialContentString;
    /**
     * Not parcelled, so it is null after any Parcel round trip and has to be filled again by the
     * caller if needed.
     */
    public JSONObject materialContentMapper;
    public String pitTypeName;
    public String utLdArgs;
    public String reportId;
    /**
     * Written with writeLong and read with readLong. It is 0 on an object made with the
     * no-argument constructor.
     */
    public long pitId;
    public String id;

    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The sequence must match the Parcel constructor: materialContentString, pitTypeName,
            // utLdArgs, reportId, pitId, id. The long sits between strings, so moving it on one
            // side only misaligns every later read.
            dest.writeString(this.materialContentString);
            dest.writeString(this.pitTypeName);
            dest.writeString(this.utLdArgs);
            dest.writeString(this.reportId);
            dest.writeLong(this.pitId);
            dest.writeString(this.id);
            return;
        }
        // With the hook set, nothing is written locally.
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    public static final Creator<LdAdsJsonObjectCommonEntity> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        // Delegates to createJsonObjectCommonEntity, which runs the Parcel constructor.
        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createJsonObjectCommonEntity(in) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
        }


        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? newJsonObjectCommonEntityArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }


        public LdAdsJsonObjectCommonEntity createJsonObjectCommonEntity(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LdAdsJsonObjectCommonEntity(in) : (LdAdsJsonObjectCommonEntity) ipChange.ipc$dispatch("e11cf030", new Object[]{this, in});
        }


        public LdAdsJsonObjectCommonEntity[] newJsonObjectCommonEntityArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LdAdsJsonObjectCommonEntity[size] : (LdAdsJsonObjectCommonEntity[]) ipChange.ipc$dispatch("55a4894a", new Object[]{this, new Integer(size)});
        }
    };

    public LdAdsJsonObjectCommonEntity() {
    }

    /**
     * Leaves materialContentMapper null, since writeToParcel never wrote it.
     */
    public LdAdsJsonObjectCommonEntity(Parcel parcel) {
        this.materialContentString = parcel.readString();
        this.pitTypeName = parcel.readString();
        this.utLdArgs = parcel.readString();
        this.reportId = parcel.readString();
        this.pitId = parcel.readLong();
        this.id = parcel.readString();
    }
}
