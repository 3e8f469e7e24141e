/*
 * Sends messages given to its two a overloads into SdkLogger: a lone message at debug level, and a
 * message with a throwable at error level.
 */
package com.mobile.auth.gatewayauth.cucc;

import com.mobile.auth.gatewayauth.utils.SdkLogger;
import com.unicom.xiaowo.login.b_2;

final class CuccLogListener implements b_2 {
    final CuccTokenProvider provider;

    CuccLogListener(CuccTokenProvider client) {
        this.provider = client;
    }

    @Override
    public final void a(String s) {
        SdkLogger.logDebug(s);
    }

    @Override
    public final void a(String s, Throwable throwable) {
        SdkLogger.logError(s);
        // The stack trace is printed only when a throwable was actually passed.
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
