/*
 * Adds the "Page_" prefix to a tracking page name unless it is null or empty or already contains
 * "Page_" anywhere; for example, "Home" becomes "Page_Home".
 */
package com.milavan.wireless.components.hybrid.utils;

import android.text.TextUtils;

public class HybridUserTrackUtils {

    private static final String PAGE_NAME_PRE = "Page_";

    public static String getPageName(String pageName){
        StringBuilder builder = new StringBuilder();
        if(TextUtils.isEmpty(pageName)) return pageName;
        if(pageName.contains(PAGE_NAME_PRE)) return pageName;
        return builder.append(PAGE_NAME_PRE).append(pageName).toString();
    }
}
