package com.milavan.wireless.components.download.rn;

/**
 * RNFileUtil under the names the RN fragment calls.
 */
public class RNBundleUtils extends RNFileUtil {

    public static String toRnUrl(String url) {
        return parseRNUrl(url);
    }

    public static boolean isTopBarHidden(String url) {
        return isTitleBarHidden(url);
    }

    public static String getTopBarVisibility(String url) {
        return getStatusBarVisibility(url);
    }

    public static void clearBundleCache(String url) {
        prepareDownload(url);
    }

    /** The entry file that a merged ("mg") bundle is written into. */
    public static String getMgBundlePath(String url) {
        return getBundleFilePath(url);
    }
}
