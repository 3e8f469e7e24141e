/*
 * Hides a sender order through an MTOP call and reports the outcome on the event bus. delete sends
 * the request tagged with API_POSTMAN_DELETE_ORDER. The matching response handler posts
 * DeleteRecordEvent(true), and the error handler posts DeleteRecordEvent(false) with the error
 * details copied. getInstance creates a single shared instance lazily.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IDeleteRecordApi;
import com.milavan.wireless.postman.data.api.apievent.DeleteRecordEvent;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNbSenderOrderServiceUpdateOrderHideModeByIdRequest;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNbSenderOrderServiceUpdateOrderHideModeByIdResponse;

public class DeleteRecordApi extends BaseAPI implements IDeleteRecordApi {

    private static DeleteRecordApi mInstance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static DeleteRecordApi getInstance() {
        if (null == mInstance)
            mInstance = new DeleteRecordApi();
        return mInstance;
    }

    private DeleteRecordApi() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_POSTMAN_DELETE_ORDER.ordinal();
    }

    @Override
    public void delete(String orderId) {
        MtopNborderfrontNbSenderOrderServiceUpdateOrderHideModeByIdRequest request = new MtopNborderfrontNbSenderOrderServiceUpdateOrderHideModeByIdRequest();
        request.setOrderId(orderId);
        // 1表示隐藏
        request.setStatus(1L);
        mMtopUtil.request(request, getRequestType(), MtopNborderfrontNbSenderOrderServiceUpdateOrderHideModeByIdResponse.class);
    }

    public void onEvent(MtopNborderfrontNbSenderOrderServiceUpdateOrderHideModeByIdResponse response) {
        response.getData();
        mEventBus.post(new DeleteRecordEvent(true));
    }

    /**
     * The type check drops errors raised for other requests, so only this API's own failures
     * produce a DeleteRecordEvent.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            DeleteRecordEvent mtopEvent = new DeleteRecordEvent(false);
            copyErrorProperties(event, mtopEvent);
            mEventBus.post(mtopEvent);
        }
    }
}
