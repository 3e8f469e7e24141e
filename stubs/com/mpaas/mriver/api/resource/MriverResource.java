/* Stand-in for the mini-app kernel (a host program): its store of downloaded app packages; no package is ever downloaded here, so there is nothing to delete. */
package com.mpaas.mriver.api.resource;

public class MriverResource {

    /** Removes the stored package of appId, so the next start fetches it again: none is stored. */
    public static void deleteApp(String appId) {
    }
}
