/*
 * Fetches the order record list and reports the result as a QueryOrderRecordEvent. One shared
 * instance is created lazily by the synchronized getInstance. queryOrderRecord sends an empty
 * request through mMtopUtil under the API_QUERY_ORDER_RECORD ordinal. The answer comes back
 * through onEvent. A response posts an event carrying true and the response data on mEventBus. A
 * matching error posts one carrying false.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryOrderRecordEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryOrderRecordRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryOrderRecordResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData;
import com.milavan.wireless.mvp.model.IQueryOrderRecordAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryOrderRecordAPI extends BaseAPI implements IQueryOrderRecordAPI {

    private static QueryOrderRecordAPI mInstance;

    public static synchronized QueryOrderRecordAPI getInstance(){
        if (mInstance == null){
            mInstance = new QueryOrderRecordAPI();
        }
        return mInstance;
    }
    
    private QueryOrderRecordAPI(){
        super();
    }
    
    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_ORDER_RECORD.ordinal();
    }

    @Override
    public void queryOrderRecord() {
        // The request carries no fields, so every call asks for the same record list.
        MtopCnwirelessCNSenderServiceQueryOrderRecordRequest request = new MtopCnwirelessCNSenderServiceQueryOrderRecordRequest();

        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_ORDER_RECORD.ordinal(),
                MtopCnwirelessCNSenderServiceQueryOrderRecordResponse.class);
    }

    public void onEvent(MtopCnwirelessCNSenderServiceQueryOrderRecordResponse response){
        MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData orderRecordResponseData = response.getData();
        // True marks success, and the response data is forwarded as is.
        QueryOrderRecordEvent event = new QueryOrderRecordEvent(true, orderRecordResponseData);
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event){
        // Only errors tagged with this API's request type produce a failure event, and others are
        // ignored.
        if (event.getRequestType() == getRequestType()){
            QueryOrderRecordEvent orderRecordEvent = new QueryOrderRecordEvent(false);
            mEventBus.post(orderRecordEvent);
        }
    }
    
}
