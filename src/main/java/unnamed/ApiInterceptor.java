package unnamed;

import android.content.Context;

/**
 * Decides whether a mini app's call of a runtime API (module and API name, with its JSON
 * parameters) may go on.
 */
public interface ApiInterceptor {

    Result intercept(Context context, String runtimeId, String module, String apiName, String params);

    /** The decision: allowed, else the code and message handed back to the page. */
    class Result {
        public boolean allowed;
        public String errorCode;
        public String errorMsg;
    }
}
