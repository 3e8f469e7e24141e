/*
 * Fetches one page of refund orders through mMtopUtil and turns the reply into a
 * QueryRefurnOrdersEvent on mEventBus. queryRefurnOrders sends the request tagged with the
 * API_queryRefurnOrders ordinal. The onEvent overload for the response class named in that call
 * posts the data, and the MtopErrorEvent overload posts a failure for errors carrying the same
 * tag. A single instance is created lazily by the synchronized getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryRefurnOrdersEvent;
import com.milavan.wireless.mtop.business.datamodel.RefundPageDataEntity;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNRefundServiceGetRefurnOrdersRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNRefundServiceGetRefurnOrdersResponse;
import com.milavan.wireless.mvp.model.IRefundAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class RefundAPI extends BaseAPI implements IRefundAPI {
    private static RefundAPI mInstance;

    private RefundAPI() {
    }

    public static synchronized RefundAPI getInstance() {
        if (mInstance == null) {
            mInstance = new RefundAPI();
        }
        return mInstance;
    }

    @Override
    protected int getRequestType() {
        // Within this class, queryRefurnOrders and the error handler use the API_queryRefurnOrders
        // ordinal directly rather than this value.
        return -1;
    }

    @Override
    public void queryRefurnOrders(int currentPage, int pageSize) {
        MtopCnwirelessCNRefundServiceGetRefurnOrdersRequest request = new MtopCnwirelessCNRefundServiceGetRefurnOrdersRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        mMtopUtil.request(request, ECNMtopRequestType.API_queryRefurnOrders.ordinal(), MtopCnwirelessCNRefundServiceGetRefurnOrdersResponse.class);
    }
    public void onEvent(MtopCnwirelessCNRefundServiceGetRefurnOrdersResponse response) {
        RefundPageDataEntity queryResult = response.getData();
        // Success depends only on whether data is present: a null getData() yields an event with
        // success false and a null payload.
        mEventBus.post(new QueryRefurnOrdersEvent(queryResult != null, queryResult));
    }

    public void onEvent(MtopErrorEvent error) {
        if(error.getRequestType() == ECNMtopRequestType.API_queryRefurnOrders.ordinal()) {
            mEventBus.post(new QueryRefurnOrdersEvent(false));
        }
    }

}
