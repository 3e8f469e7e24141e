/*
 * Sends a pay-amount calculation request for one order and reports the reply as a
 * CalculateOrderPayEvent on mEventBus. calculateOrderPayAmount fills the request and hands it to
 * mMtopUtil tagged with getRequestType(). The result does not come back as a return value; it
 * arrives later in one of the two onEvent handlers. A reply with data becomes a success event
 * carrying that entity, and a reply without data becomes a bare failure event. An error event is
 * handled only when its request type equals getRequestType().
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanCalculateOrderPayAmountApi;
import com.milavan.wireless.postman.data.api.apievent.CalculateOrderPayEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanCalculateOrderPayEntity;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountRequest;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountResponse;
import com.milavan.wireless.utils.url.BigDemicalMoneyUtil;

import java.math.BigDecimal;

import javax.inject.Inject;

@ApplicationScope
public class PostmanCalculateOrderPayAmountApi extends BaseAPI implements IPostmanCalculateOrderPayAmountApi {
    @Inject
    public PostmanCalculateOrderPayAmountApi() {
    }


    @Override
    public void calculateOrderPayAmount(String orderId, BigDecimal orderPrice, BigDecimal expressPrice, Long discountId, int discountType, BigDecimal couponPrice) {
        MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountRequest request
                = new MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountRequest();
        request.setOrderId(orderId);
        request.setOrderPrice(BigDemicalMoneyUtil.format(orderPrice));
        request.setDiscountId(discountId);
        request.setDiscountType(discountType);
        request.setCouponPrice(BigDemicalMoneyUtil.format(couponPrice));
        request.setOrderServicePrice(BigDemicalMoneyUtil.format(expressPrice));

        mMtopUtil.request(request, getRequestType(), MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountResponse.class);
    }

    @Override
    protected int getRequestType() {
        // This ordinal is both the tag sent with the request and the key the error handler matches
        // on, so changing the enum's order moves both together.
        return ECNMtopRequestType.API_POSTMAN_CALCULATE_ORDER_PAY.ordinal();
    }

    public void onEvent(MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountResponse response) {
        // A reply without data counts as failure, and no message or code is set on the event.
        if (response.getData() != null) {
            PostmanCalculateOrderPayEntity data = response.getData();
            mEventBus.post(new CalculateOrderPayEvent(true,data));
        } else {
            mEventBus.post(new CalculateOrderPayEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors tagged with any other request type are ignored, so failures of other calls do not
        // produce a CalculateOrderPayEvent.
        if(event.getRequestType() == getRequestType()){
            CalculateOrderPayEvent calculateOrderPayEvent=new CalculateOrderPayEvent(false);
            calculateOrderPayEvent.setMessage(event.getRetMsg());
            calculateOrderPayEvent.setMsgCode(event.getRetCode());
            mEventBus.post(calculateOrderPayEvent);
        }
    }
}
