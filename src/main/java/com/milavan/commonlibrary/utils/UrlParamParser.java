/*
 * Parses the query part of a URL into a key/value map, returning an empty map when there is no
 * query.
 */
package com.milavan.commonlibrary.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {

    public UrlParamParser() {
    }

    public static Map<String, String> saxURLRequest(String url) {
        Map<String, String> param = new HashMap();
        String params = truncateUrlPage(url);
        if (params == null) {
            return param;
        } else {
            String[] pairs = params.split("[&]");
            int count = pairs.length;

            for(int i = 0; i < count; ++i) {
                String para = pairs[i];
                // For "a=b=c" the parts are a, b, c, so only b is kept; "a=" yields just "a" and
                // maps to "".
                String[] paraPart = para.split("[=]");
                if (paraPart.length > 1) {
                    // A repeated key keeps its last value.
                    param.put(paraPart[0], paraPart[1]);
                } else {
                    if (paraPart == null || paraPart.length <= 0) {
                        // A bare "=" splits to no parts, so parsing stops here and later pairs are
                        // dropped.
                        return param;
                    }

                    if (!TextUtils.isEmpty(paraPart[0])) {
                        param.put(paraPart[0], "");
                    }
                }
            }

            return param;
        }
    }

    private static String truncateUrlPage(String strURL) {
        // A null url throws here.
        strURL = strURL.trim();
        String[] arrSplit = strURL.split("[?]");
        // Only text between the first and second '?' is returned, so "p?x=1?y=2" gives "x=1".
        return strURL.length() > 1 && arrSplit.length > 1 && arrSplit[1] != null     ? arrSplit[1] : null;
    }
}
