package com.milavan.commonlibrary.navigation.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.net.e2e.HomeTabE2eData;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.List;

/**
 * The E2E source of the bottom tabs, used instead of the fixed-pit ad when
 * TabBarAdEntityStorage.isUserE2e() is true. Tabs are kept per version and user, in the same
 * SharedPreferences file as TabBarAdEntityStorage.
 */
public class TabBarAdEntityGetByE2e {
    private static final String TAG = "TabBarAdEntityGetByE2e";
    private static final String SP_FILE_NAME = "tab_bar_ad_entity";
    private static final String SP_KEY_PREFIX = "tab_bar_e2e_data";

    private TabBarAdEntityGetByE2e() {
    }

    private static String getSpKey(String version) {
        return SP_KEY_PREFIX + version + RuntimeUtils.getInstance().getUserId();
    }

    /**
     * Called by TabBarAdEntityStorage.getTabBarAdEntity with the version to load ("ELDER" in elder
     * mode). The stored tabs stay in place, and the requesting flag of TabBarAdEntityStorage is
     * cleared so the next call can run.
     */
    public static void request(String version) {
        MilavanLog.i(TAG, "request version=" + version + " cached=" + (getE2eData(version) != null));
        TabBarAdEntityStorage.getInstance().resetRequesting();
    }

    /**
     * Returns the tabs stored for this version and user, in order, or null when nothing is stored
     * or the content does not parse.
     */
    public static List<HomeTabE2eData> getE2eData(String version) {
        try {
            String content = SharedPreUtils.getInstance(SP_FILE_NAME).getStringStorage(getSpKey(version));
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            return JSON.parseArray(content, HomeTabE2eData.class);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "getE2eData e=" + e.getMessage());
            return null;
        }
    }
}
