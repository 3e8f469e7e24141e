/*
 * Plain data holder for a third-party collection package message, with public fields and no
 * behavior of its own.
 */
package com.milavan.wireless.components.agoo.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Date;

/**
 * 第三方代收包裹消息
 */
public class ComeToThirdDaiShouAgooEntity {


    public static transient volatile IpChange $ipChange;

    /**
     * 驿站ID
     */
    public String stationId;
    /**
     * 驿站名称
     */
    public String stationName;
    /**
     * 包裹id
     */
    public String packageId;
    /**
     * 收货校验码
     */
    public String authCode;

    /**
     * 包裹照片
     */
    public String packagePic;
    /**
     * 发货时间
     */
    public Date logisticsGmtModified;
    /**
     * 运单号   默认空
     */
    public String mailNo;

    /**
     * Unlike the station and cabinet messages, this one carries cpCode, cpName and packageName,
     * and has no tpCode or partner fields.
     */
    public String cpCode;
    public String cpName;
    public String orderCode;
    public String packageName;
}
