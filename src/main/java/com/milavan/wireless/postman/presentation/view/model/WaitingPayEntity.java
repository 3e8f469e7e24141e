/*
 * Pairs an order id with its order detail for a pending-payment view.
 */
package com.milavan.wireless.postman.presentation.view.model;

import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;

public class WaitingPayEntity {
    public String orderId;
    public PostmanOrderDetailEntity orderDetail;
}
