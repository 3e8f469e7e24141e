/*
 * Serializable entry-point state: city grab and reservation support, the last unfinished order id,
 * a close-service URL, several order-state booleans and an int entryTag, alongside named int page
 * codes. The class only holds values; no method here picks a page from the flags.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 入口实体
 */
public class SendEntryEntity implements Serializable, IMTOPDataObject{
    
    /**
     * Kept fixed so serialized instances still load after compatible field changes; altering it
     * makes previously serialized data unreadable.
     */
    private static final long serialVersionUID = 4999022500935674940L;

    // 预约下单页面
    public static final int RESERVATION_CREATE_PAGE = 20;
    // 抢单下单页面
    public static final int GRAB_CREATE_PAGE = 30;
    // 已抢单页面
    public static final int GRAB_GRASPED_PAGE = 33;
    // 付款页
    public static final int GRAB_PAY_PAGE = 34;
    // 等待抢单页面
    public static final int GRAB_WAIT_GRASP_PAGE = 31;
    // 等待抢单超时页面
    public static final int GRAB_WAIT_GRASP_TIMEOUT_PAGE = 32;
    // 非服务时间
    public static final int GRAB_NOT_IN_SERVICE_TIME = 35;

    /**
     * 城市不支持入口
     */
    public static final int NO_SERVICE_PAGE = 10;
    
    /**
     * 城市是否支持抢单
     */
    public boolean grabCity;
    
    /**
     * 城市是否支持预约
     */
    public boolean reserveCity;
    
    /**
     * 上一个未完成的抢单订单
     */
    public String lastOrderId;
    
    public String closeServiceUrl;

    public boolean takeTimeUnexpired;

    public boolean orderUnFinished;

    public boolean orderTakenIn;

    public boolean orderUnpay;

    public boolean waitGraspTimeout;
    
    public boolean orderGrasped;
    
    /**
     * Plain int with no range check here; the page codes declared above are 10, 20 and 30 through
     * 35.
     */
    public int entryTag;

}
