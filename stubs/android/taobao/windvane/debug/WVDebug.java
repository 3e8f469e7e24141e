/* Stand-in for WindVane's debug support (android.taobao.windvane.debug): no debugger or debug
 * plug-ins ship here, so init only notes that it ran. */
package android.taobao.windvane.debug;

public class WVDebug {

    private static boolean inited;

    public static void init() {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }
}
