/*
 * Static helpers that forward page and control-click tracking to the analytics SDK, each wrapping
 * its call in a try/catch that discards the failure so exceptions from tracking do not reach the
 * calling screen. The click helpers turn key/value data into "key=value" strings before sending,
 * and the spm helpers wrap a single value in a map under a fixed key.
 */
package com.milavan.commonlibrary.utils;

import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 统计相关的辅助方法
 */

public final class MilavanLibStatistics {
    public static void pageAppear(Object aActivity) {
        try {
            UTAnalytics.a().b().a(aActivity);
        } catch (Exception e) {

        }

    }

    public static void pageDisAppear(Object aActivity) {
        try {
            UTAnalytics.a().b().c(aActivity);
        } catch (Exception e) {

        }

    }

    public static void pageAppear(Object aActivity, String pageName) {
        try {
            UTAnalytics.a().b().b(aActivity, pageName);
        } catch (Exception e) {

        }

    }

    /**
     * Skips the call for a null activity or empty value, and catches Throwable rather than
     * Exception, so errors as well as exceptions are swallowed.
     */
    public static void updateSpmPage(Object aActivity, String spmCnt) {
        try {
            if (aActivity != null && !TextUtils.isEmpty(spmCnt)) {
                HashMap<String, String> kvs = new HashMap<>();
                kvs.put("spm-cnt", spmCnt);
                UTAnalytics.a().b().a(aActivity, kvs);
            }
        } catch (Throwable e) {

        }

    }

    public static void updateSpmUrl(String spmCnt) {
        try {
            if (!TextUtils.isEmpty(spmCnt)) {
                HashMap<String, String> kvs = new HashMap<>();
                kvs.put("spm-url", spmCnt);
                UTAnalytics.a().b().b(kvs);
            }
        } catch (Throwable e) {

        }

    }

    public static void ctrlClick(String controlName) {
        try {
            if (!TextUtils.isEmpty(controlName)) {
                TBS.Page.ctrlClicked(CT.Button, controlName);
            }
        } catch (Exception e) {

        }

    }

    public static void updatePageName(Object aActivity, String pageName) {
        try {
            UTAnalytics.a().b().c(aActivity, pageName);
        } catch (Exception e) {

        }
    }

    /**
     * Example: key "id" and value "7" send "id=7"; a null value becomes "id=null", while a null
     * key throws in the StringBuilder constructor and the click is silently dropped.
     */
    public static void ctrlClick(String controlName, String key, String value) {
            try {
                if (!TextUtils.isEmpty(controlName)) {
                    StringBuilder sb = new StringBuilder(key);
                    sb.append("=").append(value);
                    TBS.Adv.ctrlClicked(CT.Button, controlName, sb.toString());
                }
            } catch (Exception e) {

            }

    }

    /**
     * Each map entry becomes one "key=value" string, e.g. {a=1, b=2} gives ["a=1", "b=2"] in
     * HashMap iteration order, which is unspecified; a null map throws and nothing is sent.
     */
    public static void ctrlClick(String controlName, HashMap<String, String> controlParams) {
        try {
            if (!TextUtils.isEmpty(controlName)) {
                String[] keys = controlParams.keySet().toArray(new String[controlParams.size()]);
                ArrayList<String> params = new ArrayList<>();
                int size = keys.length;

                for (int i = 0; i < size; ++i) {
                    String key = keys[i];
                    StringBuilder sb = new StringBuilder(key);
                    String value = controlParams.get(key);
                    sb.append("=").append(value);
                    params.add(sb.toString());
                }

                TBS.Adv.ctrlClicked(CT.Button, controlName, params.toArray(new String[params.size()]));
            }
        } catch (Exception e) {

        }

    }


    /**
     * Failures while shutting down are ignored like every other call here.
     */
    public static void uninit() {
        try {
            TBS.uninit();
        } catch (Exception e) {

        }
    }
}
