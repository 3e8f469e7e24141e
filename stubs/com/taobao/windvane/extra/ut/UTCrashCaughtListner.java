/* Stand-in for WindVane's crash listener: adds the web pages open at a crash to the report; no
 * UC core runs here, so it adds nothing. */
package com.taobao.windvane.extra.ut;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

public class UTCrashCaughtListner implements IUTCrashCaughtListener {

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        return new HashMap<>();
    }
}
