/*
 * Logger returned by ServiceFactory for common_logger; it sends each message to Log.d.
 */
package unnamed;

import android.util.Log;

public class LogdLogger implements Logger {
    @Override
    public void logd(String tag, String message) {
        Log.d(tag, message);
    }
}
