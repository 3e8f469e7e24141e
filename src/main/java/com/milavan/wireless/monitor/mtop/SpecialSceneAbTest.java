/*
 * Decides once whether the current user is in the special scene. The total switch in cn_ab_test
 * must be "1", and either the availability check in AppUtils passes or the user id appears in
 * special_uid_list. The answer is cached in a static field, so later calls skip the config reads.
 */
package com.milavan.wireless.monitor.mtop;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;

public class SpecialSceneAbTest {
    public static transient volatile IpChange $ipChange;

    /**
     * 0 means not yet computed, 1 means in the scene and 2 means out; only 0 triggers a fresh
     * evaluation.
     */
    private static int abTestResult = 0;

    public static boolean isSpecialScene() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("822a311b", new Object[0]);
        }
        if (abTestResult == 0) {
            // The operators short-circuit, so a switch that is off yields 2 without any further
            // checks, and the uid list is read only when the availability check fails.
            abTestResult = isTotalSwitchOn() && (isAliLangAvailable() || isSpecialUser()) ? 1 : 2;
        }
        return abTestResult == 1;
    }

    private static boolean isTotalSwitchOn() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (java.lang.Boolean) ipChange.ipc$dispatch("8270a6a0", new Object[0]);
        }
        String config = OrangeConfigHelper.getInstance().getConfig("cn_ab_test", "special_scene_total_switch", "1");
        return TextUtils.equals("1", config);
    }

    private static boolean isAliLangAvailable() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (java.lang.Boolean) ipChange.ipc$dispatch("827ebe21", new Object[0]);
        }
        return AppUtils.isAliLangAvailable(MilavanApplication.getInstance());
    }

    private static boolean isSpecialUser() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (java.lang.Boolean) ipChange.ipc$dispatch("828cd5a2", new Object[0]);
        }
        String config = OrangeConfigHelper.getInstance().getConfig("cn_ab_test", "special_uid_list", "");
        if (!TextUtils.isEmpty(config)) {
            // Ids are split on commas and compared exactly, so spaces around an id prevent a
            // match; for example, "1, 2" does not match user "2".
            String[] uidArr = config.split(",");
            for (String uid : uidArr) {
                if (TextUtils.equals(uid, RuntimeUtils.getInstance().getUserId())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
