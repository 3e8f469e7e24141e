package com.milavan.wireless.components.event;

import unnamed.ApiResultEvent;

/**
 * The logistics companies the server lists, as the JSON text it sent; null on failure.
 */
public class LogisticsCompanyEvent extends ApiResultEvent {

    public final String data;

    public LogisticsCompanyEvent(boolean success, String data) {
        super(success);
        this.data = data;
    }
}
