/*
 * Declares four int constants, 500 through 503, usable as error codes; as interface fields they
 * are implicitly public, static and final.
 */
package com.milavan.wireless.utils;

public interface ServerErrorUtil {

    /**
     * 获取快递员详情错误CODE
     */
    public static final int POSTMAN_ORDER_DETAIL_ENTITY = 500;

    /**
     * 获取快递员工单信息错误CODE
     */
    public static final int POSTMAN_ORDER_INFO_ENTITY = 501;

    /**
     * 获取快递员订单信息错误CODE
     */
    public static final int POSTMAN_ORDER_SERVICE_INFO_ENTITY = 502;

    /**
     * 获取快递员预约单列表错误CODE
     */
    public static final int POSTMAN_APPOINTMENT_INFO = 503;
}
