package com.milavan.wireless.components.agoo.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Date;

/**
 * Built from PKG_ARRIVAL messages in AgooHandler through toJavaObject. Fields bind to JSON keys
 * with the same name and stay null when the key is absent.
 */
public class ComeToStationAgooEntity {
    public static transient volatile IpChange $ipChange;

    /**
     * 驿站ID   默认空
     */
    public String stationId;
    /**
     * 驿站NAME   默认空
     */
    public String stationName;
    /**
     * 运单号   默认空
     */
    public String mailNo;
    /**
     * 包裹id
     */
    public String packageId;
    /**
     * 商品信息
     */
    public String goodsName;
    /**
     * 包裹照片
     */
    public String packagePic;
    /**
     * 发货时间
     */
    public Date logisticsGmtModified;
    /**
     * 合作伙伴类型 默认空
     */
    public String partnerCode;
    /**
     * 合作伙伴名称  默认空
     */
    public String partnerName;
    /**
     * 合作伙伴id  默认空
     */
    public String partnerId;
    /**
     * 验证码
     */
    public String authCode;
    /**
     * 订单号
     */
    public String orderCode;
}
