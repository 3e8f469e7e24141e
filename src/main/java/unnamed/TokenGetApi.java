/*
 * Requests a token for an app id and a set of resource ids. requestToken validates both,
 * serializes the ids to JSON and sends them through mtopRequestDispatcher. onEvent clears the
 * pending state and reports the inner token data, or a failure message built from ret, to
 * callback.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserTokenGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserTokenGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * Token的获取 Api
 */
public class TokenGetApi extends BaseMtopApi {


    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_OPEN_TOKEN_GET.ordinal();
    }

    public void requestToken(String appId, String[] resourceIds) {
        // An empty appId or a zero-length resourceIds array fails at once with the same message,
        // and nothing is sent.
        if (TextUtils.isEmpty(appId) || (resourceIds.length <= 0)) {
            if (callback == null) {
                return;
            }
            callback.failed("getToken 缺少必要参数");
            return;
        }
        MtopMilavanNbopenMiniappUserTokenGetRequest request = new MtopMilavanNbopenMiniappUserTokenGetRequest();
        request.setAppId(appId);
        // The array becomes one JSON string, for example r1 and r2 become ["r1","r2"].
        request.setResourceIds(JSON.toJSONString(resourceIds));

        // A missing dispatcher is reported as a failure instead of being silently dropped.
        if (mtopRequestDispatcher != null) {
            mtopRequestDispatcher.send(request, getRequestType(), MtopMilavanNbopenMiniappUserTokenGetResponse.class);
        } else if (callback != null) {
            callback.failed("getToken mtopUtil is null");
        }
    }

    public void onEvent(MtopMilavanNbopenMiniappUserTokenGetResponse response) {
        clearPending();
        if (callback == null) {
            return;
        }
        if ((response != null) && (response.getData() != null) && (response.getData().data != null)) {
            // Only the inner data field, not its wrapper, is passed to success.
            callback.success(response.getData().data);
        } else if ((callback != null) && (response != null) && (response.getRet() != null) && (response.getRet().length > 0)) {
            // The first ret entry is appended to a fixed prefix. When ret is null or empty, the
            // generic message below is used instead.
            callback.failed("getToken request error：" + response.getRet()[0]);
        } else {
            callback.failed("getToken request 请求出错");
        }
    }
}
