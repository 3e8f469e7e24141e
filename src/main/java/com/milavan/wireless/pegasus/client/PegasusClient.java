package com.milavan.wireless.pegasus.client;

import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.model.Result;

/**
 * The link-log SDK under the name its callers use: the one Pegasus instance and its track call.
 */
public class PegasusClient {

    /** The marker that starts the app's own information in a log's extra info. */
    public static final String APP_INFO_SEPARATOR = "app_info:";

    public static Pegasus getInstance() {
        return Pegasus.getInstance();
    }

    public static Result track(PegasusLog log) {
        return Pegasus.track(log);
    }
}
