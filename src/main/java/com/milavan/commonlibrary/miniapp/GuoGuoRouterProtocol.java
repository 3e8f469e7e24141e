/*
 * Implements IRouterProxy to decide where a URL opened by a mini app goes. URLs for which
 * TRiverUtils.k returns true go to Triver.a. Any other URL is parsed into a RouteInfo whose path
 * keeps only the "page" query parameter and whose extras carry the remaining parameters as JSON
 * under "input". That RouteInfo is then handed to Router with request code 12131. One fixed URL is
 * redirected to a station-code route, and a remote switch chooses whether Router gets the rebuilt
 * path or the original URL.
 */
package com.milavan.commonlibrary.miniapp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GuoGuoRouterProtocol implements IRouterProxy {
    private static final String TAG = GuoGuoRouterProtocol.class.getSimpleName();

    public GuoGuoRouterProtocol() {

    }

    @Override
    public void openURL(Context context, Page page, String url, Bundle param, Bundle extras) {
        routeUrl(context, url, param);
    }

    private void routeUrl(Context context, String url, Bundle param) {
        // A null Bundle is replaced, so Triver.a always receives a Bundle.
        if (param == null) {
            param = new Bundle();
        }

        if (TRiverUtils.k(Uri.parse(url))) {
            Triver.a(context, Uri.parse(url), param);
        } else {
            RouteInfo routeInfo = parseUrl(url);
            // Nothing is opened, and nothing is reported, when parsing yields no route or an empty
            // path.
            if (routeInfo == null) {
                return;
            }
            String uri = routeInfo.path;
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            // The whole original URL, query included, is compared case-insensitively. The check
            // comes after the path checks, so those checks also apply to this URL.
            if (url.equalsIgnoreCase("https://market.m.taobao.com/app/cn-yz/multi-activity/authCode.html?bizEntry=GUOGUO")) {
                Router.from(context).toUri("guoguo://go/station_code?entrance=miniapp");
                return;
            }
            // Any non-empty switch value sends the rebuilt path, or the original URL when it has
            // no query parameters. An empty value sends the original URL, whose parameters then
            // appear both in its query and in the "input" extra.
            if(!TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("common","mini_app_open_url_switch", ""))){
                Router.from(context).forResult(12131).withExtras(routeInfo.extras).toUri(uri);
            }else{
                Router.from(context).forResult(12131).withExtras(routeInfo.extras).toUri(url);
            }
        }
    }

    private RouteInfo parseUrl(String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            MilavanLog.i(TAG, "Failed to parse uri - " + url);
        }
        if (uri == null) {
            return null;
        }
        Bundle extras = new Bundle();
        RouteInfo routeInfo = new RouteInfo();
        //get param in query
        Set<String> queryParams = uri.isHierarchical() ? uri.getQueryParameterNames() : null;
        if (queryParams != null && queryParams.size() > 0) {
            Map<String, String> inputParams = new HashMap<>();
            Map<String, String> getParams = new HashMap<>();
            for (String key : queryParams) {
                String value = uri.getQueryParameter(key);
                // Only the exact key "page" stays in the path. A repeated key contributes only the
                // first value that getQueryParameter returns.
                if (key.equals("page")) {
                    getParams.put(key, value);
                } else {
                    inputParams.put(key, value);
                }
            }
            extras.putString("input", JSON.toJSONString(inputParams));
            routeInfo.path = buildUrl(url, getParams);
            routeInfo.extras = extras;
            return routeInfo;
        }

        routeInfo.path = url;
        routeInfo.extras = extras;
        return routeInfo;
    }

    private String buildUrl(String oldUrl, Map<String, String> params) {
        // Called only when query parameters exist, so "?" is present. Everything after it,
        // including any fragment, is dropped before the kept parameters are appended with their
        // values encoded and their keys left as they are.
        int index = oldUrl.indexOf("?");
        String newUrl = oldUrl.substring(0, index);
        if (params != null && params.size() > 0) {
            StringBuilder paramsStr = new StringBuilder();
            paramsStr.append("?");
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsStr.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
                // "&" goes between entries but not after the last; e.g. two entries give
                // "?a=1&b=2".
                if (i < params.size() - 1) {
                    paramsStr.append("&");
                }
                i++;
            }
            newUrl += paramsStr.toString();
        }
        return newUrl;
    }

    /**
     * parseUrl fills both fields before returning, so routeUrl can read them without null checks
     * once the RouteInfo itself is not null.
     */
    private class RouteInfo {
        public String path;
        public Bundle extras;
    }

}
