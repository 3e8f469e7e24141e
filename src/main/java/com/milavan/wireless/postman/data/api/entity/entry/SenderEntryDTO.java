/*
 * Serializable payload for the sender entry page: city name and code, grab support with its tips,
 * a close-service URL, notice and main-page data, default sender and receiver, message labels,
 * certification and unfinished-order state, insurance fields, default tab, service type and
 * appointment index, service time and notice data, courier availability and a recommended coupon.
 * It nests several entry DTOs but only holds them; no method here combines them.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 寄件入口
 */
public class SenderEntryDTO implements Serializable, IMTOPDataObject {

    private static final long serialVersionUID = 8404430639877856862L;

    // 上门取快递服务
    public static final String GRAB_SERVICE_TYPE = "GRAB_SERVICE_TYPE";

    // 预约服务
    public static final String APPOINTMENT_SERVICE_TYPE = "APPOINTMENT_SERVICE_TYPE";

    /**
     * Tab identifier strings, each equal to its own constant name.
     */
    public static final String GRASP_TAB = "GRASP_TAB";

    public static final String STATION_TAB = "STATION_TAB";

    /**
     * 当前城市
     */
    public String cityName;
    /**
     * 访问服务城市code
     */
    public String cityCode;

    /**
     * 城市是否支持抢单
     */
    public boolean grabCity;

    /**
     * 城市不支持抢单的文案
     */
    public String cityNotSupportGrabTipForSender;

    /**
     * 服务关闭公告
     */
    public String closeSericeUrl;

    /**
     * 公告信息
     */
    public NoticeDTO noticeDTO;

    /**
     * 首页信息
     */
    public SenderMainPageDTO senderMainPageDTO;

    /**
     * 默认的收件人信息
     */
    public CustomInfo defaultReceiverInfo;

    /**
     * 默认的寄件人信息
     */
    public CustomInfo defaultSenderInfo;

    /**
     * 落地页返回带有的文案信息
     */
    public List<String> messageLabels;

    public boolean needCertification;

    public String unfinishedOrderId;

    public FormatTip unfinishedOrderTip;

    /**
     * Starts false and is separate from unfinishedOrderId; nothing here keeps the two in step.
     */
    public boolean orderUnFinished = false;


    public boolean canInsured;

    public FormatTip cityNotSupportGrabTip;

    //定位中这个城市不支持该功能
    public FormatTip notOpenLocationTip;

    //预约服务的默认项
    public Integer defaultAppointmentIndex = 1;

    public String defaultTab;

    public String defaultServiceType;

    public ServiceTimeDTO serviceTimeDTO;

    public ServiceNoticeDTO serviceNoticeDTO;

    public double insuredRate;

    //附近是否有快递员
    public boolean nearHasCourier;

    //推荐优惠券信息
    public SenderEntryCouponInfo recommendCouponInfo;

}
