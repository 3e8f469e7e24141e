package com.milavan.commonlibrary.router.biz;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a deep link whose page is served as a CubeX page to that page's address, as
 * GuoGuoDefaultRedirectUrl does for the other pages. An unknown link gives "".
 */
public class GuoGuoCubeXRedirectUrl {

    private static final Map<String, String> CUBEX_URLS = new HashMap<>();

    public static String getDefaultRedirectUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String target = CUBEX_URLS.get(url);
        return target == null ? "" : target;
    }
}
