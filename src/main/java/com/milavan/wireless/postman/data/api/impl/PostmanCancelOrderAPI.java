/*
 * Sends a cancel request for an order and reports the outcome as a CancelOrderEvent on mEventBus.
 * Both cancelOrder overloads end in the three-argument form, which fills the request and passes it
 * to mMtopUtil tagged with getRequestType(). A response always yields a success event carrying the
 * response data as received. A failure arrives as an MtopErrorEvent and becomes a failure event
 * only when its request type matches this class.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.milavan.wireless.postman.data.api.apievent.CancelOrderEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanCancelOrderEntity;
import com.milavan.wireless.postman.data.api.request.MtopCnwirelessCNSenderServiceCancelOrderRequest;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNSenderServiceCancelOrderResponse;

import javax.inject.Inject;

/**
 * 取消订单
 */
@ApplicationScope
public class PostmanCancelOrderAPI extends BaseAPI implements IPostmanCancelOrderApi {

    @Inject
    public PostmanCancelOrderAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_POSTMAN_CANCELORDER.ordinal();
    }

    @Override
    public void cancelOrder(String orderId, String curOrderState) {
        // With no reason given, the request goes out with a null cancelReason. curOrderState is
        // passed through unchanged.
        cancelOrder(orderId,null, curOrderState);
    }

    @Override
    public void cancelOrder(String orderId, String cancelReason,String curOrderState) {
        MtopCnwirelessCNSenderServiceCancelOrderRequest request = new MtopCnwirelessCNSenderServiceCancelOrderRequest();
        request.setOrderId(orderId);
        request.setCancelReason(cancelReason);
        request.setCurOrderState(curOrderState);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceCancelOrderResponse.class);
    }

    public void onEvent(MtopCnwirelessCNSenderServiceCancelOrderResponse response) {
        PostmanCancelOrderEntity data = response.getData();
        mEventBus.post(new CancelOrderEvent(true, data));
    }

    public void onEvent(MtopErrorEvent event) {
        // The type check drops errors raised for other requests.
        if (event.getRequestType() == getRequestType()) {
            CancelOrderEvent cancelOrderEvent = new CancelOrderEvent(false);
            // The inherited copyErrorProperties fills the failure event from the error event
            // before it is posted.
            copyErrorProperties(event, cancelOrderEvent);
            mEventBus.post(cancelOrderEvent);
        }
    }
}
