/*
 * Reads on/off switches from the "package" config group, and a switch is on only when its value is
 * exactly "true".
 */
package com.milavan.wireless.utils;

import unnamed.LynxConfigManager;

public class LynxConfigInitDataUtils {

    private static final String TRUE_FLAG = "true";

    public static boolean getPackageListHelpPickUpSwitch() {
        // Defaults to "", so this switch is off when the key is missing.
        String switchString = LynxConfigManager.getInstance().getConfig("package", "package_list_find_someone_pickup", "");
        return TRUE_FLAG.equals(switchString);
    }

    public static boolean getHomePageShowNewPackageSwitch() {
        // Defaults to "true", so this switch is on when the key is missing.
        String switchString = LynxConfigManager.getInstance().getConfig("package", "homepage_loadNewPakcageList_4721", "true");
        return TRUE_FLAG.equals(switchString);
    }

}
