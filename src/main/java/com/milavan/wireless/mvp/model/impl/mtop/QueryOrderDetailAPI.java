/*
 * Sends an order-detail request and turns its outcome into a QueryOrderDetailEvent. One shared
 * instance is built lazily by getInstance. queryOrderDetail starts the request through mMtopUtil,
 * tagged with the API_QUERY_ORDER_DETAIL ordinal. Success and failure arrive later through the two
 * onEvent methods. Both post a QueryOrderDetailEvent on mEventBus, carrying true with the detail
 * data or false alone.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryOrderDetailEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryOrderDetailRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryOrderDetailResponse;
import com.milavan.wireless.mtop.business.response.data.OrderDetailInfo;
import com.milavan.wireless.mvp.model.IQueryOrderDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryOrderDetailAPI extends BaseAPI implements IQueryOrderDetailAPI {

    private static QueryOrderDetailAPI mInstance;
    
    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized QueryOrderDetailAPI getInstance(){
        if (mInstance == null){
            mInstance = new QueryOrderDetailAPI();
        }
        return mInstance;
    }
    
    private QueryOrderDetailAPI(){
        super();
    }
    
    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_ORDER_DETAIL.ordinal();
    }

    /**
     * 查询订单详情
     */
    @Override
    public void queryOrderDetail(String orderId){
        MtopCnwirelessCNSenderServiceQueryOrderDetailRequest request = new MtopCnwirelessCNSenderServiceQueryOrderDetailRequest();
        request.setOrderId(orderId);

        // The ordinal passed here must match getRequestType, or failures of this request would not
        // be recognised.
        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_ORDER_DETAIL.ordinal(),
                MtopCnwirelessCNSenderServiceQueryOrderDetailResponse.class);
    }
    
    public void onEvent(MtopCnwirelessCNSenderServiceQueryOrderDetailResponse response){
        OrderDetailInfo orderDetailInfo = response.getData();
        // The data is passed on as returned, including null if getData gives null.
        QueryOrderDetailEvent event = new QueryOrderDetailEvent(true, orderDetailInfo);
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event){
        // Error events are filtered by request type, so failures of other requests post nothing
        // here.
        if (event.getRequestType() == getRequestType()){
            QueryOrderDetailEvent orderRecordEvent = new QueryOrderDetailEvent(false);
            mEventBus.post(orderRecordEvent);
        }
    }

}
