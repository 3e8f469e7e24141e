package com.milavan.cainiaostation.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * url 相关辅助处理类
 */
public class CNUrlHandler {


    public static String SCHEME_TAOBAO = "taobao";
    public static String SCHEME_MILAVAN = "milavan";

    //ref的domain
    static String HOST_GUOGUO = "guoguo";
    //ref参数名
    public static String REF = "ref";

    /**
     *  用于获取ref字段中的url，当接收到的url满足格式的时需要解码
     */
    public static String obtainNestedUrlIfCan(String url) {
        try {
            // Decoding first lets a percent-encoded link still match scheme and host; on a
            // mismatch the original, undecoded string is returned.
            String decodedUrl = URLDecoder.decode(url, "UTF-8");
            //判断域名是否满足条件
            if (!isLegalUrlSchema(decodedUrl) || !isLegalUrlHost(decodedUrl)) {
                return url;
            }
            Uri uri = Uri.parse(decodedUrl);
            //获取参数
            String ref = uri.getQueryParameter("ref");
            //获取nestedurl
            if (!TextUtils.isEmpty(ref)) {
                // Ref must be a JSON object with a "url" field, e.g. ref={"url":"x"} returns "x";
                // bad JSON, a missing key or a null input throw and fall through to the original
                // url.
                JSONObject jsonObject = new JSONObject(ref);
                return jsonObject.getString("url");
            }
        } catch (Throwable e) {
        }
        return url;
    }

    /**
     * 检查scheme
     */
    public static  boolean isLegalUrlSchema(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Compared case-sensitively against the scheme as written, so "MILAVAN" does not match.
        return SCHEME_MILAVAN.equals(Uri.parse(url).getScheme());
    }

    /**
     * 检查域名
     */
    public static  boolean isLegalUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return HOST_GUOGUO.equals(Uri.parse(url).getHost());
    }
}
