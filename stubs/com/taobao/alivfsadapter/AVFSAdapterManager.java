// Stand-in for the maker's file-cache adapter (com.taobao.alivfsadapter): keeps the context it is
// initialized with.
package com.taobao.alivfsadapter;

import android.app.Application;
import android.content.Context;

public class AVFSAdapterManager {

    private static final AVFSAdapterManager INSTANCE = new AVFSAdapterManager();

    private volatile Context context;

    public static AVFSAdapterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void ensureInitialized(Application application) {
        if (context == null) {
            context = application;
        }
    }
}
