// Stand-in for the Tencent YLH (GDT) ad SDK: no ad server here, so every load answers no fill.
package com.qq.e.comm.managers.setting;

import java.util.Map;

/** Keeps the settings the host gives. */
public class GlobalSetting {
    private static Map<String, String> extraUserData;
    private static Map<String, Boolean> agreeReadPrivacyInfo;
    private static int personalizedState;
    private static boolean enableCollectAppInstallStatus = true;

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData = data;
    }

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }
}
