/*
 * Cancels a proxy order at a station and posts a CancelProxyOrderEvent with the outcome.
 * cancelProxyOrder copies its five arguments into the request and sends it. The typed response
 * handler posts success and attaches the response data when there is any. The error handler posts
 * failure with the server message. Errors are matched by request type, so failures of other
 * requests are ignored. One lazily created instance is shared.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CancelProxyOrderEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponse;
import com.milavan.wireless.mvp.model.ICancelProxyOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class CancelProxyOrderAPI extends BaseAPI implements ICancelProxyOrderAPI {
    private static CancelProxyOrderAPI mInstance;

    public static synchronized CancelProxyOrderAPI getInstance() {
        if (mInstance == null) {
            mInstance = new CancelProxyOrderAPI();
        }
        return mInstance;
    }
    private CancelProxyOrderAPI() {
    }

    @Override
    public void cancelProxyOrder(String proxyOrderCode, String cancelReason, long stationId, int status, boolean
            isPicked) {
        MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderRequest req = new
                 MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderRequest();
        req.setProxyOrderCode(proxyOrderCode);
        req.setCancelReason(cancelReason);
        req.setStationId(stationId);
        req.setStatus(status);
        req.setIsPicked(isPicked);
        mMtopUtil.request(req, getRequestType(), MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponse response) {
        CancelProxyOrderEvent event = new CancelProxyOrderEvent(true);
        MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData data = response.getData();
        // When there is no data, the success event is still posted, just without data attached.
        if(data!=null) {
            event.setData(data);
        }
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        if (errorEvent.getRequestType() == getRequestType()) {
            CancelProxyOrderEvent event = new CancelProxyOrderEvent(false);
            event.setMessage(errorEvent.getRetMsg());
            // Failures are always flagged as system errors, regardless of the error event's own
            // flag.
            event.setSystemError(true);
            mEventBus.post(event);
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_CANCEL_PROXY_ORDER.ordinal();
    }

}
