/*
 * Tells whether a string names one of a fixed set of login hosts.
 */
package com.milavan.commonlibrary.utils;

import java.util.ArrayList;
import java.util.List;

public class LoginUrlChecker {

    private static final List<String> HOST_PREFIX_LIST = new ArrayList<>();

    static {
        HOST_PREFIX_LIST.add("login.taobao.com");
        HOST_PREFIX_LIST.add("login.daily.taobao.net");
        HOST_PREFIX_LIST.add("login.m.taobao.com");
        HOST_PREFIX_LIST.add("login.waptest.taobao.com");
        HOST_PREFIX_LIST.add("login.wapa.taobao.com");
    }

    public static boolean isLoginUrl(String url){
        boolean isLoginUrl = false;
        for (String v : HOST_PREFIX_LIST){
            if (v.equalsIgnoreCase(url)){
                isLoginUrl = true;
                break;
            }
        }
        return isLoginUrl;
    }
}
