/*
 * Implements ILogger by passing each level straight to android.util.Log with the same tag and
 * message. Debug messages tagged INIT_SCHEDULER are also collected into BootTime.bootLog, so the
 * boot log holds only the scheduler's own debug lines.
 */
package com.milavan.wireless.components.init.Initscheduler.commonimpl;

import android.util.Log;

import com.alibaba.android.common.ILogger;
import com.milavan.wireless.BootTime;

public class Logger implements ILogger {
    @Override
    public void logd(String s, String s1) {
        Log.d(s, s1);
        try {
            // Only INIT_SCHEDULER messages are also appended to BootTime.bootLog, with every
            // "com.milavan.wireless" removed and one line per message.
            if (s.equals("INIT_SCHEDULER")) {
                s1 = s1.replace("com.milavan.wireless", "");
                BootTime.bootLog.append(s1 + "\n");
            }
        } catch (Exception e) {
            // Any exception from the tag check, the replace or the append is logged at error level
            // under the same tag and is not passed on to the caller, so debug logging cannot break
            // initialisation.
            Log.e(s,e.getMessage());
        }
    }

    @Override
    public void logi(String s, String s1) {
        Log.i(s, s1);
    }

    @Override
    public void logw(String s, String s1) {
        Log.w(s, s1);
    }

    @Override
    public void loge(String s, String s1) {
        Log.e(s, s1);
    }

    @Override
    public void loge(String s, String s1, Exception e) {
        Log.e(s, s1, e);
    }
}
