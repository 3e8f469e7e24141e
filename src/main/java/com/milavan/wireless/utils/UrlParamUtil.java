/*
 * Parses and builds key-value parameter strings in three forms: flat quoted object text split on
 * commas and colons, URL query strings split on '&' and '=', and URLs extended with extra query
 * entries. The parsers share one rule: a piece with a value maps its key to that value, and a bare
 * key maps to "". Empty pieces are dropped. getBundleParam reads one key through saxURLRequest,
 * which first cuts the query out of the URL with truncateUrlPage.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlParamUtil {


    /**
     * Expects at least two characters, because the first and last are cut off before every double
     * quote is removed. Example: {"a":"1","b":"x"} becomes a:1,b:x and yields a=1 and b=x. A comma
     * inside a value also splits, so that value is cut short.
     */
    public static Map<String, String> saxParam(String paramStr) {
        paramStr = paramStr.substring(1,paramStr.length()-1).replace("\"","");
        Map<String, String> paramMap = new HashMap<String, String>();
        String[] split = paramStr.split(",");
        for (String s : split) {
            String[] keyValue = s.split(":", 2);
            // Only the first colon splits, so "t:12:30" gives t=12:30. A piece with no colon maps
            // to "".
            if(keyValue.length >1){
                paramMap.put(keyValue[0],keyValue[1]);
            }else if(!TextUtils.isEmpty(keyValue[0])){
                paramMap.put(keyValue[0],"");
            }
        }
        return paramMap;
    }

    /**
     * Parses the same way as the one-argument form, but writes into the caller's map, which must
     * be non-null, and returns that same map. Existing keys are overwritten. Both branches give
     * the same entries, since splitting a string with no comma yields that one string.
     */
    public static Map<String, String> saxParam(String paramStr, Map<String, String> paramMap) {
        paramStr = paramStr.substring(1,paramStr.length()-1).replace("\"","");
        if(paramStr.contains(",")){
            String[] split = paramStr.split(",");
            for (String s : split) {
                String[] keyValue = s.split(":", 2);
                if(keyValue.length >1){
                    paramMap.put(keyValue[0],keyValue[1]);
                }else if(!TextUtils.isEmpty(keyValue[0])){
                    paramMap.put(keyValue[0],"");
                }
            }
        } else {
            String[] keyValue = paramStr.split(":", 2);
            if(keyValue.length >1){
                paramMap.put(keyValue[0],keyValue[1]);
            }else if(!TextUtils.isEmpty(keyValue[0])){
                paramMap.put(keyValue[0],"");
            }
        }
        return paramMap;
    }

    public static Map<String, String> saxURLRequest(String requestUrl) {
        Map<String, String> paramMap = new HashMap();
        String queryStr = truncateUrlPage(requestUrl);
        if(queryStr == null){
            return paramMap;
        }
        String[] split = queryStr.split("[&]");
        for (String s : split) {
            String[] keyValue = s.split("[=]");
            if(keyValue.length >1){
                paramMap.put(keyValue[0],keyValue[1]);
            }else if(keyValue.length > 0 && !TextUtils.isEmpty(keyValue[0])){
                paramMap.put(keyValue[0],"");
            }
        }
        return paramMap;
    }

    /**
     * Applies the same rules as saxURLRequest to a bare query string with no URL part in front.
     * Null gives an empty map.
     */
    public static Map<String, String> saxURLParams(String queryStr) {
        Map<String, String> paramMap = new HashMap();
        if(queryStr == null){
            return paramMap;
        }
        String[] split = queryStr.split("[&]");
        for (String s : split) {
            String[] keyValue = s.split("[=]");
            if(keyValue.length >1){
                paramMap.put(keyValue[0],keyValue[1]);
            }else if(keyValue.length > 0 && !TextUtils.isEmpty(keyValue[0])){
                paramMap.put(keyValue[0],"");
            }
        }
        return paramMap;
    }


    /**
     * Returns "" both when the key is missing and when it appears without '=', so callers cannot
     * tell the two cases apart.
     */
    public static String getBundleParam(String url, String key){
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        Map<String, String> stringStringMap = saxURLRequest(url);
        if(stringStringMap.containsKey(key)){
            return stringStringMap.get(key);
        }
        return "";
    }


    /**
     * Returns the text between the first '?' and the next '?', or null when there is none.
     * Example: "a?x=1?y=2" gives "x=1", while "a?" gives null because split drops trailing empty
     * strings.
     */
    private static String truncateUrlPage(String strURL)
    {
        strURL = strURL.trim();
        String[] arrSplit = strURL.split("[?]");

        if (strURL.length() > 1 && arrSplit.length > 1){
            if(arrSplit[1] != null){
                return arrSplit[1];
            }
        }
        return null;
    }


    /**
     * Keeps everything before the first '?', or the whole string when there is none. Null or empty
     * input gives "".
     */
    public static String truncateUrl(String strURL){
        return TextUtils.isEmpty(strURL) ? "" : strURL.split("[?]")[0];
    }


    /**
     * Returns the input unchanged when it cannot be parsed as a URI.
     */
    public static String appendUri(String uriStr, Map<String,String> extraParamsMap) {
        String newUriStr = uriStr;
        try {
            URI uri = new URI(uriStr);
            String query = uri.getRawQuery();
            // With no existing query the leading '&' is dropped, so {b=2} becomes "b=2". Otherwise
            // "&b=2" is kept so it can follow the old query.
            String extraParams = TextUtils.isEmpty(query) ? (generateParams(extraParamsMap).replaceFirst("&","")) : generateParams(extraParamsMap);
            // The multi-argument URI constructor quotes characters that are illegal in a query, so
            // only the new entries pass through that quoting.
            URI newUri = new URI(uri.getScheme(),
                    uri.getAuthority(), uri.getPath(), extraParams, uri.getFragment());

            newUriStr = newUri.toString();
            if (!TextUtils.isEmpty(query)) {
                int queryStart = newUriStr.indexOf('?') + 1;
                newUriStr = newUriStr.substring(0, queryStart) + query + newUriStr.substring(queryStart);
            }
        } catch (URISyntaxException e1) {
        }
        return newUriStr;
    }

    /**
     * Prefixes every entry with '&' and writes keys and values as given, without encoding, in the
     * map's iteration order. A null or empty map gives "".
     */
    private static String generateParams(Map<String,String> paramsMap) {
        StringBuilder paramsStrB = new StringBuilder();
        if(paramsMap != null && paramsMap.size() >0){
            Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                paramsStrB.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
            return paramsStrB.toString();
        }
        return paramsStrB.toString();
    }



}
