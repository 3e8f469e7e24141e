/*
 * Serializable dispatch summary for an order: how many couriers were dispatched, a receiver name,
 * the service type the system picked and a message type. The constants name the service type
 * codes, numbered 1 to 4 and 6, and the two message type codes.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

/**
 * 身份选择实体类
 */

public class PostmanDispatchInfoEntity implements Serializable {

    /**
     * Service type codes 1 to 4. Code 6 follows below under a lower-case kEY prefix, so a search
     * for KEY_SERVICE_TYPE misses it.
     */
    public static final int KEY_SERVICE_TYPE_VALUE_STATION = 1;
    public static final int KEY_SERVICE_TYPE_VALUE_CP = 2;
    public static final int KEY_SERVICE_TYPE_VALUE_POSTMAN = 3;
    public static final int KEY_SERVICE_TYPE_VALUE_TAKEPACKAGE = 4;
    public static final int kEY_SERVICE_TYPE_VALUE_GRABORDER = 6; //抢单

    public static final int KEY_MESSAGE_TYPE_VALUE_HAVE_POSTMAN = 1; //已分配邮递员
    public static final int KEY_MESSAGE_TYPE_VALUE_NO_POSTMAN = 2; //未分配邮递员

    //订单号
    public String orderId;

    //派件邮递员数
    public int dispatchCount;

    //派件邮递员姓名
    public String receiverName;

    //系统自动分配的服务类型
    public int serverType;

    //询问的类型，1：已分配邮递员，2：未分配邮递员
    public int messageType;

    public int getDispatchCount() {
        return dispatchCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getServerType() {
        return serverType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
