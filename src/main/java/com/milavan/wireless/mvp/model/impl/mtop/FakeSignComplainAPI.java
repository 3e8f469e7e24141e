/*
 * Submits a logistics complaint and reports the result as a FakeSignComplainEvent on the event
 * bus. fakeSignComplain copies its six arguments onto the request unchanged and passes it to
 * mMtopUtil with this class's request type and the response class that the first onEvent overload
 * accepts. Errors come through the MtopErrorEvent overload, which reacts only to its own request
 * type. getInstance is synchronized, so concurrent first calls still create a single instance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.FakeSignComplainEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceComplainLogisticsRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData;
import com.milavan.wireless.mvp.model.IFakeSignComplainAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class FakeSignComplainAPI extends BaseAPI implements IFakeSignComplainAPI {
    private static FakeSignComplainAPI mInstance;

    public static synchronized FakeSignComplainAPI getInstance() {
        if (mInstance == null) {
            mInstance = new FakeSignComplainAPI();
        }
        return mInstance;
    }

    private FakeSignComplainAPI() {
    }

    @Override
    public void fakeSignComplain(String commitType, String orderCode, String cpCode,
                                 String mailNo, String complainType, String content) {
        MtopCnwirelessCNLogisticDetailServiceComplainLogisticsRequest request = new MtopCnwirelessCNLogisticDetailServiceComplainLogisticsRequest();
        request.setCommitType(commitType);
        request.setOrderCode(orderCode);
        request.setCpCode(cpCode);
        request.setMailNo(mailNo);
        request.setComplainType(complainType);
        request.setContent(content);

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponse
                .class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_FAKE_SIGN_COMPLAIN.ordinal();
    }

    public void onEvent(
            MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponse response) {
        // The event is built with true first; only when data is present are its success flag,
        // payload and statusMessage copied onto it, so a null data leaves only what the
        // constructor set.
        FakeSignComplainEvent event = new FakeSignComplainEvent(true);
        MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData data = response.getData();
        if (data != null) {
            event.setSuccess(data.success);
            event.setData(data.data);
            event.setMessage(data.statusMessage);
        }
        mEventBus.post(event);
    }


    public void onEvent(MtopErrorEvent event) {

        // Errors with another request type are ignored; a matching one becomes a failed event that
        // carries the server message and is marked as a system error.
        if (event.getRequestType() == getRequestType()) {
            FakeSignComplainEvent event2 = new FakeSignComplainEvent(false);
            event2.setMessage(event.getRetMsg());
            event2.setSystemError(true);
            mEventBus.post(event2);
        }
    }
}
