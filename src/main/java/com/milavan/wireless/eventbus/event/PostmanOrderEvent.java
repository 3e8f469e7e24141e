/*
 * Carries one order id string, set at construction and read as a public field.
 */
package com.milavan.wireless.eventbus.event;

public class PostmanOrderEvent {
    public String orderId;

    public PostmanOrderEvent(String orderId) {
        this.orderId = orderId;
    }
}
