/*
 * Decides from remote config switches and locally stored flags whether the splash ad SDK and RTB
 * ads may run, and works out how long to wait for an RTB ad. getRtbAdWaitTimeout first asks the
 * adSplashConfigComponent action for a timeout. If that gives no positive value, it falls back to
 * a config value. isRtbAdEnable treats a negative timeout as disabled.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class MmAdSdkUtil {
    public static transient volatile IpChange $ipChange;
    public static final String COMPONENT_NAME = "adSplashConfigComponent";
    public static final String GET_RTB_TIMEOUT_ACTION = "rtbTimeoutAction";
    public static final long DEFAULT_WAIT_TIME = 1000;
    public static final String RTB_TIMEOUT_KEY = "rtbTimeout";
    public static final String TAG = "MmAdSdkUtil";

    public static boolean isMmSdkEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("15af001e", new Object[0])).booleanValue();
        }
        // Enabled only when the config value is exactly "true" ("true" is the default passed in)
        // and the mm_ad_sdk_safemode flag is unset or false.
        String switchFromOrange = OrangeConfigManager.getInstance().getConfig("home",
                "splash_mm_sdk_switch", "true");
        boolean open = SharedPreUtils.getInstance()
                .getBooleanStorage("mm_ad_sdk_safemode", false) == false;
        return !TextUtils.isEmpty(switchFromOrange)
                && "true".equals(switchFromOrange) && open;
    }

    /**
     * 穿山甲初始化时的安全模式
     */
    public static boolean isCsjCauseInitSafeMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("923ce484", new Object[0])).booleanValue();
        }
        // Reads the stored flag only, default false; nothing in this class sets it.
        return SharedPreUtils.getInstance().getBooleanStorage(SharedPreUtils
                .CSJ_AD_SDK_SAFEMODE_SP, false);
    }

    /**
     * 美数初始化时的安全模式
     */
    public static boolean isMsCauseInitSafeMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("9dd86484", new Object[0])).booleanValue();
        }
        return SharedPreUtils.getInstance().getBooleanStorage(SharedPreUtils
                .MS_AD_SDK_SAFEMODE_SP, false);
    }

    public static boolean isRtbAdEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("de2b7907", new Object[0])).booleanValue();
        }
        String switchFromOrange = OrangeConfigManager.getInstance().getConfig("advertise",
                "low_score_device_can_use_rtb", "true");
        // When low-score devices may use RTB, only the timeout decides. Otherwise the stored
        // oldDeviceScore (default 60) must also exceed 30, so a score of 30 disables RTB and 31
        // allows it.
        if (TextUtils.equals("true", switchFromOrange)) {
            return getRtbAdWaitTimeout() >= 0;
        }
        int deviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        return getRtbAdWaitTimeout() >= 0 && deviceScore > 30;
    }

    public static long getRtbAdWaitTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("33f413fa", new Object[0])).longValue();
        }
        long time = DEFAULT_WAIT_TIME;
        try {
            ComponentAction action = ComponentAction.Companion.obtainBuilder(COMPONENT_NAME)
                    .setActionName(GET_RTB_TIMEOUT_ACTION).build();
            // Only a positive value from the component is returned. A null, zero or negative
            // value, a null action or any exception while building or running the action all fall
            // through to the config lookup.
            if (action != null) {
                Long t = action.doAction().getDataItem(RTB_TIMEOUT_KEY, DEFAULT_WAIT_TIME);
                if (t != null) {
                    if (t > 0) {
                        MilavanLog.i("splash_ads", "enter new  getRtbAdWaitTimeout " +
                                "time=" + t);
                        return t;
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "getRtbAdWaitTimeout error", e.getMessage());
        }

        // The fallback parses splash_rtb_ad_switch as a long, with "1000" passed as the default.
        // An unparsable value leaves time at DEFAULT_WAIT_TIME. A value of "-1" yields -1, which
        // makes isRtbAdEnable return false.
        String configValue = OrangeConfigManager.getInstance().getConfig("home",
                "splash_rtb_ad_switch", String.valueOf(DEFAULT_WAIT_TIME));

        try {
            time = Long.parseLong(configValue);
        } catch (Throwable t) {

        }
        MilavanLog.i("splash_ads", "enter default getRtbAdWaitTimeout time=" + time);

        return time;
    }

}
