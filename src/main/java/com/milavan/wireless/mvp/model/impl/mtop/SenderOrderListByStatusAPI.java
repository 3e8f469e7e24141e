/*
 * Turns a SendOrderListByStatusOption into a status-filtered sender-order list request, sends it
 * through mMtopUtil tagged with this class's request type, and republishes the outcome on
 * mEventBus. The response handler posts the server's result model, or an empty one when the
 * response or its data is missing. The error handler posts a SenderOrderListByStatusErrorEvent,
 * but only for errors carrying this request type. Callers share one instance obtained from
 * getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.error.SenderOrderListByStatusErrorEvent;
import com.milavan.wireless.mtop.datamodel.TBSenderOrderListModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQuerySenderOrderListByStatusRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQuerySenderOrderListByStatusResponse;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;
import com.milavan.wireless.mvp.model.ISenderOrderListByStatusAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.param.SendOrderListByStatusOption;

public class SenderOrderListByStatusAPI extends BaseAPI implements ISenderOrderListByStatusAPI {
    private SenderOrderListByStatusAPI() {
    }

    /**
     * Lazily created shared instance; it is read and written only inside the synchronized
     * getInstance, so concurrent first calls still create one object.
     */
    private static SenderOrderListByStatusAPI mInstance;

    public static synchronized SenderOrderListByStatusAPI getInstance() {
        if (mInstance == null) {
            mInstance = new SenderOrderListByStatusAPI();
        }

        return mInstance;
    }

    @Override
    protected int getRequestType() {
        // The enum ordinal is the tag that ties a request to its MtopErrorEvent, so reordering the
        // ECNMtopRequestType constants changes this value.
        return ECNMtopRequestType.API_SENDER_ORDER_LIST_BY_STATUS.ordinal();
    }

    /*
     * @see com.milavan.wireless.mvp.model.ISenderOrderListByStatusAPI#querySenderOrderList(com.milavan.wireless.mvp.model.param.SendOrderListByStatusOption)
     * @Description:SendOrderListByStatusOption -> Request
     */
    @Override
    public void querySenderOrderList(SendOrderListByStatusOption option) {
        // A null option sends nothing and posts nothing, so a caller waiting on the bus gets no
        // event at all.
        if (option != null) {
            // Every field is copied straight from the option with no defaults or checks, so paging
            // values such as currentPage and pageSize reach the server as given.
            MtopCnwirelessCNSenderServiceQuerySenderOrderListByStatusRequest queryOrderByStatusRequest = new MtopCnwirelessCNSenderServiceQuerySenderOrderListByStatusRequest();
            queryOrderByStatusRequest.setStartTime(option.getStartTime());
            queryOrderByStatusRequest.setEndTime(option.getEndTime());
            queryOrderByStatusRequest.setOrderType(option.getOrderType());
            queryOrderByStatusRequest.setCurrentPage(option.getCurrentPage());
            queryOrderByStatusRequest.setPageSize(option.getPageSize());
            queryOrderByStatusRequest.setStatus(option.getStatus());
            queryOrderByStatusRequest.setUserId(option.getUserId());
            queryOrderByStatusRequest.setUserType(option.getUserType());
            mMtopUtil.request(queryOrderByStatusRequest, getRequestType(), MtopCnwirelessCNSenderServiceQuerySenderOrderListByStatusResponse.class);
        }
    }

    /*
     * @Description:Response->Pojo
     */
    public void onEvent(MtopCnwirelessCNSenderServiceQuerySenderOrderListByStatusResponse response) {
        // Subscribers always receive a result model: the server's when both the response and its
        // data are present, otherwise a freshly built empty one, so they must judge failure by its
        // contents, not by absence.
        if (response != null && response.getData() != null) {
            MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderListModel> result = response.getData();
            mEventBus.post(result);
        } else {
            mEventBus.post(new MtopCnWirelessCNSenderServiceResultModel<>());
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors from other requests reach this handler too, so the request-type check keeps it
        // from reacting to their failures.
        if (event.getRequestType() == getRequestType()) {
            SenderOrderListByStatusErrorEvent errorEvent = new SenderOrderListByStatusErrorEvent(false);
            // Only the exact retCode string ANDROID_SYS_NETWORK_ERROR marks a network error; any
            // other code, including null, leaves isNetworkError false.
            errorEvent.isNetworkError = "ANDROID_SYS_NETWORK_ERROR".equals(event.getRetCode());
            errorEvent.setNeedReload(event.isNeedReload());
            mEventBus.post(errorEvent);
        }
    }
}
