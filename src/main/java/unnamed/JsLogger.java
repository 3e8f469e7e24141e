package unnamed;

import android.util.Log;

/**
 * The log of a script bridge: what its script logs goes to android.util.Log.
 */
public class JsLogger implements Logger {

    @Override
    public void logd(String tag, String message) {
        Log.d(tag, message);
    }
}
