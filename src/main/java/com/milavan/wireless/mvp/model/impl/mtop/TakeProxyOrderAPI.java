/*
 * Sends a request to take a proxy order and turns the outcome into event-bus events.
 * takeProxyOrder tags the request with this class's request-type number and hands it to the shared
 * Mtop utility. The utility later delivers either a typed response or a generic error event, and
 * the two onEvent handlers turn these into a TakeProxyOrderEvent or a RobOrdersErrorEvent. One
 * lazily created instance is shared by all callers.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.RobOrdersErrorEvent;
import com.milavan.wireless.eventbus.event.TakeProxyOrderEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceTakeProxyOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceTakeProxyOrderResponse;
import com.milavan.wireless.mvp.model.ITakeProxyOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class TakeProxyOrderAPI extends BaseAPI implements ITakeProxyOrderAPI{
    private static TakeProxyOrderAPI mInstance;

    /**
     * Synchronized, so two threads calling at the same moment cannot each build their own
     * instance.
     */
    public static synchronized TakeProxyOrderAPI getInstance() {
        if (null == mInstance) {
            mInstance = new TakeProxyOrderAPI();
        }
        return mInstance;
    }

    @Override
    public void takeProxyOrder(String proxyOrderCode) {
        MtopCnwirelessCNStationCrowdSourceServiceTakeProxyOrderRequest request = new MtopCnwirelessCNStationCrowdSourceServiceTakeProxyOrderRequest();
        request.setProxyOrderCode(proxyOrderCode);
        // The type number passed here is what the error handler compares later, so both take it
        // from getRequestType.
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationCrowdSourceServiceTakeProxyOrderResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceTakeProxyOrderResponse responseObj) {
        // The first argument only marks that a response arrived; the server's takeSuccess flag
        // travels separately, so a delivered response can still carry takeSuccess false.
        mEventBus.post(new TakeProxyOrderEvent(true, responseObj.getData().takeSuccess, responseObj.getData().commonOrder));
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // Error events from every API come through here, so only those tagged with this class's
        // request type are handled.
        if (errorEvent.getRequestType()== getRequestType()) {
            RobOrdersErrorEvent event = new RobOrdersErrorEvent(false);
            // Comparing from the literal side keeps a null retCode safe. For example,
            // "FAIL_SYS_SERVICE_TIMEOUT" sets the system flag only, "ANDROID_SYS_NETWORK_ERROR"
            // sets the network flag only, and any other code leaves both false.
            event.isNetworkError = "ANDROID_SYS_NETWORK_ERROR".equals(errorEvent.getRetCode());
            event.setSystemError("FAIL_SYS_SERVICE_TIMEOUT".equals(errorEvent.getRetCode()));
            event.setMsgCode(errorEvent.getRetCode());
            event.setMessage(errorEvent.getRetMsg());
            mEventBus.post(event);
        }
    }

    private TakeProxyOrderAPI() {
    }


    @Override
    protected int getRequestType() {
        // The ordinal follows the declaration order of ECNMtopRequestType. Sender and error filter
        // both read it here, so they stay in step.
        return ECNMtopRequestType.API_TAKE_PROXY_ORDER.ordinal();
    }
}
