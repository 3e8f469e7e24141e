/*
 * Parses small text formats for the download code: a brace-wrapped, comma-separated key:value
 * string, the query part of a URL, a path's file extension, and a bundle's __ft__ type. Each
 * parser splits on fixed separators without unescaping or decoding, so keys and values are raw
 * substrings.
 */
package com.taobao.milavan.logistic.util.download;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParser {
    private static final Pattern pattern = Pattern.compile("\\S*[?]\\S*");

    public static Map<String, String> saxParam(String requestParams) {
        // Expects at least two characters: the first and last are dropped unconditionally, and
        // shorter input makes substring throw. For example, {"a":"1","b":"x:y"} becomes a:1,b:x:y,
        // giving a=1 and b=x:y, because only the first colon splits.
        requestParams = requestParams.substring(1, requestParams.length() - 1);//去掉"{"、"}"
        requestParams = requestParams.replace("\"", "");
        Map<String, String> paramsMap = new HashMap<String, String>();
        String[] params = requestParams.split(",");//键值对的分隔符为","
        for (String param : params) {
            String[] p = param.split(":", 2); //冒号前为KEY，冒号后为value
            if (p.length > 1) {
                paramsMap.put(p[0], p[1]);
            } else {
                if (!TextUtils.isEmpty(p[0])) {
                    paramsMap.put(p[0], "");
                }
            }
        }
        return paramsMap;
    }

    /**
     * Same parsing as the one-argument form, but it writes into the caller's map, overwriting
     * existing keys, and returns that same map.
     */
    public static Map<String, String> saxParam(String requestParams, Map<String, String> paramsMap) {
        requestParams = requestParams.substring(1, requestParams.length() - 1);//去掉"{"、"}"
        requestParams = requestParams.replace("\"", "");
        if (requestParams.contains(",")) {
            String[] params = requestParams.split(",");//键值对的分隔符为","
            for (String param : params) {
                String[] p = param.split(":", 2); //冒号前为KEY，冒号后为value
                if (p.length > 1) {
                    paramsMap.put(p[0], p[1]);
                } else {
                    if (!TextUtils.isEmpty(p[0])) {
                        paramsMap.put(p[0], "");
                    }
                }
            }
        } else {
            String[] p = requestParams.split(":", 2);
            if (p.length > 1) {
                paramsMap.put(p[0], p[1]);
            } else {
                if (!TextUtils.isEmpty(p[0])) {
                    paramsMap.put(p[0], "");
                }
            }
        }

        return paramsMap;
    }

    /**
     * 解析参数
     * token=abc&did=123&uid=456789 解析得到
     * key ------->  value
     * token       abc
     * did         123
     * uid         456789
     */
    public static Map<String, String> saxURLRequest(final String url) {
        Map<String, String> paramsMap = new HashMap<>();

        if (TextUtils.isEmpty(url)) {
            return paramsMap;
        }

        String paramsStr = truncateUrlPage(url);
        if (paramsStr == null) {
            return paramsMap;
        }
        String[] params = paramsStr.split("[&]");//键值对的分隔符为"&"
        for (String param : params) {
            // Only the text between the first and second = becomes the value, so a=b=c maps a to
            // b.
            String[] p = param.split("[=]");//key=value
            if (p.length > 1) {
                paramsMap.put(p[0], p[1]);
            } else {
                if (p.length > 0 && !TextUtils.isEmpty(p[0])) {
                    paramsMap.put(p[0], "");
                }
            }
        }
        return paramsMap;
    }

    /**
     * 对“URL?参数” 形式的字符串做裁剪，去除掉问号?。如url为 index.qq.com?token=abc&hah=123 则处理放回token=abc&hah=123
     *
     * @param url 要裁剪的URL
     * @return 如果解析出问题则放回 null ，如果正确截取则返回url中截取到的参数
     */
    private static String truncateUrlPage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String tempUrl = url.trim();
        String[] urlArray = tempUrl.split("[?]");
        // Returns null when there is no ? or nothing after it, as for index.qq.com?. For a?b?c
        // only b is returned.
        if (tempUrl.length() <= 1 || urlArray.length <= 1 || urlArray[1] == null) {
            return null;
        }
        return urlArray[1];
    }

    /**
     * 获取path的后缀，有问号处理
     */
    public static String parseExtension(final String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // find succeeds whenever path contains a ?, since both \S* parts may match nothing.
        Matcher matcher = pattern.matcher(path);
        String[] patharray = path.split("/");
        String lastPath = patharray[patharray.length - 1];
        if (matcher.find()) {
            String[] strings = lastPath.split("\\?");
            return extractExtension(strings[0]);
        } else {
            return extractExtension(lastPath);
        }
    }

    /**
     * 根据完整的uri路径来获取后缀名
     */
    private static String extractExtension(final String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        // A name without a dot comes back whole, so file gives file. A name made only of dots
        // splits to nothing and gives an empty string.
        String[] array = uri.split("\\.");
        if (array.length > 0) {
            return array[array.length - 1];
        }
        return "";
    }
    /** The packing of a bundle URL, named by its __ft__ parameter ("js" or "zip"); zip when none. */
    public static String getFileType(String url) {
        Map<String, String> params = saxURLRequest(url);
        String type = params == null ? null : params.get("__ft__");
        // For example, ...?__ft__=js yields js, while a URL with no __ft__, or an empty one,
        // yields zip.
        return TextUtils.isEmpty(type) ? "zip" : type;
    }
}
