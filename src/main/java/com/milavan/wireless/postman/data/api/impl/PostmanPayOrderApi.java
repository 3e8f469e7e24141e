/*
 * Singleton that reports the outcome of an order payment to the server and passes the reply on
 * over the event bus. payOrder fills a request with formatted money amounts and sends it under a
 * request type and response class chosen by isPaySuccess. It then stores the order id so the reply
 * handlers can tag their tracking events. A success reply arrives in
 * onEvent(PayOrderSuccessResponse) and is reposted as a PayOrderEvent. onEvent(MtopErrorEvent)
 * reposts an error as a failed PayOrderEvent only when its request type matches getRequestType.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNbSenderPayServicePayOrderRequest;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNbSenderPayServicePayOrderResponse;
import com.milavan.wireless.utils.url.BigDemicalMoneyUtil;

import java.math.BigDecimal;

import unnamed.BaseMtopApi;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import unnamed.PageTracker;
import com.milavan.wireless.postman.data.api.IPostmanPayOrderApi;
import com.milavan.wireless.postman.data.api.apievent.PayOrderEvent;

/**
 * 叫件支付订单接口
 */
public class PostmanPayOrderApi extends BaseMtopApi implements IPostmanPayOrderApi {



    /**
     * Separate subclasses let the event bus route success and failure replies to different onEvent
     * overloads by type.
     */
    public static final class PayOrderSuccessResponse extends MtopNborderfrontNbSenderPayServicePayOrderResponse {
    }

    public static final class PayOrderFailtureResponse extends MtopNborderfrontNbSenderPayServicePayOrderResponse {
    }

    private static PostmanPayOrderApi instance;

    /**
     * Creates the one shared instance on first use; synchronized stops two threads from each
     * creating one.
     */
    public static synchronized PostmanPayOrderApi getInstance() {
        if (instance == null) {
            instance = new PostmanPayOrderApi();

        }

        return instance;
    }

    PostmanPayOrderApi() {
    }

    /**
     * Id from the latest payOrder call, reused to tag the tracking events written when replies
     * arrive.
     */
    private String mOrderId;

    @Override
    public void payOrder(String orderId, String payType, BigDecimal actualPayPrice, BigDecimal orderPrice,boolean isPaySuccess,BigDecimal deliveryServicePrice,Long discountId,int discountType,String errorCode,String errorMsg) {


        MtopNborderfrontNbSenderPayServicePayOrderRequest request = new MtopNborderfrontNbSenderPayServicePayOrderRequest();
        request.setOrderId(orderId);
        request.setPayType(payType);
        // Each amount goes through BigDemicalMoneyUtil.format before it is set on the request.
        request.setActuralPayPrice(BigDemicalMoneyUtil.format(actualPayPrice));
        request.setOrderPrice(BigDemicalMoneyUtil.format(orderPrice));
        request.setPayStatus(isPaySuccess);
        request.setDeliveryServicePrice(BigDemicalMoneyUtil.format(deliveryServicePrice));
        request.setDiscountId(discountId);
        request.setDiscountType(discountType);
        request.setErrorCode(errorCode);
        request.setErrorMsg(errorMsg);

        // isPaySuccess picks both the request type and the response class, so the reply lands in
        // the matching onEvent overload.
        if (isPaySuccess){
            mMtopUtil.send(request, ECNMtopRequestType.API_PAY_ORDER_SUCCESS.ordinal(), PayOrderSuccessResponse.class);
        }else {
            mMtopUtil.send(request, ECNMtopRequestType.API_PAY_ORDER_FAILTURE.ordinal(), PayOrderFailtureResponse.class);
        }
        this.mOrderId = orderId;
        PageTracker.trackEvent("postman",orderId,"order_sender_mtop_payOrder", JSON.toJSONString(request));
    }

    @Override
    protected int getRequestType() {
        // Only the success type is returned, so the error filter below matches only errors from
        // success reports.
        return ECNMtopRequestType.API_PAY_ORDER_SUCCESS.ordinal();
    }

    /**
     * 接收服务器返回事件
     *
     * @param response
     */
    public void onEvent(PayOrderSuccessResponse response) {
        // A reply without data is still posted, as a failed PayOrderEvent with no payload.
        if (response.getData() != null) {
            //对服务的数据提供给上层
            mEventBus.post(new PayOrderEvent(true,response.getData()));
        } else {
            mEventBus.post(new PayOrderEvent(false,null));
        }
        PageTracker.trackEvent("postman",mOrderId,"order_sender_mtop_payOrder",mMtopUtil.getMtopResponse());
    }

    /**
     * 接收服务器返回事件
     *
     * @param response
     */
    public void onEvent(PayOrderFailtureResponse response) {


    }
    /**
     * 提供服务异常事件派发
     *
     * @param errorEvent
     */
    public void onEvent(MtopErrorEvent errorEvent) {
        // Error events from other requests on the same bus are skipped here, so they are not
        // reported as payment failures.
        if (errorEvent.getRequestType() == getRequestType()) {
            PayOrderEvent event = new PayOrderEvent(false,null);
            event.setMsgCode(errorEvent.getRetCode());
            event.setMessage(errorEvent.getRetMsg());
            mEventBus.post(event);
        }
        // Tracking runs for every error event received, whether or not its type matched.
        PageTracker.trackEvent("postman",mOrderId,"order_sender_mtop_payOrder",mMtopUtil.getMtopResponse());
    }
}
