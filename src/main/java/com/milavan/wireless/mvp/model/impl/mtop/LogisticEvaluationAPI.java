/*
 * Submits a logistics rating made of an order code, a score and feedback, and reports the server's
 * answer as an EvaluationFinishEvent. evaluationLogistic stores the order code in mOrderCode
 * before sending, because the reply handler reads it back to label the event it posts. Requests
 * are tagged with the ordinal of API_LOGISTIC_EVALUATION through getRequestType.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.EvaluationFinishEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNWuliuPingjiaServicePingjiaRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNWuliuPingjiaServicePingjiaResponse;
import com.milavan.wireless.mtop.response.data.WuliuPingjiaResponseData;
import com.milavan.wireless.mvp.model.ILogisticEvaluationAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class LogisticEvaluationAPI extends BaseAPI implements ILogisticEvaluationAPI {
    /**
     * 评价的默认来源
     */
    private static final int EVALUATE_DEFAULT_SOURCE = 9;
    private static LogisticEvaluationAPI mInstance;
    /**
     * 物流评价后的回调中需要使用请求物流评价的物流订单编号，存取成员变量以供回调中使用
     */
    private String mOrderCode;

    /**
     * Lazily creates the single shared instance under a class-wide lock, so every caller gets the
     * same object and the same mOrderCode.
     */
    public static synchronized LogisticEvaluationAPI getInstance() {
        if (mInstance == null) {
            mInstance = new LogisticEvaluationAPI();
        }
        return mInstance;
    }

    private LogisticEvaluationAPI() {
    }

    @Override
    public void evaluationLogistic(String orderCode, int score, String feedback) {
        // Only one order code is held, so a second call made before the first reply arrives
        // replaces it, and the handler labels its event with whatever is stored when the reply
        // comes in.
        mOrderCode = orderCode;

        MtopCnwirelessCNWuliuPingjiaServicePingjiaRequest request = new MtopCnwirelessCNWuliuPingjiaServicePingjiaRequest();
        request.setScore(score);
        request.setFeedback(feedback);
        // The source sent is always the fixed value 9, widened to long for the request field.
        request.setSource((long) EVALUATE_DEFAULT_SOURCE);
        request.setOrderCode(orderCode);
        // The response class given here is the parameter type of onEvent below, which is where the
        // reply is turned into an event.
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNWuliuPingjiaServicePingjiaResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_LOGISTIC_EVALUATION.ordinal();
    }

    public void onEvent(MtopCnwirelessCNWuliuPingjiaServicePingjiaResponse response) {
        WuliuPingjiaResponseData data = response.getData();
        // A reply without data is posted as a failed rating.
        if (data == null) {
            mEventBus.post(new EvaluationFinishEvent(false, EvaluationFinishEvent.RESULT_FAIL, mOrderCode));
            return;
        }
        // Otherwise the event's success flag is true. The outcome the server reports travels in
        // data.result.
        mEventBus.post(new EvaluationFinishEvent(true, data.result, mOrderCode));
    }
}
