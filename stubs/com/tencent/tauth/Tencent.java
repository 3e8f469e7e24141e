// Stand-in for the QQ open SDK (com.tencent.tauth), in the call forms the app uses. There is no QQ
// app on this host, so every share ends in the listener's error with QQ's "not installed" code.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** QQ's error code for a device without QQ. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    /** An instance for the app id (the SDK's createInstance). */
    public static Tencent a(String appId, Context context) {
        return new Tencent(appId, context == null ? null : context.getApplicationContext());
    }

    public static Tencent createInstance(String appId, Context context) {
        return a(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        a(activity, params, listener);
    }

    /** The result of a QQ activity handed to the listener; none is ever started here. */
    public static boolean handleResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Share to QQ. */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** Share to Qzone. */
    public void b(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** The result of a QQ activity started for a share; none is ever started here. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.a(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", appId));
        }
    }
}
