/*
 * Asks the server for the text of agreements the user has not signed. queryContentNotSigned
 * serializes the code list into one JSON string and sends it through the inherited mMtopUtil under
 * this class's request type. The matching response comes back to onEvent, which reports success to
 * listener only when a non-empty text is present.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementContentQueryRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementContentQueryResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询协议内容
 */
public class AgreementContentQueryApi extends BaseCNOpenApi {

    @Override
    public int getRequestType() {
        // The value sent is the enum constant's ordinal, so reordering that enum changes the
        // request type.
        return ECNMtopRequestType.API_QUERY_POLYMERIZATION_PRIVACY_AGREEMENT.ordinal();
    }

    /**
     * 查询未签约的协议内容
     */
    public void queryContentNotSigned(List<String> codesNotSigned){
        // A null list is still sent, as the empty JSON array string "[]".
        if(codesNotSigned == null){
            codesNotSigned = new ArrayList<>();
        }
        MtopMilavanNbopenMiniappUserAgreementContentQueryRequest request = new MtopMilavanNbopenMiniappUserAgreementContentQueryRequest();
        // fastjson turns a list such as a, b into the single string ["a","b"], so the request
        // field holds text, not a list.
        request.setCodesNotSigned(JSON.toJSONString(codesNotSigned));
        mMtopUtil.send(request,getRequestType(),MtopMilavanNbopenMiniappUserAgreementContentQueryResponse.class);
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAgreementContentQueryResponse response) {
        // Each level is checked before text is read. A null response, null data, null inner data
        // or an empty text all end in the same failure message.
        if((response != null) && (response.getData() != null) && (response.getData().data != null)
                && (!TextUtils.isEmpty(response.getData().data.text))){
            if(listener != null){
                listener.success(response.getData());
            }
        }else{
            if(listener != null){
                listener.failed("返回数据为空");
            }
        }
    }
}
