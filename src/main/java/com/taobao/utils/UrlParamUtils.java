/*
 * Reads one query parameter from a URL string. getUrlParam takes the text after the first '?' and
 * hands it to parseQuery, which splits it on '&' and each pair on its first '=' into a JSONObject.
 * The value for the key is returned trimmed, and any missing piece yields an empty string, which
 * hasUrlParam treats as absent.
 */
package com.taobao.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlParamUtils {

    public static String getUrlParam(String url, String key) {
        if(TextUtils.isEmpty(url)) {
            return "";
        } else {
            String query = null;
            // indexOf > 0 skips a URL that starts with '?'. The split keeps only the segment
            // between the first and second '?', so "a?x=1?y=2" gives the query "x=1".
            if(url.indexOf("?") > 0) {
               String[] urlArray = url.split("\\?");
                if(urlArray.length > 1 && urlArray[1] != null) {
                    query = urlArray[1];
                }
            }
            if(query != null) {
                JSONObject queryJson = parseQuery(query);
                if(queryJson != null && !queryJson.isNull(key)) {
                    try {
                        return queryJson.get(key).toString().trim();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return "";
        }
    }

    private static JSONObject parseQuery(String query) {
        JSONObject jsonObject = new JSONObject();
        if(TextUtils.isEmpty(query)) {
            return jsonObject;
        } else {
            String[] queryArray = query.split("&");
            String[] items = queryArray;
            int count = queryArray.length;

            for(int i = 0; i < count; ++i) {
                String item = items[i];
                if(!TextUtils.isEmpty(item)) {
                    // Limit 2 keeps later '=' signs in the value, so "k=a=b" maps k to "a=b".
                    // Items without '=' are dropped, and a repeated key keeps its last value.
                    String[] itemArray = item.split("=", 2);
                    if(itemArray.length > 1) {
                        try {
                            jsonObject.put(itemArray[0], itemArray[1]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return jsonObject;
        }
    }

    /**
     * A present but empty value such as "k=" also counts as absent.
     */
    public static boolean hasUrlParam(String url, String key) {
        return !TextUtils.isEmpty(getUrlParam(url, key));
    }
}
