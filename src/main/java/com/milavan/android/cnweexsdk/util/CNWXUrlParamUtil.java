/*
 * Turns strings into key-value maps by plain splitting. saxParam reads a flat brace-wrapped object
 * by cutting quotes, commas and colons. saxURLRequest reads a URL's query by splitting on
 * ampersands and equals signs. Nothing is escaped or decoded.
 */
package com.milavan.android.cnweexsdk.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * sax的方式解析参数类
 *
 */

public class CNWXUrlParamUtil {

    public static Map<String, String> saxParam(String param) {
        // Drops the first and last characters, the braces; input shorter than two characters
        // throws. Example: {"a":"1","t":"x:y"} becomes a:1,t:x:y and yields a=1, t=x:y, because
        // only the first colon splits.
        param = param.substring(1, param.length() - 1);
        param = param.replace("\"", "");
        Map<String, String> queryMap = new HashMap<>();
        String[] args = param.split(",");
        for (int i = 0; i < args.length; i++) {
            String[] map = args[i].split(":", 2);
            if (map.length > 1) {
                queryMap.put(map[0], map[1]);
            } else {
                // A piece without a colon becomes a key with an empty value; empty pieces are
                // skipped.
                if (!TextUtils.isEmpty(map[0])) {
                    queryMap.put(map[0], "");
                }
            }

        }
        return queryMap;
    }

    /**
     * Parses like the one-argument form but adds into the caller's map, overwriting existing keys,
     * and returns it.
     */
    public static Map<String, String> saxParam(String param, Map<String, String> queryMap) {
        param = param.substring(1, param.length() - 1);
        param = param.replace("\"", "");
        if (param.contains(",")) {
            String[] args = param.split(",");
            for (int i = 0; i < args.length; i++) {
                String[] map = args[i].split(":", 2);
                if (map.length > 1) {
                    queryMap.put(map[0], map[1]);
                } else {
                    if (!TextUtils.isEmpty(map[0])) {
                        queryMap.put(map[0], "");
                    }
                }
            }
        } else {
            String[] map = param.split(":", 2);
            if (map.length > 1) {
                queryMap.put(map[0], map[1]);
            } else {
                if (!TextUtils.isEmpty(map[0])) {
                    queryMap.put(map[0], "");
                }
            }
        }
        return queryMap;
    }


    /**
     * 采用sax的方式解析uri地址
     */
    public static Map<String, String> saxURLRequest(String param) {
        Map<String, String> queryMap = new HashMap<>();
        if (TextUtils.isEmpty(param)) {
            return queryMap;
        }
        // Only the text between the first and second question marks is used; a fragment stays
        // attached, so ?x=1#f gives x=1#f.
        String queryString = truncateUrlPage(param);
        if (queryString == null) {
            return queryMap;
        }
        String[] args = queryString.split("[&]");

        for (int i = 0; i < args.length; i++) {
            String value = args[i];
            // Only the text before a second = is kept: a=b=c gives a=b. A piece like a= gives a
            // with an empty value, because trailing empties are dropped.
            String[] tempsArray = value.split("[=]");
            if (tempsArray.length > 1) {
                queryMap.put(tempsArray[0], tempsArray[1]);
            } else {
                if (tempsArray.length > 0 && !TextUtils.isEmpty(tempsArray[0])) {
                    queryMap.put(tempsArray[0], "");
                }
            }

        }
        return queryMap;
    }

    /**
     * 截短，存着有url的参数并且是?符号分割。
     */
    private static String truncateUrlPage(String url) {
        String strAllParam = null;
        if (TextUtils.isEmpty(url)) {
            return strAllParam;
        }
        url = url.trim();
        String[] arrSplit = url.split("[?]");
        if (url.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }
}
