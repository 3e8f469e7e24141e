package com.milavan.wireless.mvp.activities.helper;

import java.util.List;

/**
 * The address prefixes that a web page may leave the app for (downloads and the like): the
 * configured jump-out white list of UrlDownloadWhiteListHelper, as an array.
 */
public class JumpOutSchemeList {

    public static String[] getSchemes() {
        List<String> whiteList = UrlDownloadWhiteListHelper.getWhiteList();
        return whiteList.toArray(new String[whiteList.size()]);
    }
}
