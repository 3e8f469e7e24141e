/* Stand-in for the GCanvas renderer's log: to Android's log. */
package com.taobao.gcanvas.util;

import android.util.Log;

public class GLog {
    public static void i(String msg) {
        Log.i("GCanvas", String.valueOf(msg));
    }
}
