/*
 * Serializable holder for a single order id, read through getOrderId or the public field.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

public  class PostmanTakePackageInfoEntity implements Serializable {

    public String orderId;//返回的order Id

    public String getOrderId() {
        return orderId;
    }
}
