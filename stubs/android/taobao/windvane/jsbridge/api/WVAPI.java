/* Stand-in for WindVane's built-in API plug-ins: none ship here, so setup registers nothing; the
 * app's own plug-ins are those it registers with WVPluginManager. */
package android.taobao.windvane.jsbridge.api;

public class WVAPI {

    private static boolean setUp;

    public static void setup() {
        setUp = true;
    }

    public static boolean isSetUp() {
        return setUp;
    }
}
