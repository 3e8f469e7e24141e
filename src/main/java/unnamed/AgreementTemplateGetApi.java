/*
 * Fetches agreement template texts for a list of template codes. requestTemplates validates the
 * codes and sends them as a JSON array string with a fixed app name. onEvent clears the pending
 * state and then reports the outcome to callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanCntsStationAgreementTemplateGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanCntsStationAgreementTemplateGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.List;

/**
 * 获取协议模板文本
 */
public class AgreementTemplateGetApi extends BaseMtopApi {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_QUERY_PRIVACY_CONTENT.ordinal();
    }

    public void requestTemplates(List<String> templateCode){
        // A null or empty list fails at once through callback and no request is sent.
        if(templateCode == null || templateCode.size() <=0){
            if(callback != null){
                callback.failed("参数为空");
            }
            return;
        }
        MtopMilavanCntsStationAgreementTemplateGetRequest request = new MtopMilavanCntsStationAgreementTemplateGetRequest();
        request.setAppName("GUOGUO");
        request.setCodes(JSON.toJSONString(templateCode));
        // With no dispatcher the request is dropped and callback hears nothing.
        if(mtopRequestDispatcher != null) {
            mtopRequestDispatcher.send(request, getRequestType(), MtopMilavanCntsStationAgreementTemplateGetResponse.class);
        }
    }


    public void onEvent(MtopMilavanCntsStationAgreementTemplateGetResponse response) {
        // Pending state is cleared before the callback check, so it is reset even when no callback
        // is set.
        clearPending();
        if(callback == null) {
            return;
        }
        // Only the outer data object is checked. Its contents go to callback without further
        // inspection.
        if((response != null) && (response.getData() != null)){
            callback.success(response.getData());
        } else {
            callback.failed("数据返回为空");
        }
    }
}
