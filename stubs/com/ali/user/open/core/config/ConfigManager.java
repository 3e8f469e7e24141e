// Stand-in for the account-link SDK's settings (com.ali.user.open): keeps which app key index the
// SDK signs with, per environment kind, as the app sets it before init.
package com.ali.user.open.core.config;

public class ConfigManager {
    private static volatile int onlineAppKeyIndex;
    private static volatile int dailyAppKeyIndex;

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }
}
