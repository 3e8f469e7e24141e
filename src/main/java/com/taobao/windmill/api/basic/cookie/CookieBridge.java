/*
 * Exposes the WebView cookie store to script callers. read and getAllObjects fetch the cookie
 * string for the callback's URL through getCookie and split it into name/value pairs: read returns
 * a map and getAllObjects returns a JSON array of {name, value} objects. write stores a new cookie
 * string for the same URL through setCookie. The URL always comes from the callback and never from
 * param, and every outcome is reported through the BridgeCallback.
 */
package com.taobao.windmill.api.basic.cookie;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

import unnamed.BridgeCallback;

public class CookieBridge extends JSBridge {
    /**
     * Key under which read puts the parsed name-to-value map in its result.
     */
    private static final String DATA = "data";
    private static final String NEW_COOKIE = "newCookie";

    @JSBridgeMethod
    public void read(Map<String, Object> param, BridgeCallback context) {
        String cookie = getCookie(context.getUrl());
        Map<String, Object> result = new ArrayMap<>();
        if (!TextUtils.isEmpty(cookie)) {
            Map<String, Object> content = new ArrayMap<>();
            cookie = cookie.replace("\"", "\\\\\"");
            // Pieces are split on ';' and then trimmed, so "a=1; b=2" yields {a: 1, b: 2}.
            String[] cookieArray = cookie.split(";");
            for (String aCookieArray : cookieArray) {
                // Pairs without '=' are dropped, and a value that itself contains '=' is kept
                // whole.
                String[] itemArray = aCookieArray.split("=", 2);
                if (itemArray.length > 1) {
                    content.put(itemArray[0].trim(), itemArray[1].trim());
                }
            }
            result.put(DATA, content);
            context.success(result);
        } else {
            // An empty or absent cookie string is reported through error with an empty map, not
            // through fail.
            context.error(result);
        }
    }

    @JSBridgeMethod
    public void write(Map<String, Object> param, BridgeCallback context) {
        // newCookie may be any object and its toString form is what gets stored; null or an empty
        // string fails with PARAM_ERR.
        Object newCookie = param.get(NEW_COOKIE);
        if (newCookie==null|| TextUtils.isEmpty(newCookie.toString())) {
            context.fail(Status.PARAM_ERR);
            return;
        }
        Map<String, Object> result = new ArrayMap<>();
        setCookie(context.getUrl(), newCookie.toString());
        context.success(result);
    }

    @JSBridgeMethod
    public void getAllObjects(Map<String, Object> param, BridgeCallback context) {
        String cookie = getCookie(context.getUrl());
        // Only null counts as no cookie here. An empty string splits into one piece with no '=',
        // so the caller gets success with an empty array, unlike read.
        if (cookie != null) {
            cookie = cookie.replace("\"", "\\\\\"");
            String[] cookieArray = cookie.split(";");
            JSONArray cookies = new JSONArray();
            for (String cooki : cookieArray) {
                String[] itemArray = cooki.split("=", 2);
                if (itemArray.length > 1) {
                    JSONObject item = new JSONObject();
                    item.put("name", itemArray[0].trim());
                    item.put("value", itemArray[1].trim());
                    cookies.add(item);
                }
            }
            context.success(cookies);
        } else {
            //当前没有cookie
            context.fail(Status.FAILED);
        }
    }


    /**
     * Returns null both for an empty URL and when CookieManager holds no cookie for it, so callers
     * need only one null check.
     */
    private static String getCookie(String url) {
        String cookie = null;
        if (!TextUtils.isEmpty(url)) {
            String cookieValue = CookieManager.getInstance().getCookie(url);
            if (cookieValue != null) {
                cookie = cookieValue;
            }
        }
        return cookie;
    }

    private static void setCookie(String url, String newCookie) {
        // Does nothing when the URL is empty or the cookie is null. Otherwise it switches on
        // acceptance on the shared CookieManager before storing, a setting that stays on after
        // this call.
        if (!TextUtils.isEmpty(url) && newCookie != null) {
            if (!CookieManager.getInstance().acceptCookie()) {
                CookieManager.getInstance().setAcceptCookie(true);
            }
            CookieManager.getInstance().setCookie(url, newCookie);
        }
    }
}
