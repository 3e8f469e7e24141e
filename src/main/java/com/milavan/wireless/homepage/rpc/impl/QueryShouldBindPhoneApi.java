/*
 * Asks the server whether the user should bind a phone number, marking the request when the login
 * used a phone number. This class reads no reply itself. A matching error, or an explicit
 * onDestroy, unregisters it from the default EventBus.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.homepage.rpc.request.QueryShouldBindPhoneRequest;
import com.milavan.wireless.homepage.rpc.response.UserShouldBindPhoneResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class QueryShouldBindPhoneApi extends BaseAPI {

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SHOULD_BIND_PHONE.ordinal();
    }

    public void queryShouldBindPhone(boolean isPhoneNumberLogin) {
        QueryShouldBindPhoneRequest request = new QueryShouldBindPhoneRequest();
        // loginType is set only for phone-number logins; in every other case it keeps the
        // request's default.
        if (isPhoneNumberLogin) {
            request.loginType = "PHONE_NUMBER";
        }
        mMtopUtil.sendRequest(request, getRequestType(), UserShouldBindPhoneResponse.class);
    }

    /** An error of this query ends it: no answer comes, so no binding is asked for. */
    public void onEvent(MtopErrorEvent event) {
        if (event != null && event.getRequestType() == getRequestType()) {
            onDestroy();
        }
    }

    public void onDestroy() {
        // Checking isRegistered first lets onDestroy be called more than once, or before any
        // registration, without unregistering an object the bus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
