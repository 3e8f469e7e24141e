package unnamed;

import android.content.Context;

/**
 * Reports a mini app's failed gateway call (its open app key, the gateway's error code and the
 * API) to the container's log.
 */
public class MtopErrorReporter {

    public static void report(Context context, String appKey, String errorCode, String api) {
        Logger.e("Windmill", "mtop error", "appKey", appKey, "errorCode", errorCode, "api", api);
    }
}
