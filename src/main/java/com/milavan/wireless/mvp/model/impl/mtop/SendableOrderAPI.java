/*
 * Queries one page of logistics orders that can be sent and posts the result on mEventBus as a
 * CNSendableOrderData rather than a dedicated event. query fills the request and hands it to
 * mMtopUtil under getRequestType's ordinal. The response overload posts the returned data or an
 * empty object, and the MtopErrorEvent overload posts only for a network error. As a result,
 * subscribers receive a CNSendableOrderData in every case except non-network errors, which produce
 * nothing.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderResponse;
import com.milavan.wireless.mtop.business.response.data.CNSendableOrderData;
import com.milavan.wireless.mvp.model.ISendableOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.StringUtil;

public class SendableOrderAPI extends BaseAPI implements ISendableOrderAPI {
    private static SendableOrderAPI mInstance;

    private SendableOrderAPI() {

    }

    public static synchronized SendableOrderAPI getInstance() {
        if (mInstance == null) {
            mInstance = new SendableOrderAPI();
        }
        return mInstance;
    }

    @Override
    public void query(String orderType, int pageSize, int currentPage) {
        // An orderType that StringUtil.isEmpty rejects is replaced by "1". For example, query("",
        // 10, 2) sends orderType "1", page size 10 and current page 2.
        if (StringUtil.isEmpty(orderType)) {
            orderType = "1";
        }
        MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderRequest requestData=new MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderRequest();
        requestData.setOrderType(orderType);
        requestData.setPageSize(pageSize);
        requestData.setCurrentPage(currentPage);
        mMtopUtil.request(requestData, getRequestType(), MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_LOGISTIC_ORDER_BY_CAN_SEND.ordinal();
    }

    public void onEvent(MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderResponse response) {
        // A null response or missing data posts a freshly constructed CNSendableOrderData, so
        // subscribers always get an object back from a response.
        if (null != response && null != response.getData()) {
            CNSendableOrderData dataDTO = response.getData();
            mEventBus.post(dataDTO);
        } else {
            mEventBus.post(new CNSendableOrderData());
        }
    }

    public void onEvent(MtopErrorEvent error){
        if(error.getRequestType()==getRequestType()){
            // Only the ANDROID_SYS_NETWORK_ERROR code is reported, marked through NETWORK_STATUS
            // on an otherwise empty object. Any other error code for this request type posts no
            // event.
            if("ANDROID_SYS_NETWORK_ERROR".equals(error.getRetCode())){
                CNSendableOrderData  data = new CNSendableOrderData();
                data.NETWORK_STATUS = "ANDROID_SYS_NETWORK_ERROR";
                mEventBus.post(data);
            }
        }
    }
}
