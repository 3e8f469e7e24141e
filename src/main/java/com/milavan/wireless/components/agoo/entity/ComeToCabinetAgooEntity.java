/*
 * Plain data holder for a package-placed-in-cabinet push message; AgooHandler fills it from the
 * message JSON with fastjson's toJavaObject and saves it under the current user id.
 */
package com.milavan.wireless.components.agoo.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Date;

/**
 * 到站包裹消息，包含驿站和分拨
 */
public class ComeToCabinetAgooEntity {
    public static transient volatile IpChange $ipChange;

    public String stationId;
    public String stationName;
    public String mailNo;
    public String packageId;
    public String goodsName;
    public String packagePic;
    public String tpCode;
    public String cabinetNo;
    public String cabinetName;
    public String orderCode;
    public Date logisticsGmtModified;

}
