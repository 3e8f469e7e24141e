/* Stand-in for the mini-app kernel (a host program): its debug entry: scanning a debug code needs the maker's tools, which are not here. */
package com.mpaas.mriver.api.debug;

import android.app.Activity;

public class MriverDebug {

    public static boolean debugAppByScan(Activity activity) {
        return false;
    }
}
