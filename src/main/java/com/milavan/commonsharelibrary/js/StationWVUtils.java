/*
 * Decides whether a host name belongs to a fixed set of five login hosts, using an exact match
 * that ignores case.
 */
package com.milavan.commonsharelibrary.js;

import java.util.ArrayList;
import java.util.List;

public class StationWVUtils {
    /**
     * Filled once in the static block and read only by isLoginUrl.
     */
    private static final List<String> HOST_PREFIX_LIST = new ArrayList<>();

    static {
        HOST_PREFIX_LIST.add("login.taobao.com");
        HOST_PREFIX_LIST.add("login.daily.taobao.net");
        HOST_PREFIX_LIST.add("login.m.taobao.com");
        HOST_PREFIX_LIST.add("login.waptest.taobao.com");
        HOST_PREFIX_LIST.add("login.wapa.taobao.com");
    }

    /**
     * Compares whole host names, so a subdomain or a host with a port appended returns false, and
     * null also returns false.
     */
    public static boolean isLoginUrl(String host) {
        for (String prefix : HOST_PREFIX_LIST) {
            if (prefix.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }
}
