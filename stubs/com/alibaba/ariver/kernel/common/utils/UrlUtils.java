/* Stand-in for the mini-app kernel's URL helpers. */
package com.alibaba.ariver.kernel.common.utils;

public class UrlUtils {

    /** The part after '#' (a mini app's page path); null when the URL has none. */
    public static String getHash(String url) {
        if (url == null) return null;
        int index = url.indexOf('#');
        return index >= 0 ? url.substring(index + 1) : null;
    }
}
