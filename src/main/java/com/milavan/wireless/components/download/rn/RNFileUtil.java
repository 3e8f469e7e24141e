package com.milavan.wireless.components.download.rn;

import android.graphics.Color;

import com.milavan.android.cnweexsdk.util.CNWXUrlParamUtil;

import unnamed.BundleUrlHelper;

/**
 * The RN bundle url helper (unnamed.BundleUrlHelper) under the names the RN container and
 * RNFileManager call, with the page's bar options that the bundle url carries.
 */
public class RNFileUtil extends BundleUrlHelper {

    /** "0x" and six hex digits: the colour of the title bar and the status bar. */
    public static final String PARAM_TITLE_BAR_COLOR = "__bc__";

    /** The url of a redirect config value, cut after its file type. */
    public static String parseDownloadUrl(String url) {
        return normalizeUrl(url);
    }

    public static String parseRNUrl(String url) {
        return normalizeUrl(url);
    }

    public static String getBundleType(String url) {
        return getFileType(url);
    }

    public static String getBundleName(String url) {
        return getModuleName(url);
    }

    public static String getFileDir(String url) {
        return getBundleDir(url);
    }

    /** Where the download is written: the zip for a zip bundle, else the entry file. */
    public static String getFilePath(String url) {
        return getDownloadPath(url);
    }

    /** The entry file that is rendered: index.android.js in the bundle dir. */
    public static String getBundleFilePath(String url) {
        return getEntryFilePath(url);
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean isBundleFileExist(String path) {
        return fileExists(path);
    }

    /** The last four characters of the bundle's MD5 that the url expects, "" when not given. */
    public static String getFileMD5(String url) {
        return getExpectedMd5(url);
    }

    /** The old files of the module go before a new download. */
    public static void prepareDownload(String url) {
        deleteBundle(url);
    }

    /** "white", "black" or "dark" from the url's "__bs__", "" when not given. */
    public static String getStatusBarMode(String url) {
        return getBundleSource(url);
    }

    /** "gone" when the page draws under the status bar ("__bsv__"), "" when not given. */
    public static String getStatusBarVisibility(String url) {
        return getBundleVersion(url);
    }

    /** Whether the url's "__fc__" is "true": the page has no title bar. */
    public static boolean isTitleBarHidden(String url) {
        return isForceUpdate(url);
    }

    /** The title bar colour of the url; throws when the url gives none. */
    public static int getTitleBarColor(String url) {
        String value = CNWXUrlParamUtil.saxURLRequest(url).get(PARAM_TITLE_BAR_COLOR);
        return Color.parseColor("#" + value.substring(2));
    }
}
