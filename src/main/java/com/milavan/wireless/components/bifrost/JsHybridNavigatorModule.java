/*
 * Lets JavaScript, through the module named CNHybridNavigator, open a page via
 * HybridNavigatorUtils, but only when the container context is an Activity.
 */
package com.milavan.wireless.components.bifrost;

import android.app.Activity;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import unnamed.JsCallback;

public class JsHybridNavigatorModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNHybridNavigator";
    }

    @JSAsyncHybrid
    public void openURL(String param, JsCallback callback) {
        if (this.mContainerContext instanceof Activity) {
            // The raw param is passed as the URL argument together with an empty string as the
            // third argument, and success is reported as soon as openUrl returns.
            HybridNavigatorUtils.getInstance().openUrl(mContainerContext, param, "");
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } else {
            // Any other kind of context is answered with the general error code and nothing is
            // opened.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}
