/*
 * Requests one page of the user's task list and delivers it as a WorkingOrdersEvent, or turns a
 * failure into a CourierWorkingOrderErrorEvent. getWorkingOrderInfo sends the received-orders
 * filter together with a page index and size. The success handler forwards the reply's data
 * unchanged. Errors go out as a separate event type carrying the server's return code, its message
 * and two flags derived from that code.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CourierWorkingOrderErrorEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.WorkingOrdersEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksResponse;
import com.milavan.wireless.mvp.model.IGetWorkingOrderInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class GetWorkingOrderInfoAPI extends BaseAPI implements IGetWorkingOrderInfoAPI {

    private static GetWorkingOrderInfoAPI mInstance;

    /**
     * Lazily creates the single shared instance; synchronized against concurrent first calls.
     */
    public static synchronized GetWorkingOrderInfoAPI getInstance(){
        if(mInstance == null){
            mInstance = new GetWorkingOrderInfoAPI();
        }
        return mInstance;
    }

    private GetWorkingOrderInfoAPI(){
    }

    @Override
    public void getWorkingOrderInfo(String ordersReceived, int pageIndex, int pageSize) {
        MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksRequest request = new MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksRequest();
        // All three parameters are copied into the request as given; nothing is validated here.
        request.setOrdersRecevied(ordersReceived);
        request.setPageSize(pageSize);
        request.setPageIndex(pageIndex);
        mMtopUtil.request(request,getRequestType(),MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksResponse response){
        mEventBus.post(new WorkingOrdersEvent(true,response.getData()));
    }

    public void onEvent(MtopErrorEvent event){
        if(event.getRequestType() == getRequestType()){
            // The event is created with false for failure and filled in before it is posted.
            CourierWorkingOrderErrorEvent courierWorkingOrderErrorEvent = new CourierWorkingOrderErrorEvent(false);
            //whether it's a network error or not
            courierWorkingOrderErrorEvent.isNetworkError = "ANDROID_SYS_NETWORK_ERROR".equals(event.getRetCode());
            // The literal sits on the left of equals, so a null return code yields false rather
            // than throwing. At most one of the two flags can be true: FAIL_SYS_SERVICE_TIMEOUT
            // gives isNetworkError false and systemError true, while any unlisted code leaves both
            // false.
            courierWorkingOrderErrorEvent.setSystemError("FAIL_SYS_SERVICE_TIMEOUT".equals(event.getRetCode()));
            // The raw code and message are kept so subscribers can branch on the exact value or
            // show the server text.
            courierWorkingOrderErrorEvent.setMsgCode(event.getRetCode());
            courierWorkingOrderErrorEvent.setMessage(event.getRetMsg());
            mEventBus.post(courierWorkingOrderErrorEvent);
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_WORKING_ORDER.ordinal();
    }
}
