/*
 * Requests the list of the current user's mini-app privacy agreements. queryAgreementList sends
 * the request under this class's request type. onEvent unregisters from the event bus and passes
 * response.getData() to the listener. OpenPrivacyAgreementManager.refreshSignState uses that data
 * to refill its sign-state cache.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryPrivacyAgreementApi extends BaseCNOpenApi{


    public static transient volatile IpChange $ipChange;

    @Override
    public int getRequestType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        // The value is the enum ordinal, so it shifts if the ECNMtopRequestType constants are
        // reordered.
        return ECNMtopRequestType.API_PRIVACY_AGREEMENT_QUERY.ordinal();
    }

    public void queryAgreementList(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b8b574a1", new Object[]{this});
            return;
        }

        MtopMilavanNbopenMiniappUserAgreementGetRequest request = new MtopMilavanNbopenMiniappUserAgreementGetRequest();
        // With no request utility nothing is sent, and the listener is never called.
        if (mMtopUtil != null) {
            mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanNbopenMiniappUserAgreementGetResponse.class);
        }
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAgreementGetResponse response) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b8a9caad", new Object[]{this, response});
            return;
        }
        // Unregisters first, even when no listener is set.
        unRegisterEventBus();
        if (listener != null) {
            // No failure path here. The data is passed on as is, and the listener's own checks
            // decide what to use.
            listener.success(response.getData());
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class.
     */
    public static Object ipc$super(QueryPrivacyAgreementApi instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/commonlibrary/miniapp/alipaymini/account/privacy/api/QueryPrivacyAgreementApi"));
    }

}
