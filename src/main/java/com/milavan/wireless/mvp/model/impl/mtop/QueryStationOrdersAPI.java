/*
 * Fetches a page of self-pickup station orders and reports unsigned and signed orders through
 * separate events. getStationOrders maps the order type onto a request type. The response handler
 * compares the response's getV() value with the decimal string of each of those request types to
 * choose UnsignedSelfPickBagsEvent or SignedSelfPickBagsEvent. The error handler picks up errors
 * of either type and posts a QueryStationOrdersErrorEvent carrying the order type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryStationOrdersErrorEvent;
import com.milavan.wireless.eventbus.event.SignedSelfPickBagsEvent;
import com.milavan.wireless.eventbus.event.UnsignedSelfPickBagsEvent;
import com.milavan.wireless.mtop.business.datamodel.CNStationOrderRes;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationOrderServiceGetStationOrdersRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationOrderServiceGetStationOrdersResponse;
import com.milavan.wireless.mvp.model.IQueryStationOrdersAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryStationOrdersAPI extends BaseAPI implements IQueryStationOrdersAPI {

    private static QueryStationOrdersAPI mInstance;

    public static synchronized QueryStationOrdersAPI getInstance(){
        if(mInstance == null){
            mInstance = new QueryStationOrdersAPI();
        }
        return mInstance;
    }

    private QueryStationOrdersAPI(){}

    @Override
    public void getStationOrders(long pageSize, long currentPage, long orderType) {
        MtopCnwirelessCNStationOrderServiceGetStationOrdersRequest request = new MtopCnwirelessCNStationOrderServiceGetStationOrdersRequest();
        request.setPageSize(pageSize);
        request.setCurrentPage(currentPage);
        request.setOrderType(orderType);

        // Defaults to the unsigned type, which getRequestType() also returns, so any order type
        // other than 2 is tagged as unsigned. For example, orderType 3 keeps the default.
        int requestType = getRequestType();

        // 订单类型 1 为未签收，2 为已签收
        if(orderType == 1L) {
            requestType = ECNMtopRequestType.API_QUERY_UNSIGNED_STATION_ORDERS.ordinal();
        }
        if (orderType == 2L){
            requestType = ECNMtopRequestType.API_QUERY_SIGNED_STATION_ORDERS.ordinal();
        }

        // This request type tag is what later lets the error handler tell the two lists apart.
        mMtopUtil.request(request, requestType, MtopCnwirelessCNStationOrderServiceGetStationOrdersResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_UNSIGNED_STATION_ORDERS.ordinal();
    }

    public void onEvent(MtopCnwirelessCNStationOrderServiceGetStationOrdersResponse response){
        CNStationOrderRes stationOrderRes = response.getData();

        // getV() must equal the ordinal written as a string, for example "7" for an ordinal of 7.
        // Anything else falls through to the last branch.
        if (String.valueOf(ECNMtopRequestType.API_QUERY_UNSIGNED_STATION_ORDERS.ordinal()).equals(response.getV())) {
            UnsignedSelfPickBagsEvent event = new UnsignedSelfPickBagsEvent(true);
            event.setData(stationOrderRes);
            mEventBus.post(event); //发布消息
        }else if (String.valueOf(ECNMtopRequestType.API_QUERY_SIGNED_STATION_ORDERS.ordinal()).equals(response.getV())){
            SignedSelfPickBagsEvent event = new SignedSelfPickBagsEvent(true);
            event.setData(stationOrderRes);
            mEventBus.post(event);  //发布消息
        }
        else{
            // When getV() matches neither type, the raw CNStationOrderRes is posted, so only
            // subscribers to that class receive it.
            mEventBus.post(stationOrderRes);
        }
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent){
        if(mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_QUERY_UNSIGNED_STATION_ORDERS.ordinal()
                || mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_QUERY_SIGNED_STATION_ORDERS.ordinal()){
            QueryStationOrdersErrorEvent event = new QueryStationOrdersErrorEvent(false);
            // Maps the request type back to the order type, 1 for unsigned and 2 for signed,
            // matching getStationOrders.
            if (mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_QUERY_UNSIGNED_STATION_ORDERS.ordinal()){
                event.setOrderType(1L);
            }
            if (mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_QUERY_SIGNED_STATION_ORDERS.ordinal()){
                event.setOrderType(2L);
            }
            // A network error is flagged only by the exact return code ANDROID_SYS_NETWORK_ERROR.
            // The reload hint is copied from the error.
            event.isNetworkError = "ANDROID_SYS_NETWORK_ERROR".equals(mtopErrorEvent.getRetCode());
            event.setNeedReload(mtopErrorEvent.isNeedReload());

            mEventBus.post(event); //发布消息
        }
    }
}
