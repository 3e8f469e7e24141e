/*
 * Asks the server for a queue count at a station for a given take number and posts it in a
 * GetCountInQueueEvent as the front number. getCountInQueue sends the station id and number under
 * this class's request type. The response handler posts only when the reply holds a result. The
 * MtopErrorEvent overload filters by the same request type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.GetCountInQueueEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationTakeNumberServiceGetCountInQueueRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationTakeNumberServiceGetCountInQueueResponse;
import com.milavan.wireless.mtop.business.response.data.GetCountInQueueData;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberGetCountAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class LinedUpTakeNumberGetCountAPI extends BaseAPI implements ILinedUpTakeNumberGetCountAPI{
    private static LinedUpTakeNumberGetCountAPI mInstance;

    /**
     * Synchronized lazy creation of the single shared instance.
     */
    public static synchronized LinedUpTakeNumberGetCountAPI getInstance() {
        if (mInstance == null) {
            mInstance = new LinedUpTakeNumberGetCountAPI();
        }
        return mInstance;
    }

    private LinedUpTakeNumberGetCountAPI() {
    }

    @Override
    public void getCountInQueue(long stationId, String takeNumber) {
        MtopCnwirelessCNStationTakeNumberServiceGetCountInQueueRequest request = new MtopCnwirelessCNStationTakeNumberServiceGetCountInQueueRequest();
        // The station id and take number are sent as given, with no checks here.
        request.setStationId(stationId);
        request.setTakeNumber(takeNumber);
        mMtopUtil.request(request,getRequestType(),MtopCnwirelessCNStationTakeNumberServiceGetCountInQueueResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_LINEDUP_TAKE_NUMBER_GET_COUNT.ordinal();
    }

    public void onEvent(MtopCnwirelessCNStationTakeNumberServiceGetCountInQueueResponse response){
        GetCountInQueueData data = response.getData();
        // A reply without a count posts nothing, like a failed request; the next poll asks again.
        if (data == null || data.result == null) {
            return;
        }
        GetCountInQueueEvent event = new GetCountInQueueEvent(true);
        // intValue is reached only after the null checks above, so the unboxing cannot fail on a
        // missing result.
        event.setFrontNumber(data.result.intValue());
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event){
        if(event.getRequestType() == getRequestType()){
            //TODO error handle
        }
    }
}
