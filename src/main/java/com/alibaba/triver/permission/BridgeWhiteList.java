/*
 * Checks bridge names against a fixed static list. The first time "remoteLog" is checked while
 * remote logging should be disabled, it is removed from the shared list. After that it stays
 * disallowed for the life of the process, even if the condition changes later.
 */
package com.alibaba.triver.permission;

import android.text.TextUtils;

import com.alibaba.triver.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BridgeWhiteList {
    private static List<String> whiteList = new ArrayList<>();
    static {
        whiteList.add("sendMtop");
        whiteList.add("remoteLog");
        whiteList.add("tyroRequest");
        whiteList.add("showRemoteDebugPanel");
        whiteList.add("showRemoteDebugMask");
        whiteList.add("needShowAuthSettingEntry");
    }

    public static boolean isAllowed(String bridgeName) {
        if(TextUtils.equals(bridgeName, "remoteLog") && whiteList.contains("remoteLog") &&  CommonUtils.shouldDisableRemoteLog()) {
            whiteList.remove("remoteLog");
        }
        return whiteList.contains(bridgeName);
    }
}
