/* Stand-in for WindVane's Taobao JS API set: none of the maker's built-in APIs ship here, so
 * initJsApi registers nothing; the app's own plug-ins are those it registers itself. */
package android.taobao.windvane.extra.jsbridge;

public class TBJsApiManager {

    private static boolean initialized;

    public static void initJsApi() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
