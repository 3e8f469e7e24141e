/*
 * Sends a parameterless request and forwards the reply's data object, uninspected, in a
 * QueueUpAuthorityEvent. When an error carries this class's request type, the same event type is
 * posted with a null payload. GetUserQueueUpAuthority returns immediately, and the outcome reaches
 * subscribers only through the event bus. The MtopErrorEvent handler ignores errors belonging to
 * other request types.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueueUpAuthorityEvent;
import com.milavan.wireless.mtop.business.datamodel.IfLoadTakeNumberResponseData;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationTakeNumberServiceIfLoadTakeNumberRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationTakeNumberServiceIfLoadTakeNumberResponse;
import com.milavan.wireless.mvp.model.IGetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class GetUserQueueUpAuthorityAPI extends BaseAPI implements IGetUserQueueUpAuthorityAPI {

    private static GetUserQueueUpAuthorityAPI mInstance;

    /**
     * Synchronized lazy creation of the single shared instance.
     */
    public static synchronized GetUserQueueUpAuthorityAPI getInstance() {
        if (mInstance == null) {
            mInstance = new GetUserQueueUpAuthorityAPI();
        }
        return mInstance;
    }

    private GetUserQueueUpAuthorityAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_QUEUE_UP_AUTHORITY.ordinal();
    }

    @Override
    public void GetUserQueueUpAuthority() {
        MtopCnwirelessCNStationTakeNumberServiceIfLoadTakeNumberRequest request = new MtopCnwirelessCNStationTakeNumberServiceIfLoadTakeNumberRequest();
        // The response class passed here is the type taken by the first onEvent overload.
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationTakeNumberServiceIfLoadTakeNumberResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationTakeNumberServiceIfLoadTakeNumberResponse response) {
        IfLoadTakeNumberResponseData data = response.getData();
        // The data object is forwarded as returned by getData, with no checks, so subscribers
        // receive exactly what the reply held.
        mEventBus.post(new QueueUpAuthorityEvent(true, data));
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            // Failure carries null data, so subscribers must test the success flag before reading
            // the payload.
            mEventBus.post(new QueueUpAuthorityEvent(false, null));
        }
    }


}
