// Stand-in for Meizu's open id SDK (com.meizu.flyme.openidsdk), under its short class name: this
// machine is no Meizu phone, so the id service is not supported and there is no OAID.
package com.meizu.flyme.openidsdk;

import android.content.Context;

public class c {
    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
