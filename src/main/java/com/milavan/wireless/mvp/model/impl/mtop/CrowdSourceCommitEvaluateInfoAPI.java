/*
 * Sends a crowd-source evaluation (score, tags, station id and proxy order code) to the server and
 * turns a failed call into a commit-evaluate error event. One lazily created instance builds one
 * of two request types, depending on which side the evaluation comes from. It hands the request to
 * mMtopUtil tagged with this class's request type. onEvent then uses that same tag to pick out
 * this class's failures from the error events shared by every API.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CommitEvaluateErrorEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromIntrustToClientRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromIntrustToClientResponse;
import com.milavan.wireless.mtop.business.response.data.CrowdSourceEvaluateMtopData;
import com.milavan.wireless.mvp.model.ICrowdSourceCommitEvaluateInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class CrowdSourceCommitEvaluateInfoAPI extends BaseAPI
        implements ICrowdSourceCommitEvaluateInfoAPI {

    private static CrowdSourceCommitEvaluateInfoAPI mInstance;

    /**
     * Creates the single instance on first use. The method is synchronized, so concurrent first
     * calls still build only one object, and the constructor is private.
     */
    public static synchronized CrowdSourceCommitEvaluateInfoAPI getInstance() {
        if (mInstance == null) {
            mInstance = new CrowdSourceCommitEvaluateInfoAPI();
        }
        return mInstance;
    }

    private CrowdSourceCommitEvaluateInfoAPI() {
    }

    /**
     * Every request sent here carries this value, and onEvent compares incoming errors against it.
     * Both uses go through this one method, so they stay in step even if the enum's order changes.
     */
    @Override protected int getRequestType() {
        return ECNMtopRequestType.API_COMMIT_EVALUATE_INFO.ordinal();
    }

    @Override public void commitEvaluateInfo(CrowdSourceEvaluateMtopData crowdSourceEvaluateMtopData) {
        // When isFromEntrust is true, the client-to-intrust request is sent; otherwise the
        // intrust-to-client request is sent. Both branches copy the same four fields and differ
        // only in the request and response classes.
        if (crowdSourceEvaluateMtopData.isFromEntrust()) {
            MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustRequest
                request = new MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustRequest();
            request.setPingjiaScore(crowdSourceEvaluateMtopData.getPingjiaScore());
            request.setPingjiaTags(crowdSourceEvaluateMtopData.getPingjiaTags());
            request.setStationId(crowdSourceEvaluateMtopData.getStationId());
            request.setProxyOrderCode(crowdSourceEvaluateMtopData.getProxyOrderCode());
            mMtopUtil.request(request, getRequestType(),
                MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustResponse.class);
        } else {
            MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromIntrustToClientRequest
                request = new MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromIntrustToClientRequest();
            request.setPingjiaScore(crowdSourceEvaluateMtopData.getPingjiaScore());
            request.setPingjiaTags(crowdSourceEvaluateMtopData.getPingjiaTags());
            request.setStationId(crowdSourceEvaluateMtopData.getStationId());
            request.setProxyOrderCode(crowdSourceEvaluateMtopData.getProxyOrderCode());
            mMtopUtil.request(request, getRequestType(),
                MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromIntrustToClientResponse.class);
        }

    }

    /**
     * Ignores errors whose request type differs from this class's, since other APIs' failures
     * arrive as the same event type. A matching error is repackaged as a CommitEvaluateErrorEvent.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            CommitEvaluateErrorEvent errorEvent = new CommitEvaluateErrorEvent(false);
            // Only the exact code ANDROID_SYS_NETWORK_ERROR marks a network error, and only
            // FAIL_SYS_SERVICE_TIMEOUT marks a system error. For example, a timeout gives
            // isNetworkError false and systemError true. Any other code leaves both flags false
            // and reaches subscribers only through msgCode and message.
            errorEvent.isNetworkError = "ANDROID_SYS_NETWORK_ERROR".equals(event.getRetCode());
            errorEvent.setSystemError("FAIL_SYS_SERVICE_TIMEOUT".equals(event.getRetCode()));
            errorEvent.setMsgCode(event.getRetCode());
            errorEvent.setMessage(event.getRetMsg());
            mEventBus.post(errorEvent);
        }

    }
}
