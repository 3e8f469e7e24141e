/*
 * Serializable service schedule: whether grab service is enabled, an out-of-service tip, the
 * default service id, and lists of services, reservation days and coupons.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * 配送服务信息
 *
 */
public class ServiceTimeDTO implements Serializable, IMTOPDataObject {

    private static final long serialVersionUID = -1772008455901917839L;

    // 是否开通抢单服务
    public boolean graspServiceEnable;

    // 无服务时间段提示
    public String outOfServiceTip;

    // 默认选中服务id
    public String defaultServiceId;

    // 服务列表
    public List<OrderServiceInfo> serviceInfos;

    // 预约配送服务信息
    public List<ReservationServiceInfo> appointmentTimeInfos;

    // 优惠券列表
    public List<CouponInfo> couponInfos;

}
