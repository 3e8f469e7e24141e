/* Stand-in for the Paladin game engine's app settings: no settings server here, so each setting
 * has its off value (a memory baseline of 0 turns the dangerous-memory check off). */
package com.alipay.mobile.paladin.core.utils;

public class PaladinAppConfig {

    private static final PaladinAppConfig INSTANCE = new PaladinAppConfig();

    public static PaladinAppConfig getInstance() {
        return INSTANCE;
    }

    public int getmDangerousMemoryBaseline() {
        return 0;
    }

    public boolean isEnableAsyncRender(String appId) {
        return false;
    }

    public boolean getEnableNativeLoadImage() {
        return false;
    }
}
