// Stand-in for the maker's common toolkit (tcommon) log: android.util.Log under the module's tag,
// messages in String.format form.
package com.taobao.tcommon.log;

import android.util.Log;

public class Logger {
    public static void w(String module, String fmt, Object... args) {
        String message = fmt;
        if (args != null && args.length > 0) {
            try {
                message = String.format(fmt, args);
            } catch (RuntimeException e) {
                message = fmt;
            }
        }
        Log.w(module, message);
    }
}
