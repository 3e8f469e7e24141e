/* Stand-in for the mPaaS log context: the context it was given, and the client events and
 * business parameters it is handed, kept in memory (no log server here). */
package com.alipay.mobile.common.logging.api;

import android.content.Context;

public interface LogContext {

    Context getApplicationContext();

    /** The product id the logs are filed under: here the app's package name. */
    String getProductId();

    void notifyClientEvent(String event, Object param);

    void putBizExternParams(String key, String value);

    void flush(boolean sync);
}
