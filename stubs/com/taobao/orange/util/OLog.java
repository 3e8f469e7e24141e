// Stand-in for the config SDK's log (com.taobao.orange.util.OLog): a(flag) is its log switch, which
// the app sets in test and pre-release stages; kept, as there is no SDK log here to switch.
package com.taobao.orange.util;

public class OLog {
    private static volatile boolean enabled = true;

    public static void a(boolean flag) {
        enabled = flag;
    }
}
