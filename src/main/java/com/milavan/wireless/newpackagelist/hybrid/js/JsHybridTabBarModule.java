/*
 * Lets JavaScript change which page the station tab shows by writing the static NavigationConstant
 * fields, which are shared across the app. The type string picks a jump type and the URL is stored
 * alongside it. An answer is sent on every path.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.text.TextUtils;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.commonlibrary.navigation.constant.NavigationConstant;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.newpackagelist.hybrid.js.model.TabBarModule;

import unnamed.JsCallback;
import unnamed.JsonUtils;

public class JsHybridTabBarModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "TabBarManager";
    }

    @JSAsyncHybrid
    public void updateTabBar(String message, JsCallback callback) {
        try {
            TabBarModule tabBarModule = JsonUtils.parseObject(message, TabBarModule.class);
            // Both the URL and the type must be non-empty; otherwise nothing changes and a
            // parameter exception is reported.
            if (tabBarModule != null && !TextUtils.isEmpty(tabBarModule.changeTabUrl)
                    && !TextUtils.isEmpty(tabBarModule.changeTabType)) {
                // Matching is exact and case-sensitive: "WEEX" and "H5" map to their CNWXConstant
                // keys, and any other value, even "h5", becomes "rn".
                if ("WEEX".equals(tabBarModule.changeTabType)) {
                    NavigationConstant.STATION_TYPE = CNWXConstant.WEEX_JUMP_TYPE_WEEX_KEY;
                } else if ("H5".equals(tabBarModule.changeTabType)) {
                    NavigationConstant.STATION_TYPE = CNWXConstant.WEEX_JUMP_TYPE_H5_KEY;
                } else {
                    NavigationConstant.STATION_TYPE = "rn";
                }
                // The type is written first and the URL second, so other code may read the new
                // type with the old URL in between.
                NavigationConstant.STATION_URL = tabBarModule.changeTabUrl;
                callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }
}
