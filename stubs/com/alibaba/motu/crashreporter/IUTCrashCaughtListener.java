// Stand-in for the maker's crash reporter SDK (com.alibaba.motu.crashreporter): asked for extra
// data when a crash is caught.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
