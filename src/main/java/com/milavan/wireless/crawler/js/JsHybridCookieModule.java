/*
 * Exposes cookie read, write and delete to JS under the module name "CNHybridCookie". Every method
 * is synchronous and answers with a ProtocolHelper response map. The get and set methods parse a
 * JSON argument and delegate to one shared JSHybridCookieImpl, while delete hands its argument
 * straight to CookieManagerAdapter.
 */
package com.milavan.wireless.crawler.js;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import com.milavan.wireless.components.bifrost.impl.JSHybridCookieImpl;
import com.milavan.wireless.components.crawler.cookie.CookieManagerAdapter;
import unnamed.JsonUtils;

public class JsHybridCookieModule extends JsHybridBaseModule {

    JSHybridCookieImpl cookieImpl = new JSHybridCookieImpl();

    @Override
    public String moduleName() {
        return "CNHybridCookie";
    }

    @JSSyncHybrid
    public Map getCookieWithURL(String jsonStr) {

        try {
            // Malformed input, whether parseObject throws or returns null, and a url that is not a
            // String all end in the catch below as an error response.
            Map maps = JsonUtils.parseObject(jsonStr, Map.class);
            String url = (String) maps.get("url");
            Map map = new HashMap<>();
            List<Map> cookies = cookieImpl.getCookies(url);
            // A null list means the lookup failed; an empty list still counts as success, with an
            // empty cookieArray.
            if (cookies == null) {
                //获取cookie失败
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
            }
            map.put("cookieArray", cookies);

            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        }

    }

    @JSSyncHybrid
    public Map setCookieStringForURL(String jsonStr) {
        try {
            Map maps = JsonUtils.parseObject(jsonStr, Map.class);
            String url = (String) maps.get("url");
            String cookie = (String) (maps.get("cookie"));
            // Success or error depends only on the boolean from setCookie; exceptions are also
            // printed and logged under "ThirdPackageCrawler" before an error is returned.
            boolean result = cookieImpl.setCookie(url, cookie);
            if (result) {
                return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
            } else {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.e("ThirdPackageCrawler", e.getMessage());
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        }

    }

    @JSSyncHybrid
    public Map deleteCookieForURL(String jsonStr) {
        // The raw argument string goes to clearCookies unparsed, and no exception from that call
        // is caught here.
        if (CookieManagerAdapter.getInstance().clearCookies(jsonStr)) {
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } else {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        }
    }

}
