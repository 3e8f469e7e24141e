package com.milavan.wireless.express.data;

import android.support.v4.app.Fragment;

/**
 * A tab's fragment kept by the express page, with the tab's key, page and ad tracking arguments.
 */
public class ExpressFragmentCache {
    public String key;
    public String url;
    public String utLdArgs;
    public Fragment fragment;

    public ExpressFragmentCache(String key, String url, String utLdArgs, Fragment fragment) {
        this.key = key;
        this.url = url;
        this.utLdArgs = utLdArgs;
        this.fragment = fragment;
    }
}
