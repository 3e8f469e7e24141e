// Stand-in for the maker's downloader SDK: the process-wide RequestQueue, made by a(context, config).
package com.taobao.downloader.api;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();
    private volatile RequestQueue queue;

    public static b bHB() {
        return INSTANCE;
    }

    public synchronized void a(Context context, c config) {
        if (queue == null) {
            queue = new RequestQueue(context, config);
            queue.start();
        }
    }

    public RequestQueue bHC() {
        return queue;
    }
}
