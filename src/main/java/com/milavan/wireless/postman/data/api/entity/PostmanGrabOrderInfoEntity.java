/*
 * Carries a description text and an order id, exposed through getters and moved by Java
 * serialization rather than through a Parcel.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

/**
 * 抢单时异常订单的提醒信息
 */

public class PostmanGrabOrderInfoEntity implements Serializable {

    /**
     * 文本
     */
    public String description;

    /**
     * 订单号
     */
    public String orderId;

    public String getDescription() {
        return description;
    }

    public String getOrderId() {
        return orderId;
    }
}
