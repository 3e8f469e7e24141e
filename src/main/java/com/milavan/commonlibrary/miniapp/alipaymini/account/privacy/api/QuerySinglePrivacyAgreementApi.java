/*
 * Queries the agreement state of one mini-app by its app id. querySingleAgreement sends a request
 * holding that id under this class's request type. onEvent unregisters from the event bus. It
 * reports success when the response carries nested data, and otherwise reports failure with a
 * fixed message.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementQueryRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementQueryResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QuerySinglePrivacyAgreementApi extends BaseCNOpenApi{

    public static transient volatile IpChange $ipChange;

    @Override
    public int getRequestType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        // The ordinal of this enum constant is the request type, so it depends on the constant
        // order in ECNMtopRequestType.
        return ECNMtopRequestType.API_QUERY_SINGLE_PRIVACY_AGREEMENT.ordinal();
    }

    public void querySingleAgreement(String appId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("16b3c267", new Object[]{this, appId});
            return;
        }

        MtopMilavanNbopenMiniappUserAgreementQueryRequest  request = new MtopMilavanNbopenMiniappUserAgreementQueryRequest();
        // The app id is sent as given. No empty check is made here.
        request.setAppId(appId);
        mMtopUtil.sendRequest(request, getRequestType(),  MtopMilavanNbopenMiniappUserAgreementQueryResponse.class);
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAgreementQueryResponse response) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8031f6fb", new Object[]{this, response});
            return;
        }
        // Unregisters before checking the response, so a response with no data still unregisters.
        unRegisterEventBus();
        // Success needs the response, its data and the nested data object. Any null level goes to
        // failed, and with no listener set both outcomes are dropped.
        if (response != null
                && response.getData() != null
                && response.getData().data != null) {
            if (listener != null) {
                listener.success(response.getData());
            }
        } else {
            if (listener != null) {
                listener.failed("返回数据为空");
            }
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class. No method is routed to the superclass.
     */
    public static Object ipc$super(QuerySinglePrivacyAgreementApi instance, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/commonlibrary/miniapp/alipaymini/account/privacy/api/QuerySinglePrivacyAgreementApi"));
    }
}
