/*
 * Sends a cancel request for one sender order and reports the outcome as a SenderOrderCancelEvent
 * on mEventBus. cancelStationOrder stores the order code in a field before sending, and the
 * response handler reads it back so that both success and server-refused results name the order.
 * This requires one cancel in flight at a time, because a second call overwrites the field. A
 * reply carrying a specific failure message becomes a retry-login event, and transport errors
 * tagged with this request type become a system-error event.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.SenderOrderCancelEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceCancelSenderOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceCancelStationSenderOrderResponse;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;
import com.milavan.wireless.mvp.model.ISenderRecordCancelAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class SenderRecordCancelAPIImpl extends BaseAPI implements ISenderRecordCancelAPI {
    private static SenderRecordCancelAPIImpl mInstance;

    private SenderRecordCancelAPIImpl() {

    }

    public static synchronized SenderRecordCancelAPIImpl getInstance() {
        if (mInstance == null) {
            mInstance = new SenderRecordCancelAPIImpl();
        }

        return mInstance;
    }

    /**
     * Code of the most recently requested cancellation, shared between cancelStationOrder and the
     * response handler; it is null until the first call.
     */
    private String orderCode;

    @Override
    public void cancelStationOrder(String senderType, String orderCode) {
        MtopCnwirelessCNSenderServiceCancelSenderOrderRequest cancelSenderOrderRequest =
            new MtopCnwirelessCNSenderServiceCancelSenderOrderRequest();
        cancelSenderOrderRequest.setUserType("taobaoId");
        cancelSenderOrderRequest.setUserId("id");
        cancelSenderOrderRequest.setSenderType(senderType);
        cancelSenderOrderRequest.setSenderOrderCode(orderCode);
        // Saved before the request goes out so it is already in place when the reply arrives.
        this.orderCode = orderCode;
        mMtopUtil.request(cancelSenderOrderRequest, getRequestType(),
            MtopCnwirelessCNSenderServiceCancelStationSenderOrderResponse.class);
    }

    @Override
    protected int getRequestType() {

        return ECNMtopRequestType.API_SENDER_RECORDCANCEL.ordinal();
    }

    public void onEvent(MtopCnwirelessCNSenderServiceCancelStationSenderOrderResponse response) {
        if (response != null && response.getData() != null) {
            MtopCnWirelessCNSenderServiceResultModel<Boolean> result = response.getData();
            // Matching is on the exact server message text, ignoring case, so any other message on
            // a failed result falls through to the plain failure branch without the retry-login
            // flag.
            if (!result.isSuccess()
                && "用户登陆信息获取失败".equalsIgnoreCase(result.getMessage())) {
                SenderOrderCancelEvent event = new SenderOrderCancelEvent(false);
                event.setNeedRetryLogin(true);
                mEventBus.post(event);
            } else {
                SenderOrderCancelEvent event = new SenderOrderCancelEvent(result.isSuccess());
                // The order code is attached on both success and non-login failure, so listeners
                // know which order the result concerns either way.
                event.setOrderCode(orderCode);
                mEventBus.post(event);
            }

        } else {
            // A missing response or missing data gives a plain failure with no order code and no
            // retry-login flag.
            SenderOrderCancelEvent event = new SenderOrderCancelEvent(false);
            mEventBus.post(event);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            SenderOrderCancelEvent errorEvent = new SenderOrderCancelEvent(false);
            errorEvent.setSystemError(true);
            mEventBus.post(errorEvent);
        }
    }
}
