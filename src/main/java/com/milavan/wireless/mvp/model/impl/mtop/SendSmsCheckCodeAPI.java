/*
 * Asks the server to send a verification SMS to a mobile number and reports the outcome as a
 * SendSmsCheckCodeEvent on mEventBus. sendCheckCodeSms hands the request to mMtopUtil under
 * getRequestType's ordinal. The response overload posts one event for every response. The
 * MtopErrorEvent overload posts one event, but only for errors with that same request type. The
 * instance is a lazily created singleton.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.SendSmsCheckCodeEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNUserBindingServiceSendSmsCheckCodeRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNUserBindingServiceSendSmsCheckCodeResponse;
import com.milavan.wireless.mtop.business.response.data.SendSmsCheckCodeResponseData;
import com.milavan.wireless.mvp.model.ISendSmsCheckCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.LOG;

public class SendSmsCheckCodeAPI extends BaseAPI implements ISendSmsCheckCodeAPI {

    private static SendSmsCheckCodeAPI mInstance;

    private SendSmsCheckCodeAPI() {
    }

    public synchronized static SendSmsCheckCodeAPI getInstance() {
        if (mInstance == null) {
            mInstance = new SendSmsCheckCodeAPI();
        }

        return mInstance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SEND_CHECK_CODE_SMS.ordinal();
    }

    @Override
    public void sendCheckCodeSms(String mobile) {
        //send request
        MtopCnwirelessCNUserBindingServiceSendSmsCheckCodeRequest mtopRequest = new MtopCnwirelessCNUserBindingServiceSendSmsCheckCodeRequest();
        mtopRequest.setMobile(mobile);
        mMtopUtil.request(mtopRequest, getRequestType(), MtopCnwirelessCNUserBindingServiceSendSmsCheckCodeResponse.class);
    }

    public void onEvent(MtopCnwirelessCNUserBindingServiceSendSmsCheckCodeResponse response) {
        SendSmsCheckCodeResponseData data = response.getData();

        // A response counts as success only when data is present and its result flag is true.
        // Missing data or a false result both post false.
        if (data != null && data.result) {
            mEventBus.post(new SendSmsCheckCodeEvent(true));
        } else {
            mEventBus.post(new SendSmsCheckCodeEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent error) {
        if (error.getRequestType() == getRequestType()) {
            // The error event also records whether the failure was a system error, which the
            // response path never sets.
            mEventBus.post(new SendSmsCheckCodeEvent(false).setSystemError(error.isSystemError()));
            LOG.i("DEBUG", "MTOP ERROE SendSmsCheckCodeAPI <<< " + error.getRetCode());
        }
    }

}
