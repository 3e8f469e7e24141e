package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.apievent.QueryVasOrderListEvent;
import com.milavan.wireless.postman.data.api.request.MtopMilavanAppointGetorderlistRequest;
import com.milavan.wireless.postman.data.api.response.MtopMilavanAppointGetorderlistResponse;

/**
 * Pages of the user's value-added service orders; answers with QueryVasOrderListEvent.
 */
public class QueryVasOrderListAPI extends BaseAPI {

    private static QueryVasOrderListAPI mInstance;

    public synchronized static QueryVasOrderListAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryVasOrderListAPI();
        }
        return mInstance;
    }

    private QueryVasOrderListAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_VAS_ORDER_LIST.ordinal();
    }

    public void queryOrderList(int currentPage, int pageSize) {
        MtopMilavanAppointGetorderlistRequest request = new MtopMilavanAppointGetorderlistRequest();
        request.setPageIndex(currentPage);
        request.setPageSize(pageSize);
        mMtopUtil.request(request, getRequestType(), MtopMilavanAppointGetorderlistResponse.class);
    }

    public void onEvent(MtopMilavanAppointGetorderlistResponse response) {
        mEventBus.post(new QueryVasOrderListEvent(response.getData() != null, response.getData()));
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new QueryVasOrderListEvent(false, null));
        }
    }
}
