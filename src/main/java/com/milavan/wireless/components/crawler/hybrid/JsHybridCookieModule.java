/*
 * Bridge module registered as "CNHybridCookie" that gives page scripts three synchronous cookie
 * calls. getCookieWithURL and setCookieStringForURL parse a JSON string, read its "url" (and
 * "cookie") keys and go through JSHybridCookieImpl. deleteCookieForURL calls CookieManagerAdapter
 * directly. Each result is built by ProtocolHelper from a success flag, an optional data map and a
 * response code.
 */
package com.milavan.wireless.components.crawler.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.components.bifrost.impl.JSHybridCookieImpl;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.crawler.cookie.CookieManagerAdapter;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsHybridCookieModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridCookie";
    }

    /**
     * A single implementation object belongs to each module instance and is shared by both calls
     * that use it.
     */
    JSHybridCookieImpl cookieImpl = new JSHybridCookieImpl();

    /**
     * 获取页面Cookie
     * @param params
     * @return
     */
    @JSSyncHybrid
    public Map getCookieWithURL(String params){
        try{
            // Expects params such as {"url": "..."}. A missing key yields null, and a null param
            // map throws below and is caught.
            Map param = JsParamParserUtils.parseObject(params, Map.class);
            String url = (String)param.get("url");
            Map resultMap = new HashMap();
            List<Map> cookieArray = cookieImpl.getCookies(url);
            // A null list from the implementation becomes an error response, not a success with an
            // empty cookieArray.
            if(cookieArray==null){
                return ProtocolHelper.getJsResponseData(false, (Map)null, JsResponseCodeType.CNJSResponseError);
            }else{
                resultMap.put("cookieArray", cookieArray);
                return ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess);
            }
        }catch (Exception e){
            return ProtocolHelper.getJsResponseData(false, (Map)null, JsResponseCodeType.CNJSResponseError);
        }
    }

    /**
     * 页面Cookie同步
     * @param params
     * @return
     */
    @JSSyncHybrid
    public Map setCookieStringForURL(String params){
        try{
            Map param = JsParamParserUtils.parseObject(params, Map.class);
            String url = (String)param.get("url");
            String cookie = (String)param.get("cookie");
            // The boolean returned by the implementation alone decides between a success response
            // and an error response.
            if(cookieImpl.setCookie(url, cookie)){
                return ProtocolHelper.getJsResponseData(true, (Map)null, JsResponseCodeType.CNJSResponseSuccess);
            }else{
                return ProtocolHelper.getJsResponseData(false, (Map)null, JsResponseCodeType.CNJSResponseError);
            }
        }catch (Exception e){
            e.printStackTrace();
            MilavanLog.e("ThirdPackageCrawler", e.getMessage());
            return ProtocolHelper.getJsResponseData(false, (Map)null, JsResponseCodeType.CNJSResponseError);
        }
    }

    /**
     * 删除所有cookie
     * @param params
     * @return
     */
    @JSSyncHybrid
    public Map deleteCookieForURL(String params){
        // params goes to clearCookies as it is, without JSON parsing. clearCookies catches its own
        // exceptions, so no try is needed here.
        if(CookieManagerAdapter.getInstance().clearCookies(params)){
            return ProtocolHelper.getJsResponseData(true, (Map)null, JsResponseCodeType.CNJSResponseSuccess);
        }else{
            return ProtocolHelper.getJsResponseData(false, (Map)null, JsResponseCodeType.CNJSResponseError);
        }
    }
}
