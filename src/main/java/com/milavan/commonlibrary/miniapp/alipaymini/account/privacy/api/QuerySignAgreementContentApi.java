/*
 * Fetches agreement templates for a list of agreement codes. queryAgreementTemplates checks the
 * list, then sends the codes as a JSON array string together with a fixed app name. onEvent
 * unregisters from the event bus. It reports the response data to the listener as success, or
 * reports failure when the response or its data is null.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanCntsStationAgreementTemplateGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanCntsStationAgreementTemplateGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.List;

public class QuerySignAgreementContentApi extends BaseCNOpenApi {

    public static transient volatile IpChange $ipChange;

    @Override
    public int getRequestType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        // The ordinal of this enum constant is the request type, so the constant order in
        // ECNMtopRequestType matters.
        return ECNMtopRequestType.API_QUERY_PRIVACY_CONTENT.ordinal();
    }


    public void queryAgreementTemplates(List<String> codeList){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1f522f2", new Object[]{this, codeList});
            return;
        }
        // A null or empty list reports failure at once through the listener, inside this call, and
        // sends no request.
        if (codeList == null || codeList.size() <= 0) {
            if (listener != null) {
                listener.failed("参数为空");
            }
            return;
        }

        MtopMilavanCntsStationAgreementTemplateGetRequest request = new MtopMilavanCntsStationAgreementTemplateGetRequest();
        // The app name is a fixed literal, the same on every call.
        request.setAppName("GUOGUO");
        // For example, codes a and b are sent as ["a","b"].
        request.setCodes(JSON.toJSONString(codeList));
        // Without a request utility the call ends silently, with no listener callback.
        if (mMtopUtil != null) {
            mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanCntsStationAgreementTemplateGetResponse.class);
        }
    }

    public void onEvent(MtopMilavanCntsStationAgreementTemplateGetResponse response) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2acfc4f4", new Object[]{this, response});
            return;
        }
        // Unregistration happens before the listener check, so it runs even when no listener is
        // set.
        unRegisterEventBus();
        if (listener == null) {
            return;
        }

        // Only a null response or null data counts as failure. The content of the data is not
        // inspected.
        if (response == null || response.getData() == null) {
            listener.failed("数据返回为空");
        } else {
            listener.success(response.getData());
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class.
     */
    public static Object ipc$super(QuerySignAgreementContentApi instance, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/commonlibrary/miniapp/alipaymini/account/privacy/api/QuerySignAgreementContentApi"));
    }
}
