/*
 * Fetches the detail of one order by id and delivers it as a QueryOrderDetailEvent.
 * queryOrderDetail sends the request through mMtopUtil tagged with getRequestType(). The reply
 * arrives in an onEvent handler and is posted as a success event carrying the response data as
 * received. An MtopErrorEvent with the same request type becomes a failure event filled by
 * copyErrorProperties.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.apievent.QueryOrderDetailEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNbSenderOrderServiceQueryOrderDetailRequest;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNbSenderOrderServiceQueryOrderDetailResponse;

import javax.inject.Inject;

@ApplicationScope
public class PostmanQueryOrderDetailApi extends BaseAPI implements IPostmanQueryOrderDetailApi {
    @Inject
    public PostmanQueryOrderDetailApi() {
    }

    @Override
    public void queryOrderDetail(String orderId) {
        MtopNborderfrontNbSenderOrderServiceQueryOrderDetailRequest request = new MtopNborderfrontNbSenderOrderServiceQueryOrderDetailRequest();
        request.setOrderId(orderId);
        mMtopUtil.request(request, getRequestType(), MtopNborderfrontNbSenderOrderServiceQueryOrderDetailResponse.class);
    }


    @Override
    protected int getRequestType() {
        // The request and the error filter both call this method, so they always agree on the tag.
        return ECNMtopRequestType.API_POSTMAN_QUERY_ORDER_DETAIL.ordinal();
    }

    public void onEvent(MtopNborderfrontNbSenderOrderServiceQueryOrderDetailResponse response) {
        PostmanOrderDetailEntity data = response.getData();
        // Success is always true here, and data is forwarded without a null check.
        mEventBus.post(new QueryOrderDetailEvent(true, data));
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors from other requests carry a different type and are left alone.
        if (event.getRequestType() == getRequestType()) {
            QueryOrderDetailEvent queryOrderDetailEvent = new QueryOrderDetailEvent(false);
            copyErrorProperties(event, queryOrderDetailEvent);
            mEventBus.post(queryOrderDetailEvent);
        }
    }
}
