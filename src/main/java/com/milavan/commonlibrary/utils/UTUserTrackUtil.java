/*
 * Forwards page-tracking calls to the UTAnalytics default tracker. Failures are swallowed so
 * tracking does not interrupt the caller.
 */
package com.milavan.commonlibrary.utils;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 有关页面打点的工具类
 */

public class UTUserTrackUtil {

    public static void pageAppear(Object object,String pagename){
        // This method and updatePageName catch only Exception, while updateSpmPage catches any
        // Throwable, errors included.
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(object, pagename);
        } catch (Exception e) {
        }
    }

    public static void updatePageName(Object object,String pagename){
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(object,pagename);
        } catch (Exception e) {
        }
    }

    public static void updateSpmPage(Object obj, String spm) {
        try {
            // A null page object or an empty spm skips the tracker call entirely.
            if(obj != null && !TextUtils.isEmpty(spm)) {
                Map<String, String> spmMap = new HashMap<>();
                // The spm value is sent as the page property "spm-cnt".
                spmMap.put("spm-cnt", spm);

                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj,spmMap);
            }
        } catch (Throwable throwable) {

        }
    }
}
