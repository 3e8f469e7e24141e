// Stand-in for the old security SDK's set-up (com.taobao.securityjni): keeps the global app key;
// there is no native security library to load.
package com.taobao.securityjni;

import android.content.ContextWrapper;

public class GlobalInit {
    private static volatile String sGlobalAppKey;

    public static void SetGlobalAppKey(String appKey) {
        sGlobalAppKey = appKey;
    }

    /** Would load the native library in the background; none ships, so there is nothing to load. */
    public static void GlobalSecurityInitAsyncSo(ContextWrapper context) {
    }
}
