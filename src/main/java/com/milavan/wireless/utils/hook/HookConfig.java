package com.milavan.wireless.utils.hook;

import com.milavan.log.MilavanLog;
import com.taobao.orange.OrangeConfig;

/**
 * The remote switch of the start-activity hook: checked after start-up, it installs the hook
 * when the switch is on and it is not yet installed.
 */
public class HookConfig {

    public static boolean isHookEnabled() {
        return !"false".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("common", "start_activity_hook_enable", "true"));
    }

    public static void checkHookConfig() {
        if (isHookEnabled() && !StartActivityHookUtils.isHooked()) {
            MilavanLog.i("HookConfig", "start activity hook on");
            StartActivityHookUtils.hookStartActivity();
        }
    }
}
