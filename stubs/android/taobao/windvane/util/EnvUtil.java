/* Stand-in for WindVane's environment flags: keeps the debug flag the app sets. */
package android.taobao.windvane.util;

public class EnvUtil {

    private static boolean debug;

    public static boolean isAppDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }
}
