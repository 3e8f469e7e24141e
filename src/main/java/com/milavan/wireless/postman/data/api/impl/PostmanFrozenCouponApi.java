/*
 * Asks the server to freeze a discount against an order and reports only whether that worked, as a
 * FrozenCouponEvent. frozenCoupon copies its four arguments into the request and hands it to
 * mMtopUtil under API_FROZEN_COUPON's ordinal. orderPrice is sent as the caller's string
 * unchanged, with no formatting. The response handler checks only that data is present. The error
 * handler copies the message and code into a failure event, but only for its own request type.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanFrozenCouponApi;
import com.milavan.wireless.postman.data.api.apievent.FrozenCouponEvent;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNbSenderPayServiceFreezeDiscountRequest;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNbSenderPayServiceFreezeDiscountResponse;

import javax.inject.Inject;

@ApplicationScope
public class PostmanFrozenCouponApi extends BaseAPI implements IPostmanFrozenCouponApi {

    @Inject
    public PostmanFrozenCouponApi() {
    }

    @Override
    public void frozenCoupon(Long discountId, int discountType, String orderCode, String orderPrice) {
        // discountId is a boxed Long, so a null value is passed straight through to the request.
        MtopNborderfrontNbSenderPayServiceFreezeDiscountRequest request =
                new MtopNborderfrontNbSenderPayServiceFreezeDiscountRequest();
        request.setOrderCode(orderCode);
        request.setDiscountId(discountId);
        request.setDiscountType(discountType);
        request.setOrderPrice(orderPrice);
        mMtopUtil.request(request, getRequestType(), MtopNborderfrontNbSenderPayServiceFreezeDiscountResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_FROZEN_COUPON.ordinal();
    }

    public void onEvent(MtopNborderfrontNbSenderPayServiceFreezeDiscountResponse response) {
        // Only the presence of data matters here. Its contents are not forwarded, so listeners get
        // a bare true or false.
        if (response.getData() != null) {
            mEventBus.post(new FrozenCouponEvent(true));
        } else {
            mEventBus.post(new FrozenCouponEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors tagged with another request type are left for other handlers.
        if(event.getRequestType() == getRequestType()){
            FrozenCouponEvent frozenCouponEvent=new FrozenCouponEvent(false);
            frozenCouponEvent.setMessage(event.getRetMsg());
            frozenCouponEvent.setMsgCode(event.getRetCode());
            mEventBus.post(frozenCouponEvent);
        }
    }
}
