/*
 * Carries four order strings through a Parcel: mailNo, cpCode, lpCode and tradeId. The constructor
 * reads them in the order writeToParcel writes them, and CREATOR exposes that constructor to the
 * framework. PingjiaV2Service stores one of these objects and restores it with readParcelable.
 * Each method defers to the static $ipChange hook when that hook is set.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PingjiaOrderDTO implements Parcelable, IMTOPDataObject {
    /**
     * While this is null, every method runs its own body. Once it is set, calls go through
     * ipc$dispatch and return its result.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 运单编号
     */
    public String mailNo;
    /**
     * 运力品牌
     */
    public String cpCode;
    /**
     * 物流服务商
     */
    public String lpCode;
    /**
     * 订单编号
     */
    public String tradeId;

    public PingjiaOrderDTO() {
    }

    /**
     * The four strings carry no tags, so swapping two reads would silently exchange their values;
     * for example, cpCode would receive the lpCode text.
     */
    public PingjiaOrderDTO(Parcel in) {
        this.mailNo = in.readString();
        this.cpCode = in.readString();
        this.lpCode = in.readString();
        this.tradeId = in.readString();
    }

    /**
     * readParcelable in PingjiaV2Service finds this field through the class loader it is given, so
     * the field must stay public and static.
     */
    public static final Creator<PingjiaOrderDTO> CREATOR = new Creator() {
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

        public PingjiaOrderDTO fromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaOrderDTO) change.ipc$dispatch("6774eb7b", new Object[]{this, in});
            }
            return new PingjiaOrderDTO(in);
        }

        public PingjiaOrderDTO[] newTypedArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (PingjiaOrderDTO[]) change.ipc$dispatch("37cb71b5", new Object[]{this, size});
            }
            return new PingjiaOrderDTO[size];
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
        // writeString accepts null for any of the four fields, and the constructor reads those
        // back as null.
        dest.writeString(this.mailNo);
        dest.writeString(this.cpCode);
        dest.writeString(this.lpCode);
        dest.writeString(this.tradeId);
    }
}
