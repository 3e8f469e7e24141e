/*
 * Lets script code read, set and clear cookies for a URL. The read and set calls parse a JSON
 * argument and delegate to the cookie implementation; the clear call goes straight to the cookie
 * manager adapter.
 */
package com.milavan.wireless.components.bifrost;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.milavan.wireless.components.bifrost.impl.JSHybridCookieImpl;
import com.milavan.wireless.components.crawler.cookie.CookieManagerAdapter;
import unnamed.JsonUtils;
import unnamed.Logger;

public class JsHybridCookieModule extends JsHybridBaseModule {

    /**
     * One instance per module, shared by the read and set calls.
     */
    JSHybridCookieImpl cookieImpl = new JSHybridCookieImpl();

    @Override
    public String moduleName() {
        return "CNHybridCookie";
    }

    @JSSyncHybrid
    public Map getCookieWithURL(String data) {
        try {
            // Expects an object such as {"url": "..."}. Bad JSON, or a null map from parsing, ends
            // in the catch and gives an error response.
            final Map<String, String> params = JsonUtils.parseObject(data, Map.class);
            final String url = params.get("url");
            final Map<String, Object> map = new HashMap<>();
            final List<Map> cookies = cookieImpl.getCookies(url);
            // A null list means failure; an empty list is still a success with an empty
            // "cookieArray".
            if (cookies == null) {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
            }
            map.put("cookieArray", cookies);
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null,
                    JsResponseCodeType.CNJSResponseError);
        }
    }

    @JSSyncHybrid
    public Map setCookieStringForURL(String data) {
        try {
            final Map<String, String> params = JsonUtils.parseObject(data, Map.class);
            final String url = params.get("url");
            final String cookies = params.get("cookie");
            // A false result gives an error response. Exceptions are logged under the
            // "ThirdPackageCrawler" tag before an error is returned.
            boolean retult = cookieImpl.setCookie(url, cookies);
            if (retult) {
                return ProtocolHelper.getJsResponseData(true, null,
                        JsResponseCodeType.CNJSResponseSuccess);
            }
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ThirdPackageCrawler", e.getMessage());
            return ProtocolHelper.getJsResponseData(false, null,
                    JsResponseCodeType.CNJSResponseError);
        }
    }

    @JSSyncHybrid
    public Map deleteCookieForURL(String data) {
        // The raw argument is passed as is, without the JSON parsing the other two calls apply,
        // and nothing here catches exceptions.
        if (CookieManagerAdapter.getInstance().clearCookies(data)) {
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        }
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
    }

}
