package com.taobao.cainiao.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.wireless.utils.UrlParamUtil;

import java.util.Map;

/**
 * URL helpers of the logistic pages: add query parameters to a URL, drop one from the URL that
 * started a page (and from its extras), and give a scheme to a scheme-relative URL.
 */
public class UriUtils {

    public static String appendUri(String uri, Map<String, String> params) {
        if (TextUtils.isEmpty(uri) || params == null || params.isEmpty()) {
            return uri;
        }
        return UrlParamUtil.appendUri(uri, params);
    }

    /**
     * "//host/path" becomes "https://host/path"; any other text comes back unchanged.
     */
    public static String normalize(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    /**
     * Returns a copy of the intent without the query parameter key in its data URL and without
     * the extra of that name. A null intent gives null.
     */
    public static Intent removeParamFromIntent(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return intent;
        }
        Intent result = new Intent(intent);
        result.removeExtra(key);
        Uri data = intent.getData();
        if (data != null && data.isHierarchical() && data.getQueryParameter(key) != null) {
            Uri.Builder builder = data.buildUpon().clearQuery();
            for (String name : data.getQueryParameterNames()) {
                if (TextUtils.equals(name, key)) {
                    continue;
                }
                for (String value : data.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
            result.setData(builder.build());
        }
        return result;
    }

    public static Intent removeParam(Intent intent, String key) {
        return removeParamFromIntent(intent, key);
    }
}
