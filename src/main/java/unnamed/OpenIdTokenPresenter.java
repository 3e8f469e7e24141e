/*
 * Requests an open id, and a token when asked, for a page URL, then answers a WindVane JS bridge
 * callback with the result. Only the most recent callback context is kept, so replies to
 * overlapping calls all go to the latest caller.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.mtop.request.MtopOpenPlatformGetOpenIDAndTokenRequest;
import com.milavan.wireless.mtop.response.MtopGetOpenIDAndTokenResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class OpenIdTokenPresenter extends BaseMtopModel {

    private WVCallBackContext callbackContext;


    public void requestOpenIdToken(String url, boolean needToken, WVCallBackContext callbackContext) {
        this.callbackContext = callbackContext;

        MtopOpenPlatformGetOpenIDAndTokenRequest request = new MtopOpenPlatformGetOpenIDAndTokenRequest();
        request.pageURL = url;
        request.needToken = needToken;

        mMtopUtil.request(request, getRequestType(), MtopGetOpenIDAndTokenResponse.class);
    }


    public void onEvent(MtopGetOpenIDAndTokenResponse response) {
        if (callbackContext != null) {
            // Wraps response.data in the Weex success callback shape and serializes it with
            // fastjson before passing it back.
            String returnValue = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, response.data, null, true, null));
            callbackContext.success(returnValue);
        }
    }


    public void onEvent(ApiError apiError) {
        // Only errors carrying this presenter's request type are answered, and the callback gets
        // no payload.
        if (apiError.getRequestType() == getRequestType()) {
            if (callbackContext != null) {
                callbackContext.error();
            }
        }
    }


    @Override
    protected int getRequestType() {
        // The enum ordinal tags the request so that onEvent can match errors back to it.
        return ECNMtopRequestType.API_GET_OPENID_TOKEN.ordinal();
    }
}
