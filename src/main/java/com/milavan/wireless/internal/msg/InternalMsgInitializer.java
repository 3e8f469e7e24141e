/*
 * Exposes one static entry point that starts the shared InternalMsgObserver singleton.
 */
package com.milavan.wireless.internal.msg;

import android.support.annotation.Keep;

@Keep
public final class InternalMsgInitializer {

    @Keep
    public static void init() {
        InternalMsgObserver.getInstance().init();
    }
}
