/*
 * Sends an order code, a mail number and a cp code to the server, and reports the reply in a
 * HurryFeedbackEvent. feedbackServiceNumber fills the request and submits it under this class's
 * request type. The success handler copies the reply's data into an event marked true. For errors
 * with the same type, the error handler posts an event marked false that carries the server
 * message.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.HurryFeedbackEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceNumber;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceFeedback;
import com.milavan.wireless.mvp.model.IHurryFeedback;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class HurryFeedbackAPI extends BaseAPI implements IHurryFeedback {
    private static HurryFeedbackAPI mInstance;

    /**
     * Synchronized lazy creation of the one shared instance.
     */
    public static synchronized HurryFeedbackAPI getInstance(){
        if(mInstance == null){
            mInstance = new HurryFeedbackAPI();
        }
        return mInstance;
    }

    private HurryFeedbackAPI(){
    }

    @Override
    public void feedbackServiceNumber(String orderCode,String mailNo,String cpCode) {
        MtopCnwirelessCNLogisticDetailServiceNumber request = new MtopCnwirelessCNLogisticDetailServiceNumber();
        request.setOrderCode(orderCode);
        request.setMailNo(mailNo);
        request.setCpCode(cpCode);
        // The response class given here is the type accepted by the first onEvent overload below.
        mMtopUtil.request(request,getRequestType(),MtopCnwirelessCNLogisticDetailServiceFeedback.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_HURRY_FEEDBACK.ordinal();
    }

    public void onEvent(MtopCnwirelessCNLogisticDetailServiceFeedback mtopCNLogisticDetailServiceFeedback){
        HurryFeedbackEvent hurryFeedbackEvent = new HurryFeedbackEvent(true);
        // The data is set before posting, so subscribers read it together with the success flag.
        hurryFeedbackEvent.setData(mtopCNLogisticDetailServiceFeedback.getData());
        mEventBus.post(hurryFeedbackEvent);
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent){
        if(mtopErrorEvent.getRequestType() == getRequestType()){
            HurryFeedbackEvent hurryFeedbackEvent = new HurryFeedbackEvent(false);
            hurryFeedbackEvent.setMessage(mtopErrorEvent.getRetMsg());
            // Every error for this request is flagged as a system error whatever its return code,
            // unlike handlers elsewhere that inspect the code.
            hurryFeedbackEvent.setSystemError(true);
            mEventBus.post(hurryFeedbackEvent);
        }
    }
}
