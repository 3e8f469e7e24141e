// Stand-in for the maker's performance-monitor logger switch (com.taobao.monitor.logger.b, an
// obfuscated name that the app calls): keeps the debug flag.
package com.taobao.monitor.logger;

public class b {
    private static volatile boolean debug = false;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }
}
