/*
 * Files an appeal against a complaint work order over MTOP and reports the outcome as a
 * CreateAppealEvent. doAppeal copies the work order id, memo and attachment into the request and
 * hands it to mMtopUtil under this API's request type. The matching onEvent overloads then post
 * success with the response data, or failure for errors tagged with that type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.CreateAppealEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNComplainServiceAppealComplainOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNComplainServiceAppealComplainOrderResponse;
import com.milavan.wireless.mvp.model.ICreateAppealAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class CreateAppealAPI extends BaseAPI implements ICreateAppealAPI{

    /**
     * Lazily created single instance; getInstance is synchronized, so concurrent first calls build
     * only one.
     */
    private static CreateAppealAPI mInstance;

    public static synchronized CreateAppealAPI getInstance() {
	    if (mInstance == null) {
	    	mInstance = new CreateAppealAPI();
	    }
	    
	    return mInstance;
    }

    private CreateAppealAPI() {}

    @Override
    public void doAppeal(long workOrderId, String memo, String attachFile) {
        MtopCnwirelessCNComplainServiceAppealComplainOrderRequest request = new MtopCnwirelessCNComplainServiceAppealComplainOrderRequest();
        request.setWorkOrderId(workOrderId);
        request.setMemo(memo);
        request.setAttachFile(attachFile);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNComplainServiceAppealComplainOrderResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_CREATE_APPEAL.ordinal();
    }

    public void onEvent(MtopCnwirelessCNComplainServiceAppealComplainOrderResponse response) {
        CreateAppealEvent createAppealEvent = new CreateAppealEvent(true);
        // The data is copied without a check, so a success event may carry null data.
        createAppealEvent.setData(response.getData());
        mEventBus.post(createAppealEvent);
    }

    public void onEvent(MtopErrorEvent event) {
        // Only errors whose request type matches this API are handled; the failure event sets the
        // system-error flag but carries no message.
        if (event.getRequestType() == getRequestType()) {
            CreateAppealEvent createAppealEvent = new CreateAppealEvent(false);
            createAppealEvent.setSystemError(true);
            mEventBus.post(createAppealEvent);
        }
    }
}
