/*
 * Sends an add-in-queue request for a station id and posts the outcome. userInQueue submits the id
 * under this class's request type. A reply with data becomes a successful UserInQueueEvent holding
 * that data, and a reply without data becomes UserInQueueEvent(false). Errors with the same type
 * become a UserInQueueErrorEvent with a network-error flag.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.UserInQueueErrorEvent;
import com.milavan.wireless.eventbus.event.UserInQueueEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationTakeNumberServiceAddInQueueRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationTakeNumberServiceAddInQueueResponse;
import com.milavan.wireless.mtop.business.response.data.CNStationUserInQueueRes;
import com.milavan.wireless.mvp.model.ILInedUpTakeNumberUserInQueueAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class LinedUpTakeNumberUserInQueueAPI extends BaseAPI implements ILInedUpTakeNumberUserInQueueAPI{

    private static LinedUpTakeNumberUserInQueueAPI mInstance;

    /**
     * Synchronized lazy creation of the single shared instance.
     */
    public static synchronized LinedUpTakeNumberUserInQueueAPI getInstance() {
        if (mInstance == null) {
            mInstance = new LinedUpTakeNumberUserInQueueAPI();
        }
        return mInstance;
    }

    private LinedUpTakeNumberUserInQueueAPI() {
    }

    @Override
    public void userInQueue(long stationId) {
        MtopCnwirelessCNStationTakeNumberServiceAddInQueueRequest request = new MtopCnwirelessCNStationTakeNumberServiceAddInQueueRequest();
        // The station id is sent as given.
        request.setStationId(stationId);
        mMtopUtil.request(request,getRequestType(),MtopCnwirelessCNStationTakeNumberServiceAddInQueueResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_LINEDUP_TAKE_NUMBER_USER_IN_QUEUE.ordinal();
    }

    public void onEvent(MtopCnwirelessCNStationTakeNumberServiceAddInQueueResponse response){
        // A null response or null data falls through to the else branch, so the failure is posted
        // rather than thrown.
        if(response != null && response.getData()!=null){
            CNStationUserInQueueRes data = response.getData();
            UserInQueueEvent event = new UserInQueueEvent(true);
            event.setData(data);
            mEventBus.post(event);
        }else{
            // This failure is a UserInQueueEvent, separate from the UserInQueueErrorEvent below,
            // so subscribers must handle both types.
            mEventBus.post(new UserInQueueEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent event){
        if(event.getRequestType()==getRequestType()){
            UserInQueueErrorEvent event1 = new UserInQueueErrorEvent(false);
            // Only ANDROID_SYS_NETWORK_ERROR sets the flag. Unlike the station query handler, no
            // reload hint is passed on.
            event1.isNetworkError = event.getRetCode().equals("ANDROID_SYS_NETWORK_ERROR");
            mEventBus.post(event1);
        }
    }
}
