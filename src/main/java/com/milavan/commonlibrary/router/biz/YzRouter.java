package com.milavan.commonlibrary.router.biz;

import android.content.Context;

import com.milavan.commonlibrary.router.Router;

/**
 * The app's Router under the name the station pages use.
 */
public final class YzRouter {

    private YzRouter() {
    }

    public static Router from(Context context) {
        return Router.from(context);
    }
}
