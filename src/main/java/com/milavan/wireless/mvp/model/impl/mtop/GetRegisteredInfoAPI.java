/*
 * Fetches a registration flag from the server and reports it as a RegisterInfoEvent on the shared
 * event bus. getRegisteredInfo sends a request with no parameters, tagged with this class's
 * request type. A reply goes to the response onEvent overload. A failure goes to the
 * MtopErrorEvent overload, which filters by that same tag. The call returns at once, and the
 * outcome reaches callers only through the bus.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.RegisterInfoEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceIsIntrustRegisteredRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceIsIntrustRegisteredResponse;
import com.milavan.wireless.mvp.model.IGetRegisteredInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class GetRegisteredInfoAPI extends BaseAPI implements IGetRegisteredInfoAPI {
    private static GetRegisteredInfoAPI mInstance;

    /**
     * Creates the single shared instance on first use; synchronized so two threads calling at once
     * cannot each build one.
     */
    public static synchronized GetRegisteredInfoAPI getInstance() {
        if (mInstance == null) {
            mInstance = new GetRegisteredInfoAPI();
        }
        return mInstance;
    }

    private GetRegisteredInfoAPI() {
    }

    @Override
    public void getRegisteredInfo() {
        MtopCnwirelessCNStationCrowdSourceServiceIsIntrustRegisteredRequest request = new MtopCnwirelessCNStationCrowdSourceServiceIsIntrustRegisteredRequest();
        // The response class tells the request utility which type to produce, and that type
        // matches the first onEvent overload below.
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationCrowdSourceServiceIsIntrustRegisteredResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceIsIntrustRegisteredResponse response) {
        // True marks success; the reply's result value is carried as the second argument.
        mEventBus.post(new RegisterInfoEvent(true, response.getData().result));
    }

    public void onEvent(MtopErrorEvent event) {
        // MtopErrorEvent is posted for every API class, so only errors tagged with this class's
        // request type are handled here.
        if (event.getRequestType() == getRequestType()) {
            // Failure is posted as (false, false), so subscribers must read the first flag to tell
            // a failed call from a negative result.
            mEventBus.post(new RegisterInfoEvent(false, false));
        }
    }

    @Override
    protected int getRequestType() {
        // The enum constant's ordinal is the tag used both when sending the request and when
        // matching errors.
        return ECNMtopRequestType.API_GET_REGISTER_INFO.ordinal();
    }
}
