/*
 * Opens WeApp navigation requests either in the in-app web view or through the app's own router,
 * chosen by the scheme text found in the URL.
 */
package com.milavan.wireless.weapp.adapters;

import android.text.TextUtils;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weapp.utils.DemoDefaultUrlInterceptor;
import com.milavan.wireless.weapp.utils.DemoUrlInterceptor;
import com.taobao.weapp.adapter.WeAppBrowserAdapter;

import java.io.Serializable;
import java.util.Map;

/**
 * WeApp demo browser
 *
 */
public class WeAppCustomBrowserAdapter implements WeAppBrowserAdapter {
    private static DemoUrlInterceptor[] interfactors = new DemoUrlInterceptor[]{
            new DemoDefaultUrlInterceptor(),
    };

    @Override
    public void gotoBrowser(String url, String title, boolean refresh,
                            boolean isJsbridge, Map<String, Serializable> params,
                            Map<String, Serializable> options) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http://") || url.contains("https://")) {
                WVNavhelper.gotoWVWebView(MilavanApplication.getInstance(), url);
            } else if (url.contains("guoguo://")) {
                Nav.from(MilavanApplication.getInstance()).toUri(url);
            }
        }
    }

    /**
     * Asks each interceptor in array order and returns the first non-null class. Null entries are
     * skipped, and null is returned when no interceptor resolves the URL.
     */
    private Class<?> getResolveClass(String url) {
        for (DemoUrlInterceptor interceptor : interfactors) {
            if (interceptor != null) {
                Class actiton = interceptor.getResolvor(url);
                if (actiton != null) {
                    return actiton;
                }
            }
        }
        return null;
    }


}
