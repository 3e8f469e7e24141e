/*
 * Answers recreate-order calls without a network request. Each call builds a response whose result
 * is the fixed string "123456" and posts it on the event bus one second later. The response
 * handler then turns that result into a successful RecreateOrderEvent. Errors tagged with
 * API_POSTMAN_RECREATE_ORDER become a failed event. Dagger creates the class through its
 * injectable constructor.
 */
package com.milavan.wireless.postman.data.api.impl;

import android.os.Handler;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.apievent.RecreateOrderEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanRecreateResponseEntity;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNSenderServiceRecreateOrderResponse;

import javax.inject.Inject;

@ApplicationScope
public class MockPostmanRecreateOrderApi extends BaseAPI implements IPostmanRecreateOrderApi {

    @Inject
    public MockPostmanRecreateOrderApi() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_POSTMAN_RECREATE_ORDER.ordinal();
    }

    @Override
    public void recreateOrder(String orderId) {
        final MtopCnwirelessCNSenderServiceRecreateOrderResponse response = new MtopCnwirelessCNSenderServiceRecreateOrderResponse();
        PostmanRecreateResponseEntity entity = new PostmanRecreateResponseEntity();
        entity.setResult("123456");
        response.setData(entity);
        // new Handler() binds to the calling thread's Looper, so both recreateOrder variants must
        // be called on a thread that has one, such as the main thread. The delay is 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEventBus.post(response);
            }
        }, 1000);
    }


    @Override
    public void recreateOrder(String orderId, long areaId) {
        final MtopCnwirelessCNSenderServiceRecreateOrderResponse response = new MtopCnwirelessCNSenderServiceRecreateOrderResponse();
        PostmanRecreateResponseEntity entity = new PostmanRecreateResponseEntity();
        entity.setResult("123456");
        response.setData(entity);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEventBus.post(response);
            }
        }, 1000);
    }

    /**
     * Reads getData().getResult(), so it relies on the data being set, as both recreateOrder
     * methods do. The result string is passed on in the event.
     */
    public void onEvent(MtopCnwirelessCNSenderServiceRecreateOrderResponse response){
        String data = response.getData().getResult();
        mEventBus.post(new RecreateOrderEvent(true, data));
    }

    /**
     * Posts the failure without copying any error details from the incoming event.
     */
    public void onEvent(MtopErrorEvent event){
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new RecreateOrderEvent(false));
        }
    }
}
