/*
 * Tells whether a string matches one of a fixed set of login host names, kept in a static list
 * filled once at class load.
 */
package com.milavan.wireless.components.hybrid.windvane;

import java.util.ArrayList;
import java.util.List;

public class WVUtils {

    private static final List<String> HOST_PREFIX_LIST = new ArrayList<String>();
    static {
        HOST_PREFIX_LIST.add("login.taobao.com");
        HOST_PREFIX_LIST.add("login.daily.taobao.net");
        HOST_PREFIX_LIST.add("login.m.taobao.com");
        HOST_PREFIX_LIST.add("login.waptest.taobao.com");
        HOST_PREFIX_LIST.add("login.wapa.taobao.com");
    }

    public static boolean isLoginUrl(final String url) {

        boolean isLoginUrl = false;

        for (final String prefix : HOST_PREFIX_LIST) {
            // The whole argument must equal the host, ignoring case; null, or a value with a
            // scheme or path, gives false.
            if (prefix.equalsIgnoreCase(url)) {
                isLoginUrl = true;
                break;
            }
        }

        return isLoginUrl;

    }
}
