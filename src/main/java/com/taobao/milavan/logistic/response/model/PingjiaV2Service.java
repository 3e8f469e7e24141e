/*
 * Bundles the rating state for an order: whether it was rated, whether it can be rated, the reason
 * if not, a scene id, a map of rated codes to names, a list of PingjiaModelDTO, one
 * PingjiaOrderDTO, a detail URL and an access text. It is the outer container for the sibling
 * DTOs, so its Parcel round trip nests theirs: modelList goes through PingjiaModelDTO.CREATOR and
 * the order goes through readParcelable. writeToParcel and the Parcel constructor must keep the
 * same nine-step order. Each method defers to the static $ipChange hook when it is set.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 评价v2
 */
public class PingjiaV2Service implements Parcelable, IMTOPDataObject {
    /**
     * While this is null, each method runs its own body. Once it is set, calls go through
     * ipc$dispatch.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 是否已经评价过: 0: 没有评价过 1: 已经评价过
     */
    public boolean hasPingjia;
    /**
     * 是否可以评价: 0: 不可以评价 1:可以评价
     */
    public boolean canPingjia;
    /**
     * 不可评价原因
     */
    public String  reason;
    /**
     * 评价控制位(0: 无可评价维度 1:用户命中，可以评价 2:平台命中，可以评价
     */
    public long    sceneId;
    /**
     * 可评价项 key是ratedCode value是ratedCodeName
     */
    public Map<String, String> ratedCodes;
    /**
     * 评价模型
     */
    public List<PingjiaModelDTO> modelList;
    /**
     * 物流订单信息
     */
    public PingjiaOrderDTO pingjiaOrderDTO;
    /**
     * 评价详情页url
     */
    public String detailUrl;
    /**
     * 业务引导文案
     */
    public String accessText;

    public PingjiaV2Service() {
    }

    public PingjiaV2Service(Parcel in) {
        // Each boolean travels as one byte. writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        this.hasPingjia = in.readByte() != 0;
        this.canPingjia = in.readByte() != 0;
        this.reason = in.readString();
        // sceneId is a long, so readLong must pair with writeLong. Reading it with a narrower call
        // would misalign every field after it.
        this.sceneId = in.readLong();
        // readHashMap returns a raw map whose values are rebuilt with the given loader. The
        // assignment to Map<String, String> is unchecked, so the entries are typed only by what
        // writeMap stored.
        this.ratedCodes = in.readHashMap(HashMap.class.getClassLoader());
        // Each model is rebuilt through PingjiaModelDTO.CREATOR, which in turn rebuilds that
        // model's votes.
        this.modelList = in.createTypedArrayList(PingjiaModelDTO.CREATOR);
        // readParcelable reads the class name that writeParcelable stored and finds
        // PingjiaOrderDTO's CREATOR through this loader. A null order comes back as null.
        this.pingjiaOrderDTO = in.readParcelable(PingjiaOrderDTO.class.getClassLoader());
        this.detailUrl = in.readString();
        this.accessText = in.readString();
    }

    /**
     * The framework reaches the Parcel constructor through this field, by way of fromParcel.
     */
    public static final Creator<PingjiaV2Service> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                return change.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return fromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, size});
            }
            return newTypedArray(size);
        }

        public PingjiaV2Service fromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaV2Service) change.ipc$dispatch("d0e410cf", new Object[]{this, in});
            }
            return new PingjiaV2Service(in);
        }

        public PingjiaV2Service[] newTypedArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaV2Service[]) change.ipc$dispatch("32e28c99", new Object[]{this, size});
            }
            return new PingjiaV2Service[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("23f87e20", new Object[]{this, dest, flags});
            return;
        }
        dest.writeByte((byte) (this.hasPingjia ? 1 : 0));
        dest.writeByte((byte) (this.canPingjia ? 1 : 0));
        dest.writeString(this.reason);
        dest.writeLong(this.sceneId);
        dest.writeMap(this.ratedCodes);
        // Each model is written through its own writeToParcel, so its sixteen-value layout is
        // nested inside this parcel.
        dest.writeTypedList(this.modelList);
        // Writes the class name and then the order's own fields, passing the flags through.
        dest.writeParcelable(this.pingjiaOrderDTO, flags);
        dest.writeString(this.detailUrl);
        dest.writeString(this.accessText);
    }
}
