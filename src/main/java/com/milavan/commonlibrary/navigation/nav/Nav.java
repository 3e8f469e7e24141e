package com.milavan.commonlibrary.navigation.nav;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.milavan.commonlibrary.router.Router;

/**
 * Opens the page that a navigation url names, with extras (also given as params) and a request
 * code; the Router under the name the library's pages call it by.
 */
public class Nav {

    private final Router router;

    private Nav(Context context) {
        this.router = Router.from(context);
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public Nav withExtras(Bundle bundle) {
        router.withExtras(bundle);
        return this;
    }

    public Nav params(Bundle bundle) {
        return withExtras(bundle);
    }

    public Nav forResult(int requestCode) {
        router.forResult(requestCode);
        return this;
    }

    public boolean toUri(String uri) {
        return router.toUri(uri);
    }

    public boolean toUri(Uri uri) {
        return router.toUri(uri);
    }
}
