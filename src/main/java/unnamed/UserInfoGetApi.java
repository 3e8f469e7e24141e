/*
 * Requests user info for an app id. requestUserInfo validates the id and sends the request through
 * mtopRequestDispatcher, reporting early problems to callback directly. onEvent clears the pending
 * state and reports either the inner user data or a failure message to callback.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappAuthUserinfoGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappAuthUserinfoGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class UserInfoGetApi extends BaseMtopApi {
    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_OPEN_USER_INFO_GET.ordinal();
    }

    public void requestUserInfo(String appId) {
        // An empty or null appId fails synchronously and no request is made.
        if(TextUtils.isEmpty(appId)){
            if(callback != null) {
                callback.failed("userinfo request appId is empty");
            }
            return;
        }
        MtopMilavanNbopenMiniappAuthUserinfoGetRequest request = new MtopMilavanNbopenMiniappAuthUserinfoGetRequest();
        request.setAppId(appId);
        // A missing dispatcher is reported as a failure, so callback always gets an answer here.
        if(mtopRequestDispatcher != null) {
            mtopRequestDispatcher.send(request,getRequestType(), MtopMilavanNbopenMiniappAuthUserinfoGetResponse.class);
        }else if(callback != null){
            callback.failed("userinfo request mtopUtil is null");
        }
    }

    public void onEvent(MtopMilavanNbopenMiniappAuthUserinfoGetResponse response) {
        // Pending state is cleared first, even when no callback is set.
        clearPending();
        if(callback == null) { return; }
        // Success needs the response, its data and the inner data all present. Only the inner data
        // object reaches callback.
        if((response != null) && (response.getData() != null) && (response.getData().data != null)) {
            callback.success(response.getData().data);
        }else if((callback != null) && (response != null) && (response.getRet() != null) && (response.getRet().length > 0)){
            // The first ret entry is appended to a fixed prefix. A null or empty ret falls through
            // to the generic failure message.
            callback.failed("user info request error："+response.getRet()[0]);
        }else{
            callback.failed("userinfo request 请求出错");
        }
    }
}
