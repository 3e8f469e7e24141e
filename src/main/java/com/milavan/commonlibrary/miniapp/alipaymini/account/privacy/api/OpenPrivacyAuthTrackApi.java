/*
 * Sends a one-off track request carrying a user's privacy authorization action, such as close or
 * refuse, through the request utility inherited from BaseCNOpenApi. trackAuthAction builds the
 * request and sends it under this class's request type. onEvent takes the matching response,
 * unregisters from the event bus and hands the response data to the listener if one is set.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAuthTrackRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAuthTrackResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class OpenPrivacyAuthTrackApi extends BaseCNOpenApi {

    public static transient volatile IpChange $ipChange;

    /**
     * Action values callers pass to trackAuthAction.
     */
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_REFUSE = "refuse";

    @Override
    public int getRequestType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        // The enum ordinal is used as the numeric request type, so reordering the
        // ECNMtopRequestType constants changes the value sent.
        return ECNMtopRequestType.API_PRIVACY_AGREEMENT_REFUSE.ordinal();
    }

    public void trackAuthAction(String action){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cc822926", new Object[]{this, action});
            return;
        }
        // An empty or null action sends nothing and calls no listener.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        MtopMilavanNbopenMiniappUserAuthTrackRequest request = new MtopMilavanNbopenMiniappUserAuthTrackRequest();
        request.setAction(action);
        mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanNbopenMiniappUserAuthTrackResponse.class);
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAuthTrackResponse response) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2d5c0352", new Object[]{this, response});
            return;
        }

        // Unregisters before the listener check, so this runs even when no listener is set.
        unRegisterEventBus();
        if (listener != null) {
            // The data is passed on as is. No content check is made here and there is no failure
            // path.
            listener.success(response.getData());
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class. No method is routed to the superclass.
     */
    public static Object ipc$super(OpenPrivacyAuthTrackApi instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/commonlibrary/miniapp/alipaymini/account/privacy/api/OpenPrivacyAuthTrackApi"));
    }
}
