package com.milavan.wireless.mvp.model;

/**
 * Asks the backend for the reasons a user may give when cancelling an order; the answer comes back
 * as an EventBus event.
 */
public interface ICancelReasonAPI {
    void getReason(String orderSource, String orderStatus, String operatorType);

    void getReason(String orderStatus);
}
