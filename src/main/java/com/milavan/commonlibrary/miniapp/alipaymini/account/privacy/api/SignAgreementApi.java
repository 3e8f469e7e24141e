/*
 * Asks the server to sign the privacy agreements of several mini-app ids and reports the result
 * through the inherited listener. signAgreements checks the list, packs it into the request as one
 * JSON string, and sends it through the inherited mMtopUtil tagged with getRequestType. onEvent
 * takes the typed response, unregisters from the event bus, then calls success or failed.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAuthAgreeRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAuthAgreeResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.List;

/** 隐私协议签署
 * 对多个 appId 列表中的隐私协议进行签署
 */
public class SignAgreementApi extends BaseCNOpenApi {

    @Override
    public int getRequestType() {
        // The request type is the enum constant's position, so reordering the enum constants
        // changes the number sent.
        return ECNMtopRequestType.API_PRIVACY_AGREEMENT_SIGN.ordinal();
    }


    public void signAgreements(List<String> appIds) {

        // A null or empty list fails at once and no request is built; with no listener set, the
        // call ends silently.
        if (appIds == null || appIds.size() <= 0) {
            if (listener != null) {
                listener.failed("appId不能为空");
            }
            return;
        }

        MtopMilavanNbopenMiniappUserAuthAgreeRequest request = new MtopMilavanNbopenMiniappUserAuthAgreeRequest();
        // The list is sent as JSON array text, e.g. the ids a and b become the single string
        // ["a","b"].
        String appIdStrs = JSON.toJSONString(appIds);
        request.setAppIds(appIdStrs);

        // With no mMtopUtil nothing is sent and no listener callback ever follows.
        if (mMtopUtil != null) {
            mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanNbopenMiniappUserAuthAgreeResponse.class);
        }
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAuthAgreeResponse response) {
        unRegisterEventBus();
        if (listener == null) {
            return;
        }

        if (response != null && response.getData() != null) {
            listener.success(response.getData());
        } else {
            listener.failed("返回数据为空");
        }
    }
}
