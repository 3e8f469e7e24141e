/*
 * Queries the detail of one sender order and turns each reply or API error into a QueryRecordEvent
 * on the event bus. The request type picks which empty response subclass the reply is decoded
 * into, and that choice decides which onEvent handler receives it. Normal replies check for an
 * expired session, while refresh replies do not. Events from the refresh path are tagged with the
 * refresh request type.
 */
package com.milavan.wireless.api.impl.mtop;

import com.milavan.wireless.api.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQuerySenderOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQuerySenderOrderResponse;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;

import unnamed.AddressUtils;
import unnamed.ApiError;
import unnamed.BaseMtopApiImpl;
import unnamed.QueryRecordEvent;
import unnamed.SenderRecordDetailAPI;

public class SenderRecordDetailAPIImpl extends BaseMtopApiImpl implements SenderRecordDetailAPI {

    /**
     * Both subclasses are empty; they exist only as distinct types, so each reply reaches the
     * matching onEvent overload.
     */
    public static final class NormalDetailResponse extends MtopCnwirelessCNSenderServiceQuerySenderOrderResponse {
    }

    public static final class RefreshDetailResponse extends MtopCnwirelessCNSenderServiceQuerySenderOrderResponse {
    }

    @Override
    public void querySenderOrderDetail(int requestType, String senderType, String senderOrderCode) {
        MtopCnwirelessCNSenderServiceQuerySenderOrderRequest querySenderOrderRequest = new MtopCnwirelessCNSenderServiceQuerySenderOrderRequest();
        querySenderOrderRequest.setUserType("taobaoId");
        querySenderOrderRequest.setUserId("taobaoid");
        querySenderOrderRequest.setSenderType(senderType);
        querySenderOrderRequest.setSenderOrderCode(senderOrderCode);

        // Any request type other than API_SENDER_RECORDDETAIL, such as the refresh type, is
        // decoded as RefreshDetailResponse.
        Class resClass = RefreshDetailResponse.class;
        if (requestType == ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal()) {
            resClass = NormalDetailResponse.class;
        }
        this.mMtopUtil.sendRequest(querySenderOrderRequest,
                requestType,
                resClass);
    }


    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal();
    }

    public void onEvent(NormalDetailResponse normalDetailResponse) {
        if (normalDetailResponse != null && normalDetailResponse.getData() != null) {
            // 封装返回结果

            MtopCnWirelessCNSenderServiceResultModel<TBStationSenderOrderModel> queryData = normalDetailResponse.getData();

            // A failed result with msgCode "401" (any letter case) posts a session-expired
            // failure. A successful result never takes this branch, even with that code.
            if (!queryData.isSuccess() && AddressUtils.isNotEmpty(queryData.getMsgCode()) && queryData.getMsgCode().equalsIgnoreCase("401")) {
                QueryRecordEvent event = new QueryRecordEvent(false, ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), null);
                event.setSessionExpired(true);
                mEventBus.post(event);
            } else if (queryData.getData() != null) {
                // Success here depends only on the inner data being present, not on isSuccess(). A
                // non-401 failure that still carries data is posted as success.
                QueryRecordEvent event = new QueryRecordEvent(true, ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), queryData.getData());
                mEventBus.post(event);
            } else {
                // Passes the server's message and code through so the receiver can show them.
                QueryRecordEvent event = new QueryRecordEvent(false, ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), null);
                event.setMessage(queryData.getMessage());
                event.setMsgCode(queryData.getMsgCode());
                mEventBus.post(event);
            }
        } else {
            // A null response or null data posts a bare failure with no message or code.
            QueryRecordEvent event = new QueryRecordEvent(false, ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), null);
            mEventBus.post(event);
        }
    }

    public void onEvent(RefreshDetailResponse refreshDetailResponse) {
        if (refreshDetailResponse != null && refreshDetailResponse.getData() != null) {
            // 封装返回结果
            MtopCnWirelessCNSenderServiceResultModel<TBStationSenderOrderModel> queryData = refreshDetailResponse.getData();

            // No session-expiry check here, so a 401 reply ends as an ordinary failure carrying
            // msgCode "401".
            if (queryData.getData() != null) {
                QueryRecordEvent event = new QueryRecordEvent(true, ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal(), queryData.getData());
                mEventBus.post(event);
            } else {
                QueryRecordEvent event = new QueryRecordEvent(false, ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal(), null);
                event.setMessage(queryData.getMessage());
                event.setMsgCode(queryData.getMsgCode());
                mEventBus.post(event);
            }

        } else {
            QueryRecordEvent event = new QueryRecordEvent(false, ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal(), null);
            mEventBus.post(event);
        }
    }

    /**
     * Only the two detail request types are answered, and each is marked serverOk false with the
     * API error code. Errors for any other request type are ignored.
     */
    public void onEvent(ApiError apiErrorEvent) {
        if (apiErrorEvent.getRequestType() == ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal()) {
            // 后端系统异常
            QueryRecordEvent event = new QueryRecordEvent(false, apiErrorEvent.getRequestType(), null);
            event.setServerOk(false);
            event.setMsgCode(apiErrorEvent.getErrorCode());
            mEventBus.post(event);
        } else if (apiErrorEvent.getRequestType() == ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal()) {
            // 后端系统异常
            QueryRecordEvent event = new QueryRecordEvent(false, apiErrorEvent.getRequestType(), null);
            event.setServerOk(false);
            event.setMsgCode(apiErrorEvent.getErrorCode());
            mEventBus.post(event);
        }
    }
}
