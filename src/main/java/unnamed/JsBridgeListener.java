package unnamed;

/**
 * The client of a script bridge (JsBridge): told when the bridge has loaded its script and when a
 * call into the script failed. This client writes both to the app's log.
 */
public class JsBridgeListener {

    private static final String TAG = "JsBridge";

    public void onScriptLoaded(String errorTag) {
        AppLogger.i(TAG, "script loaded: " + errorTag);
    }

    public void onCallFailed(String module, String method, Throwable error) {
        AppLogger.e(TAG, "call " + module + "." + method + " failed", error);
    }
}
