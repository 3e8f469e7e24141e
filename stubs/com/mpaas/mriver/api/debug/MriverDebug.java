/* Stand-in for the mini-app kernel (a host program): its debug entry: scanning a debug code needs the maker's tools, which are not here. */
package com.mpaas.mriver.api.debug;

import android.app.Activity;
import android.net.Uri;

public class MriverDebug {

    public static boolean debugAppByScan(Activity activity) {
        return false;
    }

    private static String wssHost;

    /** The debug proxy's address: kept, nothing connects to it. */
    public static void setWssHost(String host) {
        wssHost = host;
    }

    /** A debug code's URI: starting a debug session needs the maker's tools, so none starts. */
    public static boolean debugAppByUri(Activity activity, Uri uri) {
        return false;
    }
}
