/*
 * Sends a privacy agreement query for one app id through mtopRequestDispatcher. onEvent clears the
 * pending state and then reports success or failure to callback.
 */
package unnamed;

import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementQueryRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementQueryResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 根据appid查询某个小程序的隐私协议。
 */
public class SingleAgreementQueryApi extends BaseMtopApi {
    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_QUERY_SINGLE_PRIVACY_AGREEMENT.ordinal();
    }

    public void querySingleAgreement(String appId){
        MtopMilavanNbopenMiniappUserAgreementQueryRequest request = new MtopMilavanNbopenMiniappUserAgreementQueryRequest();
        // The appId is set without an emptiness check, so a null or empty value is still sent.
        request.setAppId(appId);
        mtopRequestDispatcher.send(request,getRequestType(),MtopMilavanNbopenMiniappUserAgreementQueryResponse.class);
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAgreementQueryResponse response) {
        // Pending state is cleared before any callback check, so it is reset on every response.
        clearPending();
        // Success requires non-null inner data, but the whole data wrapper is what callback
        // receives.
        if((response != null) && (response.getData() != null) && (response.getData().data != null)){
            if(callback != null) {
                callback.success(response.getData());
            }
        } else {
            if(callback != null){
                callback.failed("返回数据为空");
            }
        }
    }
}
