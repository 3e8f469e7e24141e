/*
 * Holds launch timestamps and results as static, unsynchronized, process-wide state. Other code
 * sets the start and end marks; the two markPackageData methods set theirs once from
 * SystemClock.elapsedRealtime. fillBootResult converts the marks into millisecond durations inside
 * the shared BootResultInfo, closing any stage that started but has not ended at the current time.
 * It then chooses the ad page or the home page as the end page.
 * LaunchPerformanceMonitor.doReportLaunch calls fillBootResult and then reads bootResultInfo.
 * reportHomeVisibleDuration sends a visible time in whole seconds and then clears its start mark.
 */
package com.milavan.wireless;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import unnamed.TrackUtils;

public class BootTimeStats {
    public static transient volatile IpChange $ipChange;
    public static long appEndTime;
    public static long appPrepareEndTime;
    public static long appStartTime;
    public static BootResultInfo bootResultInfo;
    public static long homeActivityPrepareEndTime;
    public static long homeFragmentPreparedTime;
    public static long homeFragmentStartTime;
    /**
     * A StringBuffer synchronizes each append. Its text is logged by LaunchPerformanceMonitor when
     * the launch report goes out.
     */
    public static StringBuffer initFlowLog;
    public static long mmEndTime;
    public static long mmStartTime;
    public static long packageDataEndTime;
    public static long packageDataStartTime;
    public static long rtbEndTime;
    public static long rtbStartTime;
    /**
     * When this is true, doReportLaunch still fills the result but sends nothing.
     */
    public static boolean reportSkipped = false;
    /**
     * Zero means the stage has not started. fillBootResult uses a nonzero adActivityStartTime to
     * choose the ad page as the end page.
     */
    public static long adActivityStartTime = 0;
    public static long adActivityPrepareEndTime = 0;
    public static long homeActivityStartTime = 0;
    public static long welcomePrepareEndTime = 0;
    public static long pageRenderStartTime = 0;
    public static long pageRenderEndTime = 0;
    public static long dataRequestStartTime = 0;
    public static long dataRequestEndTime = 0;
    public static long firstScreenTime = 0;
    public static boolean stayOnPage = false;
    public static long homeVisibleStartTime = 0;
    public static long spareTimestampB;
    public static long spareTimestampC;
    public static long spareTimestampD;
    public static long spareTimestampE;
    public static long spareTimestampF;

    static {
        initFlowLog = new StringBuffer();
        bootResultInfo = new BootResultInfo();
    }

    /**
     * Only the first call takes effect. Once packageDataStartTime is positive, later calls keep
     * the earliest value.
     */
    public static void markPackageDataStart() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (packageDataStartTime > 0) {
                return;
            }
            packageDataStartTime = SystemClock.elapsedRealtime();
            return;
        }
        ipChange.ipc$dispatch("83261f54", new Object[0]);
    }

    /**
     * Like the start mark, this keeps only the first positive end time.
     */
    public static void markPackageDataEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (packageDataEndTime > 0) {
                return;
            }
            packageDataEndTime = SystemClock.elapsedRealtime();
            return;
        }
        ipChange.ipc$dispatch("833436d5", new Object[0]);
    }

    /**
     * The method can run more than once. Each call recomputes the totals against the current time,
     * but any stage end it fills in stays fixed after the first call, because that end is then
     * nonzero.
     */
    public static void fillBootResult() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // One timestamp closes every open stage, so all of them end at the same moment.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            bootResultInfo.launchTotalTime = elapsedRealtime - appStartTime;
            bootResultInfo.applicationTotalCostTime = appEndTime - appStartTime;
            bootResultInfo.applicationPrepareTime = appPrepareEndTime - appStartTime;
            // initFlowTime is replaced only when the "Main Flow" entry from mH() is non-null;
            // otherwise it keeps its previous value.
            if (com.alibaba.android.initscheduler.b.mH().get("Main Flow") != null) {
                bootResultInfo.initFlowTime = com.alibaba.android.initscheduler.b.mH().get("Main Flow");
            }
            // Stages still running at this point are closed with the current time
            if (mmEndTime == 0 && mmStartTime != 0) {
                mmEndTime = elapsedRealtime;
            }
            if (rtbEndTime == 0 && rtbStartTime != 0) {
                rtbEndTime = elapsedRealtime;
            }
            if (packageDataEndTime == 0 && packageDataStartTime != 0) {
                packageDataEndTime = elapsedRealtime;
            }
            // The ad branch leaves the home fields, including packageDataGetCostTime, unchanged.
            // Example: appEndTime 800, adActivityStartTime 1500 and now 4000 give
            // welcomeCostTimeWithSys 700 and adActivityCostTime 2500.
            if (adActivityStartTime != 0) {
                bootResultInfo.welcomeCostTimeWithSys = adActivityStartTime - appEndTime;
                bootResultInfo.endPage = "ad_page";
                bootResultInfo.adActivityCostTime = elapsedRealtime - adActivityStartTime;
                bootResultInfo.adActivityPrepareCostTime = adActivityPrepareEndTime - adActivityStartTime;
            } else {
                // In the home branch, packageDataGetCostTime uses the end time closed above when
                // package data was still loading.
                bootResultInfo.welcomeCostTimeWithSys = homeActivityStartTime - appEndTime;
                bootResultInfo.endPage = "home_page";
                bootResultInfo.homeCostTime = elapsedRealtime - homeActivityStartTime;
                bootResultInfo.homeActivityPrepareCostTime = homeActivityPrepareEndTime - homeActivityStartTime;
                bootResultInfo.homeFragmentPreparedCostTime = homeFragmentPreparedTime - homeFragmentStartTime;
                bootResultInfo.packageDataGetCostTime = packageDataEndTime - packageDataStartTime;
            }
            bootResultInfo.welcomePrepareCostTime = welcomePrepareEndTime - appEndTime;
            // A stage whose marks were never set gives 0 - 0 = 0. Example: mmStartTime 1200 with
            // no end at now 3000 sets mmEndTime to 3000, so mmCostTime is 1800.
            bootResultInfo.rtbCostTime = rtbEndTime - rtbStartTime;
            bootResultInfo.mmCostTime = mmEndTime - mmStartTime;
            return;
        }
        ipChange.ipc$dispatch("83424e56", new Object[0]);
    }

    public static void reportHomeVisibleDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Nothing is sent until a start time exists.
            if (homeVisibleStartTime == 0) {
                return;
            }
            // Integer division truncates to whole seconds. For example, 2500 ms becomes 2, and
            // anything under 1000 ms becomes 0, so it returns without sending and keeps the start
            // time.
            long elapsedRealtime = (SystemClock.elapsedRealtime() - homeVisibleStartTime) / 1000;
            if (elapsedRealtime < 1) {
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("duration", String.valueOf(elapsedRealtime));
            TrackUtils.ctrlClickWithEventId("Page_CNHome", "home_tab_visible_duration", hashMap);
            // Clearing the start stops the same span from being sent again.
            homeVisibleStartTime = 0L;
            return;
        }
        ipChange.ipc$dispatch("835065d7", new Object[0]);
    }
}
