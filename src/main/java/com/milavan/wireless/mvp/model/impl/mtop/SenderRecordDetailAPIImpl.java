/*
 * Loads one sender order's detail as either a first load or a refresh, and reports it as a
 * SenderRecordDetailEvent tagged with which of the two it was. queryDetail takes the request type
 * from the caller and picks a response subclass: NormalDetailResponse for API_SENDER_RECORDDETAIL,
 * RefreshDetailResponse for any other value. Each reply therefore reaches its own handler. The
 * normal handler also turns a failed result with msgCode 401 into a retry-login event, which the
 * refresh handler does not. Transport errors are matched against both detail request types and
 * keep the error's own type on the event.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.SenderRecordDetailEvent;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQuerySenderOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQuerySenderOrderResponse;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;
import com.milavan.wireless.mvp.model.ISenderRecordDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.StringUtil;

public class SenderRecordDetailAPIImpl extends BaseAPI implements ISenderRecordDetailAPI {
    private static SenderRecordDetailAPIImpl mInstance;

    private SenderRecordDetailAPIImpl() {

    }
    private static final String Const_USER_TypeNick = "taobaonick";

    private static final String Const_USER_TypeID = "taobaoId";

    public static synchronized SenderRecordDetailAPIImpl getInstance() {
        if (mInstance == null) {
            mInstance = new SenderRecordDetailAPIImpl();
        }

        return mInstance;
    }
    /**
     * Any requestType other than API_SENDER_RECORDDETAIL, not only
     * API_SENDER_RECORDDETAIL_REFRESH, is routed to the refresh handler, while the error handler
     * recognises only those two values.
     */
    @Override
    public void queryDetail(int requestType, String senderType, String orderCode) {

        MtopCnwirelessCNSenderServiceQuerySenderOrderRequest request = new MtopCnwirelessCNSenderServiceQuerySenderOrderRequest();
        request.setUserType(Const_USER_TypeID);
        request.setUserId(
            "taobaoid");
        request.setSenderType(senderType);
        request.setSenderOrderCode(orderCode);

        // The response subclass decides which onEvent handler receives the result
        Class clazz = requestType == ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal() ?
            NormalDetailResponse.class :
            RefreshDetailResponse.class;
        // The caller's requestType, not getRequestType, is sent as the tag, which is how refresh
        // failures arrive as API_SENDER_RECORDDETAIL_REFRESH in the error handler.
        mMtopUtil.request(request, requestType, clazz);
    }

    @Override
    protected int getRequestType() {

        return ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal();
    }

    public void onEvent(NormalDetailResponse response) {
        if (response != null && response.getData() != null) {
            MtopCnWirelessCNSenderServiceResultModel<TBStationSenderOrderModel> result = response
                .getData();
            // The login check runs first, so it wins even if data is present. Example: success
            // false with msgCode "401" posts needRetryLogin; success false with msgCode "500" and
            // null data reaches the last branch carrying that code and message.
            if (!result.isSuccess() && StringUtil.isNotBlank(result.getMsgCode())
                && result.getMsgCode().equalsIgnoreCase("401")) {
                SenderRecordDetailEvent event = new SenderRecordDetailEvent(false,
                    ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), null);
                event.setNeedRetryLogin(true);
                mEventBus.post(event);
            } else if (result.getData() != null) {
                SenderRecordDetailEvent event = new SenderRecordDetailEvent(true,
                    ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), result.getData());
                mEventBus.post(event);
            } else {
                SenderRecordDetailEvent event = new SenderRecordDetailEvent(false,
                    ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), null);
                event.setMessage(result.getMessage());
                event.setMsgCode(result.getMsgCode());
                mEventBus.post(event);
            }
        } else {
            // A missing response or missing data posts a bare failure with no message or code.
            SenderRecordDetailEvent event = new SenderRecordDetailEvent(false,
                ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), null);
            mEventBus.post(event);
        }
    }

    /**
     * Mirrors the normal handler without the 401 retry-login branch, and every event it posts is
     * tagged API_SENDER_RECORDDETAIL_REFRESH.
     */
    public void onEvent(RefreshDetailResponse response) {
        if (response != null && response.getData() != null) {
            MtopCnWirelessCNSenderServiceResultModel<TBStationSenderOrderModel> result = response
                .getData();
            if (result.getData() != null) {
                SenderRecordDetailEvent event = new SenderRecordDetailEvent(true,
                    ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal(), result.getData());
                mEventBus.post(event);
            } else {
                SenderRecordDetailEvent event = new SenderRecordDetailEvent(false,
                    ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal(), null);
                event.setMessage(result.getMessage());
                event.setMsgCode(result.getMsgCode());
                mEventBus.post(event);
            }
        } else {
            SenderRecordDetailEvent event = new SenderRecordDetailEvent(false,
                ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal(), null);
            mEventBus.post(event);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Both detail request types are handled the same way: systemError is set false here,
        // unlike the list and cancel APIs, and the transport retCode goes into msgCode.
        if (event.getRequestType() == ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal()) {
            SenderRecordDetailEvent errorEvent = new SenderRecordDetailEvent(false,
                event.getRequestType(), null);
            errorEvent.setSystemError(false);
            errorEvent.setMsgCode(event.getRetCode());
            mEventBus.post(errorEvent);
        } else if (event.getRequestType() == ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH
            .ordinal()) {
            SenderRecordDetailEvent errorEvent = new SenderRecordDetailEvent(false,
                event.getRequestType(), null);
            errorEvent.setSystemError(false);
            errorEvent.setMsgCode(event.getRetCode());
            mEventBus.post(errorEvent);
        }
    }

    /**
     * Empty subclasses that serve only as distinct types, so a reply is routed to the matching
     * onEvent overload; they add no fields.
     */
    public static final class NormalDetailResponse extends
        MtopCnwirelessCNSenderServiceQuerySenderOrderResponse {
    }

    public static final class RefreshDetailResponse extends
        MtopCnwirelessCNSenderServiceQuerySenderOrderResponse {
    }
}
