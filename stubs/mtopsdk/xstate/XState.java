// Stand-in for the maker's backend gateway SDK (mtopsdk): the SDK's shared state values (device and
// security tokens), kept as set.
package mtopsdk.xstate;

import java.util.concurrent.ConcurrentHashMap;

public class XState {

    private static final ConcurrentHashMap<String, String> VALUES = new ConcurrentHashMap<String, String>();

    public static void setValue(String key, String value) {
        if (key != null && value != null) {
            VALUES.put(key, value);
        }
    }

    /** Whether the app is in the background: the value kept under "AppBackground" (f is the form the code calls). */
    public static boolean f() {
        return Boolean.parseBoolean(getValue("AppBackground"));
    }

    public static String getValue(String key) {
        return key == null ? null : VALUES.get(key);
    }
}
