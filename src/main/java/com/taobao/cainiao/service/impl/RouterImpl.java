/*
 * Sends navigation requests through the app router: each overload starts from the given context,
 * optionally attaches extras and a request code, and always ends by calling toUri with the url.
 */
package com.taobao.cainiao.service.impl;

import android.content.Context;
import android.os.Bundle;

import com.milavan.commonlibrary.router.Router;
import com.taobao.cainiao.service.RouterService;

public class RouterImpl implements RouterService {
    @Override
    public void navigation(Context context, String url) {
        Router.from(context).toUri(url);
    }

    @Override
    public void navigation(Context context, String url, Bundle extra, int requestCode) {
        // Extras and the request code are set on the builder before toUri, the last call in the
        // chain.
        Router.from(context).withExtras(extra).forResult(requestCode).toUri(url);
    }

    @Override
    public void navigation(Context context, String url, Bundle extra) {
        Router.from(context).withExtras(extra).toUri(url);
    }
}
