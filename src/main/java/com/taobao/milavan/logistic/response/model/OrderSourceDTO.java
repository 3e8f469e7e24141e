/*
 * Carries five order-source strings through an Android Parcel so an instance can pass between
 * components or processes. writeToParcel writes the strings in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR connects the two for the framework:
 * createFromParcel goes through fromParcel to the constructor. Every method first checks the
 * static $ipChange hook, and when the hook is set it hands the whole call to that hook instead of
 * running its own body.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderSourceDTO implements Parcelable, IMTOPDataObject {
    /**
     * One value is shared by all instances. While it is null, each method below runs its own body.
     * Once it is set, every call is routed through ipc$dispatch with this receiver and its
     * arguments, and that result is returned.
     */
    public static transient volatile IpChange $ipChange;

    public OrderSourceDTO() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. Adding or moving a
     * field on one side without the other shifts every later value into the wrong field, and no
     * error is raised.
     */
    public OrderSourceDTO(Parcel in) {
        this.orderUrlH5 = in.readString();
        this.orderUrlNative = in.readString();
        this.nativePackageName = in.readString();
        this.orderSource = in.readString();
        this.needJumpOrderUrl = in.readString();
    }

    /**
     * The framework rebuilds instances through this public static field. newArray goes through
     * newTypedArray and returns a typed array of the requested size, with every slot null.
     */
    public static final Creator<OrderSourceDTO> CREATOR = new Creator() {
        // This hook is separate from the outer class's $ipChange and covers only the four creator
        // methods.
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

        public OrderSourceDTO fromParcel(Parcel in) {
            IpChange change = $ipChange;
            if (change != null) {
                return (OrderSourceDTO) change.ipc$dispatch("532a127", new Object[]{this, in});
            }
            return new OrderSourceDTO(in);
        }

        public OrderSourceDTO[] newTypedArray(int size) {
            IpChange change = $ipChange;
            if (change != null) {
                return (OrderSourceDTO[]) change.ipc$dispatch("d80b4207", new Object[]{this, size});
            }
            return new OrderSourceDTO[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // Zero reports no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("23f87e20", new Object[]{this, dest, flags});
            return;
        }
        // Null strings are accepted here, and readString returns null for them on the reading
        // side.
        dest.writeString(orderUrlH5);
        dest.writeString(orderUrlNative);
        dest.writeString(nativePackageName);
        dest.writeString(orderSource);
        dest.writeString(needJumpOrderUrl);
    }

    /**
     * The fields are public and mutable, and any of them may be null after a round trip.
     */
    public String orderUrlH5;

    public String orderUrlNative;

    public String nativePackageName;

    public String orderSource;
    /**
     * 是否需要跳转到来源系统订单详情页面
     * true=是
     * false=否
     */
    public String needJumpOrderUrl;
}
