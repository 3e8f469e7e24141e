/*
 * Forwards page appearance, page name and spm updates to the UTAnalytics default tracker,
 * swallowing any failure so tracking never breaks the caller.
 */
package com.milavan.commonlibrary.utils;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class PageTracker {
    /**
     * 上报一个页面出现的事件。
     *
     * @param aPage     页面对象
     * @param aPageName 页面名称
     */
    public static void pageAppear(Object aPage, String aPageName) {
        try {
            // Any exception from the tracker is discarded.
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(aPage, aPageName);
        } catch (Exception e) {
            //ignore
        }
    }


    /**
     * 更新页面名称
     *
     * @param aPage     页面对象
     * @param aPageName 页面名称
     */
    public static void updatePageName(Object aPage, String aPageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(aPage, aPageName);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 更新页面spm
     *
     * @param aPage 页面对象
     * @param spm   spm-cnt 值
     */
    public static void updateSpmPage(Object aPage, String spm) {
        // Catches Throwable, unlike the other methods, so errors are swallowed too.
        try {
            // A null page or empty spm sends nothing.
            if (aPage == null || TextUtils.isEmpty(spm)) {
                return;
            }
            Map<String,String> pageMap = new HashMap<>();
            pageMap.put("spm-cnt", spm);
            // The page properties hold only the "spm-cnt" key.
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(aPage, pageMap);
        } catch (Throwable e) {
            //ignore
        }
    }
}
