/*
 * Describes one centrally delivered monitoring rule for a module/point pair: whether it is enabled
 * and which collectors should receive its data. It can travel through an Android Parcel, writing
 * its own fields after the superclass's. getCollectorsFromNode turns the four collector flags into
 * a list of CNMonitorCollectorProtocolEnum values.
 */
package com.milavan.wireless.monitor.global.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 监控中央策略下发的数据节点
 */
public class CNMonitorStrategyNode extends BaseAdsBean implements Parcelable, IMTOPDataObject {
    public String module;//监控模块的key
    public String point;//监控模块的子标识key
    public boolean enable;//监控关闭和开启
    public boolean useUT;//数据上传到UT
    public boolean useDP2;//数据上传到DP2
    public boolean useTlog;//使用Tlog收集
    public boolean useSLS;//数据上传到SLS


    public CNMonitorStrategyNode() {
        super();
    }

    public CNMonitorStrategyNode(String module, String point, boolean enable,
                                 boolean useUT, boolean useDP2, boolean useTlog, boolean useSLS) {
        this.module = module;
        this.point = point;
        this.enable = enable;
        this.useUT = useUT;
        this.useDP2 = useDP2;
        this.useTlog = useTlog;
        this.useSLS = useSLS;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, base part first, so any change
     * on one side must be mirrored on the other or later fields read the wrong bytes.
     */
    public CNMonitorStrategyNode(Parcel in) {
        super(in);
        module = in.readString();
        point = in.readString();
        enable = in.readByte() != 0;
        useUT = in.readByte() != 0;
        useDP2 = in.readByte() != 0;
        useTlog = in.readByte() != 0;
        useSLS = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(module);
        dest.writeString(point);
        // Each flag takes one byte, 1 for true and 0 for false, and the reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (useUT ? 1 : 0));
        dest.writeByte((byte) (useDP2 ? 1 : 0));
        dest.writeByte((byte) (useTlog ? 1 : 0));
        dest.writeByte((byte) (useSLS ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Uses the same module_point format as CNMonitorDataItem.getMonitorKey.
     */
    public String getMonitorKey() {
        return module + "_" + point;
    }

    /**
     * Builds a new list on each call in the fixed order UT, DP2, Tlog, SLS, so useUT and useSLS
     * alone give [UT, SLS] and no flags give an empty list; enable is not checked here.
     */
    public List<CNMonitorCollectorProtocolEnum> getCollectorsFromNode() {
        List<CNMonitorCollectorProtocolEnum> mList = new ArrayList<>();
        if (useUT) mList.add(CNMonitorCollectorProtocolEnum.UT);
        if (useDP2) mList.add(CNMonitorCollectorProtocolEnum.DP2);
        if (useTlog) mList.add(CNMonitorCollectorProtocolEnum.Tlog);
        if (useSLS) mList.add(CNMonitorCollectorProtocolEnum.SLS);
        return mList;
    }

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
}
