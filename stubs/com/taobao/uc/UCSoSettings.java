/* Stand-in for the UC core download settings: keeps the core URLs the app sets. */
package com.taobao.uc;

public class UCSoSettings {

    private static final UCSoSettings INSTANCE = new UCSoSettings();

    public String UC_CORE_URL_DEBUG_64;
    public String UC_CORE_URL_DEBUG_32;
    public String UC_CORE_URL_64;
    public String UC_CORE_URL_32;

    public static UCSoSettings getInstance() {
        return INSTANCE;
    }

    public UCSoSettings setUCCoreDebug64(String url) {
        UC_CORE_URL_DEBUG_64 = url;
        return this;
    }

    public UCSoSettings setUCCoreDebug32(String url) {
        UC_CORE_URL_DEBUG_32 = url;
        return this;
    }

    public UCSoSettings setUCCoreRelease64(String url) {
        UC_CORE_URL_64 = url;
        return this;
    }

    public UCSoSettings setUCCoreRelease32(String url) {
        UC_CORE_URL_32 = url;
        return this;
    }
}
