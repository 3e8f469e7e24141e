/*
 * Asks the server to recreate an order and posts the returned result string in a
 * RecreateOrderEvent. The one-argument recreateOrder delegates with a repeatType of 0. The
 * two-argument form fills the request and sends it through mMtopUtil tagged with getRequestType().
 * A reply becomes a success event carrying getData().getResult(), and a matching MtopErrorEvent
 * becomes a failure event filled by copyErrorProperties.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.apievent.RecreateOrderEvent;
import com.milavan.wireless.postman.data.api.request.MtopCnwirelessCNSenderServiceRecreateOrderRequest;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNSenderServiceRecreateOrderResponse;

import javax.inject.Inject;

@ApplicationScope
public class PostmanRecreateOrderApi extends BaseAPI implements IPostmanRecreateOrderApi {

    @Inject
    public PostmanRecreateOrderApi() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_POSTMAN_RECREATE_ORDER.ordinal();
    }

    @Override
    public void recreateOrder(String orderId) {
        // When the caller gives no repeatType, 0L is used as the default.
        recreateOrder(orderId,0l);
    }

    @Override
    public void recreateOrder(String orderId, long repeatType) {
        MtopCnwirelessCNSenderServiceRecreateOrderRequest request = new MtopCnwirelessCNSenderServiceRecreateOrderRequest();
        request.setOrderId(orderId);
        request.setRepeatType(repeatType);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceRecreateOrderResponse.class);
    }

    public void onEvent(MtopCnwirelessCNSenderServiceRecreateOrderResponse response) {
        // Only the result string is forwarded, not the data object itself.
        String result = response.getData().getResult();
        mEventBus.post(new RecreateOrderEvent(true,result));
    }

    public void onEvent(MtopErrorEvent event) {
        // Matching on request type keeps errors from other calls out of this event.
        if(event.getRequestType()==getRequestType()){
            RecreateOrderEvent recreateOrderEvent=new RecreateOrderEvent(false);
            copyErrorProperties(event,recreateOrderEvent);
            mEventBus.post(recreateOrderEvent);
        }
    }
}
