/* Stand-in for the mini-app SDK's multi-process check: the container here always runs in the
 * app's own process. */
package com.taobao.windmill;

public class WMLMultiProcessUtils {

    public static boolean isMultiProcess() {
        return false;
    }
}
