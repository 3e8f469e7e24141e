/*
 * Holds the monitor strategy for one module and point: whether it is enabled and which collectors
 * receive its data. Instances travel through Android Parcels. The base class fields are written
 * first, then module, point and six flags as single bytes, and the Parcel constructor reads them
 * back in exactly that order. getMonitorKey builds the same key as CNMonitorDataItem, and
 * getCollectorsFromNode turns the use flags into a list of collector protocols.
 */
package com.milavan.wireless.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNMonitorStrategyNode extends BaseAdsBean implements Parcelable, IMTOPDataObject {
    public String module;
    public String point;
    public boolean enable;
    public boolean useUT;
    public boolean useDP2;
    public boolean useTlog;
    public boolean useSLS;
    public boolean useSLSLite;

    public CNMonitorStrategyNode() {
    }

    public CNMonitorStrategyNode(String module, String point,
                                 boolean enable, boolean useUT,
                                 boolean useDP2, boolean useTlog,
                                 boolean useSLS
    ) {
        // Delegates with useSLSLite set to false, so SLSLite stays disabled for nodes built this
        // way.
        this(module, point, enable, useUT, useDP2, useTlog, useSLS, false);
    }

    public CNMonitorStrategyNode(String module, String point,
                                 boolean enable, boolean useUT,
                                 boolean useDP2, boolean useTlog,
                                 boolean useSLS, boolean useSLSLite
    ) {
        this.module = module;
        this.point = point;
        this.enable = enable;
        this.useUT = useUT;
        this.useDP2 = useDP2;
        this.useTlog = useTlog;
        this.useSLS = useSLS;
        this.useSLSLite = useSLSLite;

    }

    public CNMonitorStrategyNode(Parcel in) {
        // The base class must read its fields first, mirroring writeToParcel. Reordering any read
        // here or write there shifts every later field.
        super(in);
        module = in.readString();
        point = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 0 or 1.
        enable = in.readByte() != 0;
        useUT = in.readByte() != 0;
        useDP2 = in.readByte() != 0;
        useTlog = in.readByte() != 0;
        useSLS = in.readByte() != 0;
        useSLSLite = in.readByte() != 0;
    }

    /**
     * Rebuilds nodes through the Parcel constructor, which is what lets them pass between
     * components.
     */
    public static final Creator<CNMonitorStrategyNode> CREATOR = new Creator<CNMonitorStrategyNode>() {
        @Override
        public CNMonitorStrategyNode createFromParcel(Parcel in) {
            return new CNMonitorStrategyNode(in);
        }

        @Override
        public CNMonitorStrategyNode[] newArray(int size) {
            return new CNMonitorStrategyNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.module);
        dest.writeString(this.point);
        dest.writeByte((byte) (this.enable ? 1 : 0));
        dest.writeByte((byte) (this.useUT ? 1 : 0));
        dest.writeByte((byte) (this.useDP2 ? 1 : 0));
        dest.writeByte((byte) (this.useTlog ? 1 : 0));
        dest.writeByte((byte) (this.useSLS ? 1 : 0));
        dest.writeByte((byte) (this.useSLSLite ? 1 : 0));
    }

    public String getMonitorKey() {
        return module + "_" + point;
    }

    /**
     * Builds a new list in the fixed order UT, DP2, Tlog, SLS, SLSLite, with one entry per set
     * flag. With useUT and useSLS set it returns [UT, SLS], and with no flags set it returns an
     * empty list. The enable field is not consulted here.
     */
    public List<CNMonitorCollectorProtocolEnum> getCollectorsFromNode() {
        List<CNMonitorCollectorProtocolEnum> list = new ArrayList<>();
        if (this.useUT) {
            list.add(CNMonitorCollectorProtocolEnum.UT);
        }
        if (this.useDP2) {
            list.add(CNMonitorCollectorProtocolEnum.DP2);
        }
        if (this.useTlog) {
            list.add(CNMonitorCollectorProtocolEnum.Tlog);
        }
        if (this.useSLS) {
            list.add(CNMonitorCollectorProtocolEnum.SLS);
        }
        if (this.useSLSLite) {
            list.add(CNMonitorCollectorProtocolEnum.SLSLite);
        }
        return list;
    }

}
