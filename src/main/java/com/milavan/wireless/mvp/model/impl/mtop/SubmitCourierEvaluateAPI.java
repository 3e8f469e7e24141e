/*
 * Submits a courier evaluation for an order, with a mood id, mood value and selected tags, and
 * reports success or failure as a SubmitCourierEvaluateEvent. The response handler posts true as
 * soon as any reply arrives. The error handler posts false only for the courier-evaluation request
 * type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.SubmitCourierEvaluateEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponse;
import com.milavan.wireless.mvp.model.ISubmitCourierEvaluateAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class SubmitCourierEvaluateAPI extends BaseAPI implements ISubmitCourierEvaluateAPI {

    private static SubmitCourierEvaluateAPI mInstance;

    public static synchronized SubmitCourierEvaluateAPI getInstance(){
        if(mInstance == null){
            mInstance = new SubmitCourierEvaluateAPI();
        }
        return  mInstance;
    }

    private SubmitCourierEvaluateAPI(){

    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SUBMIT_COURIER_EVALUATE.ordinal();
    }

    @Override
    public void submitCourierEvaluate(String orderId,String moodId, String moodValue, String selectTags) {
        MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaRequest request = new MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaRequest();
        request.setOrderId(orderId);
        request.setMoodId(moodId);
        request.setMoodValue(moodValue);
        request.setSelectTags(selectTags);

        // The request type is written out here but equals getRequestType(), which the error
        // handler compares against; the two must stay the same for failures to be reported.
        mMtopUtil.request(request,ECNMtopRequestType.API_SUBMIT_COURIER_EVALUATE.ordinal(), MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponse.class);
    }

    public void onEvent(MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponse response) {
        // The reply content is not inspected, so any delivered response counts as success.
        SubmitCourierEvaluateEvent event = new SubmitCourierEvaluateEvent(true);
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        if (errorEvent.getRequestType()==getRequestType()) {
            SubmitCourierEvaluateEvent event = new SubmitCourierEvaluateEvent(false);
            mEventBus.post(event);
        }
    }
}
