/*
 * Lets JavaScript open a URL through HybridNavigatorUtils, and only from an Activity container.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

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
    public void openURL(String params, JsCallback jsCallback) {
        // Any other container context gets an error response and nothing opens. The raw params
        // string is passed to openUrl with an empty third argument.
        if (mContainerContext instanceof Activity) {
            HybridNavigatorUtils.getInstance().openUrl(mContainerContext, params, "");
            jsCallback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } else {
            jsCallback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}
