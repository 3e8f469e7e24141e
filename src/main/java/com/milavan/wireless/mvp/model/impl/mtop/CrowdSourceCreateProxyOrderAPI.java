/*
 * Creates a crowd-source proxy order, or re-creates one that already has a code, from an
 * EntrustOrderFillInfo. A single shared instance chooses the request type based on whether an old
 * order code is given. It sends the request through mMtopUtil under the create-proxy-order request
 * type. onEvent converts failures carrying that type into a CreateProxyOrderErrorEvent.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CreateProxyOrderErrorEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.EntrustOrderFillInfo;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceReCreateProxyOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponse;
import com.milavan.wireless.mvp.model.ICrowdSourceCreateProxyOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class CrowdSourceCreateProxyOrderAPI extends BaseAPI
        implements ICrowdSourceCreateProxyOrderAPI {

    private static CrowdSourceCreateProxyOrderAPI mInstance;

    /**
     * Lazily builds the single instance under the class lock; the private constructor keeps this
     * the only way to obtain one.
     */
    public static synchronized CrowdSourceCreateProxyOrderAPI getInstance() {
        if (mInstance == null) {
            mInstance = new CrowdSourceCreateProxyOrderAPI();
        }
        return mInstance;
    }

    private CrowdSourceCreateProxyOrderAPI() {
    }

    /**
     * This value tags outgoing requests and is the key onEvent matches errors against.
     */
    @Override protected int getRequestType() {
        return ECNMtopRequestType.API_CREATE_PROXY_ORDER.ordinal();
    }

    @Override public void createProxyOrder(EntrustOrderFillInfo info, String oldProxyOrderCode,
        Long stationId) {
        // A null oldProxyOrderCode means a fresh order, and stationId is ignored. A non-null code
        // sends the re-create request, which also carries the old code and the station id.
        if (oldProxyOrderCode == null) {
            MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderRequest request =
                new MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderRequest();
            request.setName(info.getName());
            request.setMobile(info.getMobile());
            request.setAddress(info.getAddress());
            request.setFee(info.getFee());
            request.setAdditionalRemarks(info.getAdditionalRemarks());
            request.setStaOrderCode(info.getStaOrderCode());
            request.setClientGender(info.getClientGender());
            mMtopUtil.request(request, getRequestType(),
                MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponse.class);
        } else {
            MtopCnwirelessCNStationCrowdSourceServiceReCreateProxyOrderRequest request =
                new MtopCnwirelessCNStationCrowdSourceServiceReCreateProxyOrderRequest();
            request.setName(info.getName());
            request.setMobile(info.getMobile());
            request.setAddress(info.getAddress());
            request.setFee(info.getFee());
            request.setAdditionalRemarks(info.getAdditionalRemarks());
            request.setStaOrderCode(info.getStaOrderCode());
            request.setProxyOrderCode(oldProxyOrderCode);
            request.setStationId(stationId);
            // Both branches expect the same response class, so a subscriber to that response
            // receives both the create and the re-create results.
            mMtopUtil.request(request, getRequestType(),
                MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponse.class);
        }

    }

    /**
     * Errors from other APIs share this event type and are skipped by the request-type check.
     * ANDROID_SYS_NETWORK_ERROR sets the network flag, FAIL_SYS_SERVICE_TIMEOUT sets the system
     * flag, and any other code sets neither while still passing on the code and message.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            CreateProxyOrderErrorEvent errorEvent = new CreateProxyOrderErrorEvent(false);
            errorEvent.isNetworkError = "ANDROID_SYS_NETWORK_ERROR".equals(event.getRetCode());
            errorEvent.setSystemError("FAIL_SYS_SERVICE_TIMEOUT".equals(event.getRetCode()));
            errorEvent.setMsgCode(event.getRetCode());
            errorEvent.setMessage(event.getRetMsg());
            mEventBus.post(errorEvent);
        }

    }

}
