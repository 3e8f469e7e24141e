package com.milavan.wireless.cnprefetch.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnprefetch.TScheduleInitialize;

/**
 * Helpers of the schedule: the main process check, the render configs and key/value text.
 */
public class TScheduleUtils {

    /**
     * True in the process named by the data provider's main process key (the package name when it
     * gives none).
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String mainKey = TScheduleInitialize.getMainProcessKey();
        if (TextUtils.isEmpty(mainKey)) {
            mainKey = context.getPackageName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return mainKey.equals(info.processName);
            }
        }
        return true;
    }

    /**
     * Keeps the render configs (H5, mini app, PHA, and which of them run in several processes) with
     * the other switches; a null value leaves the kept one.
     */
    public static void updateRenderConfigs(String renderH5, String renderMini, String renderPha, String multiProcessH5, String multiProcessMini) {
        put("render_h5", renderH5);
        put("render_mini", renderMini);
        put("render_pha", renderPha);
        put("multi_process_h5", multiProcessH5);
        put("multi_process_mini", multiProcessMini);
    }

    private static void put(String key, String value) {
        if (value != null) {
            TScheduleSwitchCenter.localConfigs.put(key, value);
        }
    }

    /**
     * The pairs key1, value1, key2, value2... as a JSON object text.
     */
    public static String toJsonString(String... keyValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            object.put(keyValues[i], keyValues[i + 1]);
        }
        return object.toJSONString();
    }
}
