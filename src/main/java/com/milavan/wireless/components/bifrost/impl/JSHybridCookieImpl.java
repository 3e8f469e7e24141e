/*
 * Forwards cookie operations to the shared CookieManagerAdapter singleton: it lists the cookies
 * for a URL, stores a cookie string for a URL or clears a URL's cookies, and returns the adapter's
 * result unchanged.
 */
package com.milavan.wireless.components.bifrost.impl;

import com.milavan.wireless.components.crawler.cookie.CookieManagerAdapter;

import java.util.List;
import java.util.Map;

public class JSHybridCookieImpl {

    CookieManagerAdapter cookieAdapter = CookieManagerAdapter.getInstance();

    public List<Map> getCookies(String url){
        return cookieAdapter.getCookieList(url);
    }

    public boolean setCookie(String url , String cookie){
        return cookieAdapter.setCookies(url , cookie);
    }

    public boolean removeCookie(String url){
        return cookieAdapter.clearCookies(url);
    }

}
