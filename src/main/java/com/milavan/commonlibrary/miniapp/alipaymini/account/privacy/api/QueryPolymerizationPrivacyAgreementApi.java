/*
 * Fetches the combined agreement text for a list of agreement codes the user has not signed.
 * queryUnsignedAgreementContent sends the codes as one JSON array string under this class's
 * request type. onEvent takes the matching response. It reports success only when nested text is
 * present, and otherwise reports failure with a fixed message.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementContentQueryRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementContentQueryResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.ArrayList;
import java.util.List;

public class QueryPolymerizationPrivacyAgreementApi extends BaseCNOpenApi {

    public static transient volatile IpChange $ipChange;

    @Override
    public int getRequestType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        // The ordinal of this enum constant is the request type, so the sent value depends on the
        // constant order in ECNMtopRequestType.
        return ECNMtopRequestType.API_QUERY_POLYMERIZATION_PRIVACY_AGREEMENT.ordinal();
    }

    public void queryUnsignedAgreementContent(List<String> uncodesNotSignedList){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f55c2d71", new Object[]{this, uncodesNotSignedList});
            return;
        }
        // A null list is sent as an empty array, so the request field becomes [] rather than being
        // left unset.
        if (uncodesNotSignedList == null) {
            uncodesNotSignedList = new ArrayList<String>();
        }

        MtopMilavanNbopenMiniappUserAgreementContentQueryRequest request = new MtopMilavanNbopenMiniappUserAgreementContentQueryRequest();
        // Codes are sent as a JSON string. For example, a list holding a and b becomes ["a","b"].
        request.setCodesNotSigned(JSON.toJSONString(uncodesNotSignedList));
        mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanNbopenMiniappUserAgreementContentQueryResponse.class);
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAgreementContentQueryResponse response){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8834b61c", new Object[]{this, response});
            return;
        }

        // Success needs the response, its data, the nested data object and non-empty text. Any
        // null level, or empty text, goes to failed.
        if (response != null
                && response.getData() != null
                && response.getData().data != null
                && !TextUtils.isEmpty(response.getData().data.text)) {
            // With no listener set, either result is dropped silently.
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
    public static Object ipc$super(QueryPolymerizationPrivacyAgreementApi instance, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/commonlibrary/miniapp/alipaymini/account/privacy/api/QueryPolymerizationPrivacyAgreementApi"));
    }
}
