/* Stand-in for the Pissarro download adapter's request: the context and the URL to fetch. */
package com.taobao.android.pissarro.adaptive.download;

import android.content.Context;

public class Options {
    private final Context context;
    private final String url;

    public Options(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }
}
