// Stand-in for DinamicX (template renderer): the engine's exception report under its short name; logs it.
package com.taobao.android.dinamicx.exception;

import android.util.Log;

public class a_2 {
    public static void s(Throwable throwable) {
        if (throwable != null) {
            Log.e("DinamicX", "exception", throwable);
        }
    }
}
