package com.milavan.android.cnweexsdk.nav;

import android.content.Context;

import com.milavan.commonlibrary.router.Router;

/**
 * The app's Router under the name the Weex SDK's pages use.
 */
public final class Nav {

    private Nav() {
    }

    public static Router from(Context context) {
        return Router.from(context);
    }
}
