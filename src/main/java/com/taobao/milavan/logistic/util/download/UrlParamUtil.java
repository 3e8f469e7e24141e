/*
 * Static helpers that turn brace-wrapped "key:value" lists and URL query strings into string maps,
 * and pull the file extension out of a URL. Keys and values are kept as written: nothing is
 * trimmed or URL-decoded, and a later duplicate key overwrites an earlier one. A key with no value
 * maps to "".
 */
package com.taobao.milavan.logistic.util.download;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamUtil {

    /**
     * Because both \S* parts may be empty, find() succeeds whenever the URL contains a '?'.
     */
    private static final Pattern pattern = Pattern.compile("\\S*[?]\\S*");


    // 解析{a:'aa',b}类型字符串
    public static Map<String, String> saxParam(String str) {
        // The first and last characters are dropped without checking that they are braces. A
        // string shorter than two characters makes substring throw. Only double quotes are
        // removed, so "{a:'aa',b}" gives a -> 'aa' (single quotes kept) and b -> "".
        String substr = str.substring(1,str.length()-1);
        substr = substr.replace("\"","");
        Map<String, String> map = new HashMap<String, String>();
        String[] splitStr = substr.split(",");
        for (String strs:splitStr) {
            // The limit of 2 splits at the first colon only, so "{t:10:30}" gives t -> 10:30.
            String[] params = strs.split(":", 2);
            if (params.length > 1) {
                map.put(params[0], params[1]);
            }else {
                if(!TextUtils.isEmpty(params[0])){
                    map.put(params[0],"");
                }
            }
        }
        return map;
    }

    /**
     * 解析{a:'aa',b}类型字符串,并且添加到map中并返回
     * @param str 待解析字符串
     * @param map 结果添加到的map
     */
    public static Map<String,String> saxParam(String str,Map<String,String> map){
        String substr = str.substring(1,str.length() - 1);
        substr = substr.replace("\"","");
        // With no comma, the whole inner text is one pair; e.g. "{k:v}" adds k -> v to the given
        // map, which is also returned.
        if (substr.contains(",")){
            String[] splitStr = substr.split(",");
            for (String strs : splitStr){
                String[] param = strs.split(":", 2);
                if (param.length > 1){
                    map.put(param[0],param[1]);
                }else {
                    if (!TextUtils.isEmpty(param[0])){
                        map.put(param[0],"");
                    }
                }
            }
        }else {
            String[] param = substr.split(":", 2);
            if (param.length > 1){
                map.put(param[0],param[1]);
            }else {
                if (!TextUtils.isEmpty(param[0])){
                    map.put(param[0],"");
                }
            }
        }
        return map;
    }

    // 解析URL中的参数
    public static Map<String, String> saxURLRequest(String queryString) {
        Map<String, String> map = new HashMap<String, String>();

        if (TextUtils.isEmpty(queryString)) {
            return map;
        }

        // Null when there is no '?' or nothing follows it, so the result is an empty map.
        String query = truncateUrlPage(queryString);
        if (query == null) {
            return map;
        }

        // 拆分请求参数
        String[] array = query.split("[&]");

        for (String str : array) {
            // Splits on every '=', so "a=b=c" keeps only a -> b. "a=" drops its trailing empty
            // piece and gives a -> "". "=v" gives the empty key "" -> v.
            String[] params = str.split("[=]");
            if (params.length > 1) {
                map.put(params[0], params[1]);
            }else {
                if(params.length > 0 && !TextUtils.isEmpty(params[0])){
                    map.put(params[0],"");
                }
            }
        }
        return map;
    }

    /**
     * 取出url中?后面的参数部分
     *
     * @param strUrl url地址
     *
     * @return 参数部分，没有时返回null
     */
    private static String truncateUrlPage(String strUrl) {
        if (TextUtils.isEmpty(strUrl)) {
            return null;
        }
        String strPage = null;
        String[] arrSplit = null;
        strUrl = strUrl.trim();
        // Only the text between the first and second '?' is returned. E.g. "h/p?x=1?y=2" gives
        // "x=1", while "abc?" gives null because split drops the trailing empty piece.
        arrSplit = strUrl.split("[?]");
        if (strUrl.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strPage = arrSplit[1];
                }
            }
        }
        return strPage;
    }


    /**
     * 解析url,获取url的后缀
     */
    public static String parseSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String suffix = null;
        Matcher matcher = pattern.matcher(url);
        String[] urlss = url.split("/");
        String lastString = urlss[urlss.length-1];
        if (matcher.find()) {
            String[] aa = lastString.split("\\?");
            suffix = getLastSuffix(aa[0]);
        }else{
            suffix = getLastSuffix(lastString);
        }
        return suffix;
    }

    private static String getLastSuffix(String str){
        if(TextUtils.isEmpty(str)){
            return "";
        }else{
            // The text after the last dot is returned. A name with no dot comes back whole, e.g.
            // "file" gives "file".
            String[] aa = str.split("\\.");
            return aa.length > 0 ? aa[aa.length-1]:"";
        }
    }
}
