package com.taobao.cainiao.logistic.util;

import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.milavan.logistic.track.LogisticLog;

public class AppMonitorTools {

    private final static String TAG = "AppMonitorTools";


    private long startTime ;
    private long endTime;

    public void begin(){
        startTime = System.currentTimeMillis();
    }

    /**
     * begin() must run first. While startTime is still 0, the logged duration is the full current
     * epoch time in ms.
     */
    public void end(){
        endTime = System.currentTimeMillis();

        outputLoginInfo();
    }

    /** When the detail page started to load (0 until startMonitoring). */
    private static long monitorStartTime;

    public static void startMonitoring() {
        monitorStartTime = System.currentTimeMillis();
    }

    /**
     * Logs how long the page took from its start to this data refresh; nothing before
     * startMonitoring.
     */
    public static void onDataRefresh() {
        if (monitorStartTime > 0) {
            LogisticLog.e("logistic_detail_tag", "AppMonitorTools data refresh after "
                    + (System.currentTimeMillis() - monitorStartTime) + " ms");
        }
    }

    /** Logs the page's stay, from begin() to now, with the package it showed. */
    public void reportPageExit(LogisticDetailEntryParam entryParam) {
        endTime = System.currentTimeMillis();
        LogisticLog.e("logistic_detail_tag", "AppMonitorTools page exit mailNo="
                + (entryParam != null ? entryParam.mailNo : null) + " stay=" + (endTime - startTime) + " ms");
    }

    private void outputLoginInfo(){
        long durTime = endTime - startTime;
        LogisticLog.e("logistic_detail_tag", "AppMonitorTools duration=" + durTime + " ms");
    }

}
