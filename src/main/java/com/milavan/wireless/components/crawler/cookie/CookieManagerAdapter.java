/*
 * Singleton wrapper around the platform WebView CookieManager. It reads a URL's cookie header
 * string, either raw or parsed into name/value maps, and writes cookie strings back. It also
 * empties the cookie store. Parsing splits the header into "name=value" items, and setCookies uses
 * it to write each pair again on its own.
 */
package com.milavan.wireless.components.crawler.cookie;

import android.webkit.CookieManager;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CookieManagerAdapter {
    /**
     * Created eagerly when the class loads, so CookieManager.getInstance runs at that moment and
     * only once.
     */
    private static final CookieManagerAdapter instance = new CookieManagerAdapter();
    private CookieManager cookieManager;

    public static CookieManagerAdapter getInstance() {
        return instance;
    }

    private CookieManagerAdapter() {
        cookieManager = CookieManager.getInstance();
    }

    /**
     * 得到cookie列表
     *
     * @param url
     * @return
     */
    public List<Map> getCookieList(String url) {
        String cookieStr = cookieManager.getCookie(url);

        // With no cookie string for the URL the result is null, not an empty list, so callers must
        // check for null.
        if (cookieStr != null) {
            return parseCookies(cookieStr);
        }
        return null;
    }

    /**
     * 得到cookie字符串
     *
     * @param url
     * @return
     */
    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    /**
     * 同步Cookie
     *
     * @param url
     * @param cookieStr
     * @return
     */
    public boolean setCookies(String url, String cookieStr) {
        boolean ret = true;
        try {

            //同步整条Cookie字符串
            cookieManager.setCookie(url, cookieStr);

            //逐条同步解析出的Cookie
            List<Map> result = parseCookies(cookieStr);
            for (Map cookieEntry : result) {
                // For "a=1; b=2" this loop writes "a=1;" and then "b=2;".
                String stringBuilder = String.format("%s=%s;",
                        (String) cookieEntry.get("name"), (String) cookieEntry.get("value"));
                cookieManager.setCookie(url, stringBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean clearCookies(String url) {
        boolean ret = true;
        try {
            //清除cookies
            cookieManager.removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    private List parseCookies(String cookies) {
        List<Map> result = new LinkedList<Map>();

        String[] items = null;
        // The separator is "; " when it appears anywhere, and ";" otherwise. Both "a=1;b=2" and
        // "a=1; b=2" give the items "a=1" and "b=2".
        if (cookies.indexOf("; ") == -1) {
            items = cookies.split(";");
        } else {
            items = cookies.split("; ");
        }
        for (String item : items) {
            // Limit 2 keeps later '=' characters in the value, so "t=x=y" gives name "t" and value
            // "x=y".
            String[] subItem = item.split("=", 2);
            if (subItem.length == 0) {
                result = new LinkedList<Map>();
                break;
            }
            // Items without '=', such as "flag", are dropped rather than stored with an empty
            // value.
            if (subItem.length == 1) {
                continue;
            }
            String name = subItem[0];
            String value = subItem[1];

            // A LinkedHashMap keeps "name" before "value" when the map is iterated or serialized.
            LinkedHashMap cookie = new LinkedHashMap();
            cookie.put("name", name);
            cookie.put("value", value);

            result.add(cookie);
        }
        return result;
    }
}
