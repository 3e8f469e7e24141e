/*
 * Asks the backend for a page of orders waiting to be taken and turns the asynchronous reply into
 * event-bus events. getWaitForTakeOrders fills a request with a cursor (end id and end fee) and a
 * size, then sends it through mMtopUtil tagged with this class's request type. A successful reply
 * reaches the response onEvent, which copies the payload into a WaitForTakeOrdersEvent, including
 * the returned endFee and endId that a caller can pass back in. Failures reach the MtopErrorEvent
 * handler, which keeps only errors tagged with this request type. A single shared instance comes
 * from getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CourierWaitOrderErrorEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.WaitForTakeOrdersEvent;
import com.milavan.wireless.mtop.business.datamodel.ZBWaitForTakeOrdersInfo;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceGetWaitForTakeOrdersRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceGetWaitForTakeOrdersResponse;
import com.milavan.wireless.mvp.model.IGetWaitForTakeOrdersAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.ArrayList;
import java.util.Map;

/**
 * 获取待接单的包裹
 *
 */

public class WaitForTakeOrdersAPI extends BaseAPI implements IGetWaitForTakeOrdersAPI{

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static WaitForTakeOrdersAPI mInstance;

    /**
     * Synchronized so two threads that both see null cannot each build an instance.
     */
    public synchronized static WaitForTakeOrdersAPI getInstance(){
        if(mInstance == null){
            mInstance = new WaitForTakeOrdersAPI();
        }
        return mInstance;
    }

    private WaitForTakeOrdersAPI(){}

    @Override
    public void getWaitForTakeOrders(long id, double fee, Integer pageNum) {

        MtopCnwirelessCNStationCrowdSourceServiceGetWaitForTakeOrdersRequest request =
                new MtopCnwirelessCNStationCrowdSourceServiceGetWaitForTakeOrdersRequest();

        request.setPageSize(pageNum);
        request.setEndFee(fee);
        request.setEndId(id);

        // The result does not come back here; it arrives later at one of the onEvent methods.
        mMtopUtil.request(request,getRequestType(), MtopCnwirelessCNStationCrowdSourceServiceGetWaitForTakeOrdersResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceGetWaitForTakeOrdersResponse response){
        // Always true here, because failed calls arrive through the MtopErrorEvent handler
        // instead.
        boolean success = true;
        boolean isRegistered = response.getData().isIntrustRegistered;
        ArrayList<ZBWaitForTakeOrdersInfo> infos = response.getData().orders;
        Map<String,String> pingJiaTagMap = response.getData().pingjiaTagConstants;
        Double endFee = response.getData().endFee;
        Long endId = response.getData().endId;
        WaitForTakeOrdersEvent waitForTakeOrdersEvent = new WaitForTakeOrdersEvent(success,isRegistered,infos,pingJiaTagMap,endFee,endId);
        mEventBus.post(waitForTakeOrdersEvent);
    }

    public void onEvent(MtopErrorEvent event){
        // Error events are shared by every request, so matching on the request type keeps other
        // APIs' failures out of this flow.
        if(event.getRequestType() == this.getRequestType()){
            CourierWaitOrderErrorEvent errorEvent = new CourierWaitOrderErrorEvent(false);
            // Calling equals on the literal makes a null return code give false rather than throw.
            errorEvent.isNetworkError = "ANDROID_SYS_NETWORK_ERROR".equals(event.getRetCode());
            errorEvent.setSystemError("FAIL_SYS_SERVICE_TIMEOUT".equals(event.getRetCode()));
            errorEvent.setMsgCode(event.getRetCode());
            errorEvent.setMessage(event.getRetMsg());
            mEventBus.post(errorEvent);
        }
    }

    @Override
    protected int getRequestType() {
        // The ordinal ties this value to the declaration order of ECNMtopRequestType, so
        // reordering that enum changes the tag.
        return ECNMtopRequestType.API_WAIT_FOR_TAKE_ORDERS.ordinal();
    }
}
