/*
 * Requests an auth code for a given app id. requestAuthCode validates the id and sends the request
 * through mtopRequestDispatcher, reporting early failures straight to callback. onEvent clears the
 * pending state and turns the response into success or one of three failure messages.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserAuthcodeGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserAuthcodeGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class AuthcodeGetApi extends BaseMtopApi {
    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_OPEN_AUTH_CODE_GET.ordinal();
    }

    public void requestAuthCode(String appId){
        // An empty or null appId fails synchronously and nothing is sent.
        if(TextUtils.isEmpty(appId)){
            if(callback != null) {
                callback.failed("getAuthcode appId is empty");
            }
            return;
        }
        MtopMilavanNbopenMiniappUserAuthcodeGetRequest request = new MtopMilavanNbopenMiniappUserAuthcodeGetRequest();
        request.setAppId(appId);
        // A missing dispatcher is reported as a failure, so the caller is not left waiting.
        if(mtopRequestDispatcher != null) {
            mtopRequestDispatcher.send(request,getRequestType(), MtopMilavanNbopenMiniappUserAuthcodeGetResponse.class);
        }else if(callback != null){
            callback.failed("getAuthcode MtopUtil is null");
        }
    }


    public void onEvent(MtopMilavanNbopenMiniappUserAuthcodeGetResponse response) {
        clearPending();
        if(callback == null) {
            return;
        }
        // There are three outcomes. Data with a non-empty data string passes the whole data object
        // to success. Data with an empty string gives a fixed failure. No data falls through to
        // the ret checks below.
        if(response != null && response.getData() != null) {
            if (TextUtils.isEmpty(response.getData().data)) {
                callback.failed("getAuthcode\u8bf7\u6c42\u51fa\u9519,\u8fd4\u56dedata\u4e3a\u7a7a");
            }else{
                callback.success(response.getData());
            }
        } else if (callback != null && response != null && response.getRet() != null && response.getRet().length > 0) {
            // The first ret entry is passed to failed unchanged, as the whole message.
            callback.failed(response.getRet()[0]);
        } else {
            callback.failed("getAuthcode\u8bf7\u6c42\u51fa\u9519");
        }
    }
}
