/*
 * Sends a QR code to the take-number verification service and turns the outcome into events for
 * listeners. verifyQRCode builds the request and hands it to mMtopUtil, tagged with this class's
 * request-type ordinal. The reply arrives at the response onEvent, which posts a
 * VerifyQRCodeEvent. The MtopErrorEvent handler picks out failures carrying the same ordinal and
 * posts a VerifyQRCodeErrorEvent.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.VerifyQRCodeErrorEvent;
import com.milavan.wireless.eventbus.event.VerifyQRCodeEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationTakeNumberServiceVerifyQRCodeRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationTakeNumberServiceVerifyQRCodeResponse;
import com.milavan.wireless.mtop.business.response.data.CNStationQRCodeRes;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberVerifyQRCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class LinedUpTakeNumberVerifyQRCodeAPI extends BaseAPI implements ILinedUpTakeNumberVerifyQRCodeAPI {
    private static LinedUpTakeNumberVerifyQRCodeAPI mInstance;

    /**
     * Lazily creates the single instance; the method is synchronized so two threads calling it
     * first cannot each build one.
     */
    public static synchronized LinedUpTakeNumberVerifyQRCodeAPI getInstance() {
        if (mInstance == null) {
            mInstance = new LinedUpTakeNumberVerifyQRCodeAPI();
        }
        return mInstance;
    }

    private LinedUpTakeNumberVerifyQRCodeAPI() {
    }

    @Override
    public void verifyQRCode(String qrCode) {
        MtopCnwirelessCNStationTakeNumberServiceVerifyQRCodeRequest request = new MtopCnwirelessCNStationTakeNumberServiceVerifyQRCodeRequest();
        request.setQrCode(qrCode);
        int requestType = getRequestType();
        // The response class passed here is the parameter type of the first onEvent handler below,
        // and requestType is the value the error handler later compares against.
        mMtopUtil.request(request, requestType,
                MtopCnwirelessCNStationTakeNumberServiceVerifyQRCodeResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_LINEDUP_TAKE_NUMBER_VERIFY_QRCODE.ordinal();
    }

    public void onEvent(MtopCnwirelessCNStationTakeNumberServiceVerifyQRCodeResponse response) {
        // A reply counts as success only when both the response and its data are non-null;
        // otherwise a failed VerifyQRCodeEvent is posted with no data set.
        if (response != null && response.getData() != null) {
            CNStationQRCodeRes data = response.getData();
            VerifyQRCodeEvent event = new VerifyQRCodeEvent(true);
            event.setData(data);
            mEventBus.post(event);
        } else {
            mEventBus.post(new VerifyQRCodeEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Error events of other request types are ignored, so only failures of this verification
        // call are reported.
        if (event.getRequestType() == getRequestType()) {
            VerifyQRCodeErrorEvent errorEvent = new VerifyQRCodeErrorEvent(false);
            // True only when the return code equals this exact string; any other code is posted as
            // a non-network failure.
            errorEvent.isNetworkError = event.getRetCode().equals("ANDROID_SYS_NETWORK_ERROR");
            mEventBus.post(errorEvent);
        }
    }
}
