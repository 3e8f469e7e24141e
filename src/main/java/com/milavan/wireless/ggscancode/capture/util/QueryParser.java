/*
 * Extracts key/value pairs from the query part of a URL-like string into a HashMap.
 * parseQueryParams calls extractQuery to isolate the text after the last '?', then splits it on
 * '&' and '='; values are not percent-decoded. When $ipChange is set, calls are forwarded through
 * ipc$dispatch.
 */
package com.milavan.wireless.ggscancode.capture.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class QueryParser {
    public static transient volatile IpChange $ipChange;

    // Returns the part after the last '?', or null if there is none
    private static String extractQuery(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String trimStr = str.trim();
            String[] iParam = trimStr.split("[?]");
            String query = null;
            // The loop keeps the last piece, so "x?a=1?b=2" yields "b=2" and "?a" yields "a". A
            // string ending in '?' yields null, because split drops trailing empty pieces.
            if (trimStr.length() > 1 && iParam.length > 1) {
                for (int i = 1; i < iParam.length; i++) {
                    query = iParam[i];
                }
            }
            return query;
        }
        return (String) ipChange.ipc$dispatch("ed273039", new Object[]{str});
    }

    public static Map<String, String> parseQueryParams(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Map<String, String> extraData = new HashMap<>();
            String extraQuery = extractQuery(str);
            if (extraQuery == null) {
                return extraData;
            }
            // "a=1&&b" gives {a=1, b=""}. The empty piece between the ampersands splits to one
            // empty element and is skipped, and a bare key maps to an empty string. Duplicate keys
            // keep the last value.
            String[] paramsData = extraQuery.split("[&]");
            for (String item : paramsData) {
                String[] kvs = item.split("[=]");
                if (kvs.length > 1) {
                    extraData.put(kvs[0], kvs[1]);
                } else if (kvs.length == 1 && !"".equals(kvs[0])) {
                    extraData.put(kvs[0], "");
                }
            }
            return extraData;
        }
        return (Map) ipChange.ipc$dispatch("3890ec39", new Object[]{str});
    }
}
