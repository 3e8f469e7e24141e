package com.milavan.wireless.utils.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.router.Router;

/**
 * Opens the page that a navigation url names, with extras, flags and a request code; the Router
 * under the name the app's pages call it by.
 */
public class Nav {

    private final Router router;

    private Nav(Context context) {
        this.router = Router.from(context);
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    /**
     * From a fragment's page: the page is started from the fragment's activity, which gets a
     * result and hands it on to its fragments (as SendOrderActivity does).
     */
    public static Nav from(Fragment fragment) {
        return new Nav(fragment.getActivity());
    }

    public Nav withExtras(Bundle bundle) {
        router.withExtras(bundle);
        return this;
    }

    public Nav withFlags(int flags) {
        router.withFlags(flags);
        return this;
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
