/*
 * Queries the current user's application status and reports it as an ApplicationInterestEvent.
 * getApplicationInterest sends a request without setting any parameters. The response handler
 * copies applySwitch, status and pageURL from the response data into the event's public fields,
 * and a matching MtopErrorEvent yields a failed event with no message or data.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.ApplicationInterestEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceQueryProxyUserApplyStatusRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceQueryProxyUserApplyStatusResponse;
import com.milavan.wireless.mvp.model.IGetApplicationInterestAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class GetApplicationInterestAPI extends BaseAPI implements IGetApplicationInterestAPI {

    @Override
    protected int getRequestType() {
        // Compared with each MtopErrorEvent's request type, so this constant must belong to this
        // API alone.
        return ECNMtopRequestType.API_GET_APPLICATION_INSTEREST.ordinal();
    }
    private static GetApplicationInterestAPI mInstance;

    public static synchronized GetApplicationInterestAPI getInstance() {
        if (mInstance == null) {
            mInstance = new GetApplicationInterestAPI();
        }
        return mInstance;
    }

    private GetApplicationInterestAPI() {

    }

    @Override
    public void getApplicationInterest() {
        MtopCnwirelessCNStationCrowdSourceServiceQueryProxyUserApplyStatusRequest request = new MtopCnwirelessCNStationCrowdSourceServiceQueryProxyUserApplyStatusRequest();
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationCrowdSourceServiceQueryProxyUserApplyStatusResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceQueryProxyUserApplyStatusResponse response) {
        ApplicationInterestEvent event = new ApplicationInterestEvent(true);
        // All three fields are read straight from getData, so this handler relies on the response
        // always carrying data.
        event.applicationInterest = response.getData().applySwitch;
        event.applicationState = response.getData().status;
        event.pageURL = response.getData().pageURL;
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event) {

        if (event.getRequestType() == getRequestType()) {
            ApplicationInterestEvent event2 = new ApplicationInterestEvent(false);
            mEventBus.post(event2);
        }
    }
}
