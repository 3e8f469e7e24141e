/*
 * Asks the server to sign every privacy agreement in one call, using a request on which no fields
 * are set here. signAllAgreements sends it through the inherited mMtopUtil under getRequestType.
 * onEvent unregisters from the event bus, then passes the response data to the listener's success,
 * or reports failed when the response or its data is null.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api;

import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementSignRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementSignResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/** 隐私协议签署 一次性签署所有协议
 */
public class SignAllAgreementApi extends BaseCNOpenApi {


    @Override
    public int getRequestType() {
        // Uses the ordinal of its own enum constant, which is a different constant from the one
        // used for per-app signing.
        return ECNMtopRequestType.API_PRIVACY_AGREEMENT_SIGN_ALL.ordinal();
    }


    public void signAllAgreements() {

        MtopMilavanNbopenMiniappUserAgreementSignRequest request = new MtopMilavanNbopenMiniappUserAgreementSignRequest();

        // Skipped silently when mMtopUtil is null, so no callback follows.
        if (mMtopUtil != null) {
            mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanNbopenMiniappUserAgreementSignResponse.class);
        }
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAgreementSignResponse response) {
        // Unregistration runs before any listener check, so it happens even when no listener is
        // set.
        unRegisterEventBus();

        if (response != null && response.getData() != null) {
            if (listener != null) {
                listener.success(response.getData());
            }
        } else {
            if (listener != null) {
                listener.failed("返回数据为空");
            }
        }
    }
}
