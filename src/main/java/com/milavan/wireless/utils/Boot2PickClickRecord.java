/*
 * Reports how long after app start the user's first pick click came, as one statistics event on
 * Page_CNHome per instance. getInstance lazily makes the shared instance and, on each call, reads
 * the is_first_install_user key into isNewInstall before writing false to it. recordPickClick then
 * sends that flag with the elapsed time.
 */
package com.milavan.wireless.utils;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTimeStats;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

public class Boot2PickClickRecord {
    public transient static volatile IpChange $ipChange;
    private static Boot2PickClickRecord instance;
    /**
     * Set by the first recordPickClick, so later calls on this instance send nothing.
     */
    private boolean hasRecord = false;
    private static boolean isNewInstall;
    public static final String IS_FIRST_INSTALL_USER = "is_first_install_user";

    public static Boot2PickClickRecord getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boot2PickClickRecord) ipChange.ipc$dispatch("9605ca65", new Object[0]);
        }
        if (instance == null) {
            instance = new Boot2PickClickRecord();
        }
        // Runs on every call, not only when the instance is made, so a second call reads the false
        // written just below by the first.
        isNewInstall = SharedPreUtils.getInstance().getBooleanStorage(IS_FIRST_INSTALL_USER, true);
        SharedPreUtils.getInstance().saveStorage(IS_FIRST_INSTALL_USER, false);
        return instance;
    }


    public void recordPickClick(String extra, String name, String index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8d1e743b", new Object[]{this, extra, name, index});
            return;
        }
        if (hasRecord) {
            return;
        }
        hasRecord = true;
        HashMap<String, String> properties = new HashMap<>();
        // Elapsed milliseconds since appStartTime; e.g. appStartTime 10000 and now 13500 gives
        // "3500".
        long recordTime = SystemClock.elapsedRealtime() - BootTimeStats.appStartTime;
        MilavanLog.i("Boot2PickRecord", "record time:" + recordTime);
        properties.put("time", String.valueOf(recordTime));
        properties.put("name", String.valueOf(name));
        properties.put("index", String.valueOf(index));
        properties.put("extra", extra);
        properties.put("isNew", String.valueOf(isNewInstall));
        StatisticsTracker.sendEvent19999("Page_CNHome", "boot_to_click_record", properties);
    }

}
