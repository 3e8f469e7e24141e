/* Stand-in for the mini-app kernel (a host program): its store of downloaded app packages; no package is ever downloaded here, so there is nothing to delete. */
package com.mpaas.mriver.api.resource;

public class MriverResource {

    private static volatile boolean verify = true;

    /** Turns off the signature check of app packages: kept. */
    public static void disableVerify() {
        verify = false;
    }

    public static boolean isVerifyEnabled() {
        return verify;
    }

    /** Removes the stored package of appId, so the next start fetches it again: none is stored. */
    public static void deleteApp(String appId) {
    }
}
