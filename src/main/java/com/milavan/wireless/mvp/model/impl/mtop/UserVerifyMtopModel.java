/*
 * Queries the user's identity-verification status and verification token, posting each result as
 * its own event. Each of the two query methods sends a parameterless request tagged with its own
 * ordinal. The matching onEvent handler turns each response's result into a successful
 * RPResultEvent or RPTokenEvent. One ApiError handler tells the two apart by ordinal and posts the
 * corresponding failure event, and onDestroy removes this instance from the default EventBus if it
 * is registered there.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import unnamed.ApiError;
import com.milavan.wireless.components.event.RPResultEvent;
import com.milavan.wireless.components.event.RPTokenEvent;
import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest;
import com.milavan.wireless.mtop.request.MtopGuoguouserUserverifyserviceUserverifytokenRequest;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse;
import com.milavan.wireless.mtop.response.MtopGuoguouserUserverifyserviceUserverifytokenResponse;
import com.milavan.wireless.mtop.response.data.UserVerifyStatusData;
import com.milavan.wireless.mtop.response.data.UserVerifyTokenData;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopRequestType;

import de.greenrobot.event.EventBus;

public class UserVerifyMtopModel extends BaseMtopModel {

    private static UserVerifyMtopModel instance;

    private UserVerifyMtopModel() {
    }

    public static synchronized UserVerifyMtopModel getInstance() {
        if (instance == null) {
            instance = new UserVerifyMtopModel();
        }
        return instance;
    }

    @Override
    public int getRequestType() {
        // Both send calls below pass their own ordinals explicitly, so neither request uses this
        // value.
        return 0;
    }

    public void queryUserVerifyStatus() {
        MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest request = new MtopGuoguouserUserverifyserviceQueryuserverifystatusRequest();
        // The ApiError handler matches this ordinal to route a failure to RPResultEvent.
        MtopRequestSender.sendRequest(request, CNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal(),
                MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse.class);
    }

    public void queryUserVerifyToken() {
        MtopGuoguouserUserverifyserviceUserverifytokenRequest request = new MtopGuoguouserUserverifyserviceUserverifytokenRequest();
        MtopRequestSender.sendRequest(request, CNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal(),
                MtopGuoguouserUserverifyserviceUserverifytokenResponse.class);
    }

    public void onEvent(MtopGuoguouserUserverifyserviceQueryuserverifystatusResponse response) {
        // The event is always marked successful and carries only the data's result field.
        UserVerifyStatusData statusData = response.getData();
        mEventBus.post(new RPResultEvent(true, statusData.result));
    }

    public void onEvent(MtopGuoguouserUserverifyserviceUserverifytokenResponse response) {
        UserVerifyTokenData tokenData = response.getData();
        // As with the status reply, only the token data's result field is forwarded, under a
        // success flag.
        mEventBus.post(new RPTokenEvent(true, tokenData.result));
    }

    public void onEvent(ApiError event) {
        // Status and token errors are checked in turn; errors with any other ordinal fall through
        // with nothing posted.
        if (event.getRequestType() == CNMtopRequestType.API_USER_VERIFY_SERVICE_STATUS.ordinal()) {
            RPResultEvent statusErrorEvent = new RPResultEvent(false);
            loadErrorEventToModelEventIfNeeds(event, statusErrorEvent);
            mEventBus.post(statusErrorEvent);
        } else if (event.getRequestType() == CNMtopRequestType.API_USER_VERIFY_SERVICE_TOKEN.ordinal()) {
            RPTokenEvent tokenErrorEvent = new RPTokenEvent(false);
            loadErrorEventToModelEventIfNeeds(event, tokenErrorEvent);
            mEventBus.post(tokenErrorEvent);
        }
    }

    public void onDestroy() {
        // Unregistering only when registered keeps repeated onDestroy calls harmless; afterwards
        // this instance receives no bus events until it is registered again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
