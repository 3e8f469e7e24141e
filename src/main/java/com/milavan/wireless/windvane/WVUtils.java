/*
 * Recognises login hosts by comparing a string, case-insensitively, against a fixed list of five
 * host names. A match must be the whole string, so a full URL or a longer subdomain does not
 * match.
 */
package com.milavan.wireless.windvane;

import java.util.ArrayList;
import java.util.List;

public class WVUtils {

    private static final List<String> HOST_PREFIX_LIST;

    static {
        HOST_PREFIX_LIST = new ArrayList<String>();
        HOST_PREFIX_LIST.add("login.taobao.com");
        HOST_PREFIX_LIST.add("login.daily.taobao.net");
        HOST_PREFIX_LIST.add("login.m.taobao.com");
        HOST_PREFIX_LIST.add("login.waptest.taobao.com");
        HOST_PREFIX_LIST.add("login.wapa.taobao.com");
    }

    /**
     * A null argument gives false, since equalsIgnoreCase returns false for null.
     */
    public static boolean isLoginUrl(String url) {
        for (String host : HOST_PREFIX_LIST) {
            if (host.equalsIgnoreCase(url)) {
                return true;
            }
        }
        return false;
    }

}
