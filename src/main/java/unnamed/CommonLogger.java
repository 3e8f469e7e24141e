/*
 * Logger that writes each message to the Android log at debug level.
 */
package unnamed;

import android.util.Log;

public class CommonLogger implements Logger {
    @Override
    public void logd(String tag, String message) {
        Log.d(tag, message);
    }
}
