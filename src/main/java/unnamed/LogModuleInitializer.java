package unnamed;

import android.content.Context;

/**
 * The last step of TLog's setup: the remote log commands (log upload, TLog switch, trace,
 * real-time strategy, service calls) get their handlers.
 */
public class LogModuleInitializer {

    public static void init(Context context) {
        CommandDispatcher.getInstance().init();
    }
}
