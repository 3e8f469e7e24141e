package com.milavan.commonlibrary.utils.urljump;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class CNUrlHandler {
    public static String milavanScheme = "milavan";
    public static String taobaoScheme = "taobao";
    public static String refParam = "ref";
    static String guoguoHost = "guoguo";

    /**
     * 解析cainiao://guoguo?ref={}类型的url
     */
    public static String extractRedirectUrl(String url) {
        try {
            // Decoding before the scheme check lets a fully percent-encoded link still match; a
            // malformed escape throws, which leaves the original url to be returned.
            String utf8Url = URLDecoder.decode(url, "UTF-8");
            //解析ref
            if (isMilavanScheme(utf8Url) && isGuoguoHost(utf8Url)) {
                Uri uri = Uri.parse(utf8Url);
                String ref = uri.getQueryParameter("ref");
                if (!TextUtils.isEmpty(ref)) {
                    JSONObject refObject = new JSONObject(ref);
                    // A ref JSON without a url key makes getString throw, so url keeps its
                    // original, undecoded value.
                    url = refObject.getString("url");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return url;
    }


    /** The url nested in a cainiao://guoguo?ref={"url":...} url, else the url itself. */
    public static String obtainNestedUrlIfCan(String url) {
        return extractRedirectUrl(url);
    }

    public static boolean isMilavanScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return milavanScheme.equals(uri.getScheme());
    }

    public static boolean isGuoguoHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return guoguoHost.equals(uri.getHost());
    }
}
