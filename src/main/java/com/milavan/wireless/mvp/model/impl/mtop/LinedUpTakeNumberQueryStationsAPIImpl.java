/*
 * Fetches one page of stations and posts the result in one of three ways. A reply with data
 * becomes a QueryStationsEvent carrying that data. A null reply or null data becomes the same
 * event marked false. An error tagged with this class's request type becomes a
 * QueryStationsErrorEvent, which carries a network-error flag derived from the return code and the
 * reload hint copied from the incoming error.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryStationsErrorEvent;
import com.milavan.wireless.eventbus.event.QueryStationsEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationTakeNumberServiceQueryStationsRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationTakeNumberServiceQueryStationsResponse;
import com.milavan.wireless.mtop.business.response.data.CNStationQueueListRes;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberQueryStationsAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class LinedUpTakeNumberQueryStationsAPIImpl extends BaseAPI implements ILinedUpTakeNumberQueryStationsAPI{

    private static LinedUpTakeNumberQueryStationsAPIImpl mInstance;

    /**
     * Lazily creates the one shared instance; synchronized against concurrent first calls.
     */
    public static synchronized LinedUpTakeNumberQueryStationsAPIImpl getInstance(){
        if(mInstance == null){
            mInstance = new LinedUpTakeNumberQueryStationsAPIImpl();
        }
        return mInstance;
    }

    private LinedUpTakeNumberQueryStationsAPIImpl(){
    }

    @Override
    public void queryStations(long pageSize, long currentPage) {
        MtopCnwirelessCNStationTakeNumberServiceQueryStationsRequest request = new MtopCnwirelessCNStationTakeNumberServiceQueryStationsRequest();
        // Page size and current page are longs and are set unchanged.
        request.setPageSize(pageSize);
        request.setCurrentPage(currentPage);
        // This is the same value the error handler compares against to claim its errors.
        int type = getRequestType();
        mMtopUtil.request(request,type,MtopCnwirelessCNStationTakeNumberServiceQueryStationsResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_LINEDUP_TAKE_NUMBER_QUERY_STATIONS.ordinal();
    }

    public void onEvent(MtopCnwirelessCNStationTakeNumberServiceQueryStationsResponse response){
        // Both checks matter: a null response would throw on getData, and null data is reported as
        // a failure instead of an event holding nothing.
        if(response!=null && response.getData()!=null){
            CNStationQueueListRes data = response.getData();
            QueryStationsEvent event = new QueryStationsEvent(true);
            event.setData(data);
            mEventBus.post(event);
        }else{
            // Subscribers see two failure shapes: this QueryStationsEvent(false) for an empty
            // reply, and QueryStationsErrorEvent for request errors.
            mEventBus.post(new QueryStationsEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent event){
        if(event.getRequestType()==getRequestType()){
            QueryStationsErrorEvent event1 = new QueryStationsErrorEvent(false);
            // Only the return code ANDROID_SYS_NETWORK_ERROR sets the flag; any other code leaves
            // it false.
            event1.isNetworkError = event.getRetCode().equals("ANDROID_SYS_NETWORK_ERROR");
            // The reload hint is passed on exactly as the error event reports it.
            event1.setNeedReload(event.isNeedReload());
            mEventBus.post(event1);
        }
    }
}
