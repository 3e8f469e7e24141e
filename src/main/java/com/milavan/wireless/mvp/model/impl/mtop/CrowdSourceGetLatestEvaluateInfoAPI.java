/*
 * Asks the server for the most recent evaluation info of a proxy order, together with the
 * evaluation constants, for either the entrust side or the client side. The single shared instance
 * sends one of two requests that carry the same order code and station id. Errors tagged with this
 * class's request type are re-posted as a LoadLatestEvaluateInfoErrorEvent.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.LoadLatestEvaluateInfoErrorEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsResponse;
import com.milavan.wireless.mvp.model.ICrowdSourceGetLatestEvaluateInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class CrowdSourceGetLatestEvaluateInfoAPI extends BaseAPI
        implements ICrowdSourceGetLatestEvaluateInfoAPI {

    private static CrowdSourceGetLatestEvaluateInfoAPI mInstance;

    /**
     * Synchronized lazy creation gives one shared instance, even when the first calls come from
     * several threads.
     */
    public static synchronized CrowdSourceGetLatestEvaluateInfoAPI getInstance() {
        if (mInstance == null) {
            mInstance = new CrowdSourceGetLatestEvaluateInfoAPI();
        }
        return mInstance;
    }

    private CrowdSourceGetLatestEvaluateInfoAPI() {
    }

    @Override public void onLoadLatestEvaluateInfo(String proxyOrderCode, Long stationId, boolean isFromEntrust) {
        // When isFromEntrust is true, the intrust request is sent; otherwise the client request is
        // sent. Both carry only proxyOrderCode and stationId, and the flag alone decides which
        // response class comes back.
        if (isFromEntrust) {
            MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsRequest
                request = new MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsRequest();
            request.setProxyOrderCode(proxyOrderCode);
            request.setStationId(stationId);
            mMtopUtil.request(request, getRequestType(),
                MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsResponse.class);
        } else {
            MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsRequest
                request = new MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsRequest();
            request.setProxyOrderCode(proxyOrderCode);
            request.setStationId(stationId);
            mMtopUtil.request(request, getRequestType(),
                MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponse.class);

        }
    }

    /**
     * Both the outgoing requests and the error filter in onEvent use this value, so failures are
     * matched to this API.
     */
    @Override protected int getRequestType() {
        return ECNMtopRequestType.API_GET_LATEST_EVALUATE_INFO.ordinal();
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            LoadLatestEvaluateInfoErrorEvent errorEvent = new LoadLatestEvaluateInfoErrorEvent(false);
            // Only the exact network and timeout codes set isNetworkError and systemError. Any
            // other code leaves both false but still reaches subscribers as msgCode, with the
            // server's message.
            errorEvent.isNetworkError = "ANDROID_SYS_NETWORK_ERROR".equals(event.getRetCode());
            errorEvent.setSystemError("FAIL_SYS_SERVICE_TIMEOUT".equals(event.getRetCode()));
            errorEvent.setMsgCode(event.getRetCode());
            errorEvent.setMessage(event.getRetMsg());
            mEventBus.post(errorEvent);
        }
    }
}
