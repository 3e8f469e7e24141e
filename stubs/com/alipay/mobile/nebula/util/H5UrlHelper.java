/* Stand-in for the mini-app kernel (a host program): its url parsing. */
package com.alipay.mobile.nebula.util;

import android.net.Uri;

public class H5UrlHelper {

    public static Uri parseUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            return null;
        }
    }
}
