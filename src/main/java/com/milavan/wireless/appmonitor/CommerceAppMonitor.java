/*
 * Counts ad clicks and exposures as success alarms under one monitor module. There are four
 * events: guess-like click, guess-like expose, launcher click and launcher expose.
 * commitAdsMonitor runs init while isInit is false, then maps its type code to one event. An error
 * in registering or committing is logged and never thrown to the caller.
 */
package com.milavan.wireless.appmonitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

/**
 * 商业广告相关项目指标监控
 */
public class CommerceAppMonitor {
    public static transient volatile IpChange $ipChange;
    private static final String MONITOR_MODULE = "milavan_commerce";
    private static final String guessLikeAdsClickEvent = "guess_like_ads_click";
    private static final String guessLikeAdsExposeEvent = "guess_like_ads_expose";
    private static final String launcherAdsClickEvent = "launcher_ads_click";
    private static final String launcherAdsExposeEvent = "launcher_ads_expose";
    /**
     * Set only after all four registrations succeed. A failure leaves it false, so the next commit
     * tries init again.
     */
    private static boolean isInit = false;

    private static void init() {
        // When $ipChange holds an object, the call is dispatched to it with the arguments and the
        // body below is skipped; the same guard opens each method here.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[0]);
            return;
        }
        try {
            // All four events share one empty dimension set and one empty measure set, so the
            // events differ only by name.
            DimensionSet dimensionSet = DimensionSet.create();
            MeasureSet measureSet = MeasureSet.create();
            AppMonitor.register(MONITOR_MODULE, guessLikeAdsClickEvent, measureSet, dimensionSet);
            AppMonitor.register(MONITOR_MODULE, guessLikeAdsExposeEvent, measureSet, dimensionSet);
            AppMonitor.register(MONITOR_MODULE, launcherAdsClickEvent, measureSet, dimensionSet);
            AppMonitor.register(MONITOR_MODULE, launcherAdsExposeEvent, measureSet, dimensionSet);
            isInit = true;
        } catch (Throwable th) {
            MilavanLog.e("CommerceAppMonitor", th.getMessage());
            isInit = false;
        }
    }

    /**
     * Type 0 is a guess-like click, 1 a guess-like exposure, 2 a launcher click and 3 a launcher
     * exposure. Any other type can still run init but commits nothing. For example,
     * commitAdsMonitor(3, x) commits a launcher-exposure success with arg x.
     */
    public static void commitAdsMonitor(int type, String arg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8fa85df", new Object[]{new Integer(type), arg});
            return;
        }
        // Registration happens on the first commit. If init fails, the commit below is still
        // attempted and any error it raises is logged.
        if (!isInit) {
            init();
        }
        try {
            if (type == 0) {
                AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, guessLikeAdsClickEvent, arg);
            } else if (type == 1) {
                AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, guessLikeAdsExposeEvent, arg);
            } else if (type == 2) {
                AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, launcherAdsClickEvent, arg);
            } else if (type == 3) {
                AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, launcherAdsExposeEvent, arg);
            }
        } catch (Throwable th) {
            MilavanLog.e("CommerceAppMonitor", th.getMessage());
        }
    }
}
