/* Stand-in for the Alipay pass SDK's dispatcher registry: one dispatcher that keeps the
 * application it was started with; there is no pass service behind it. */
package com.alipay.mypass.api;

import android.content.Context;

public class MYDispatcherManager {
    private static final MYDispatcherManager INSTANCE = new MYDispatcherManager();

    private final Dispatcher dispatcher = new Dispatcher();

    public static MYDispatcherManager getInstance() {
        return INSTANCE;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static class Dispatcher {
        private Context context;
        private Object config;

        public void init(Context context, Object config) {
            this.context = context;
            this.config = config;
        }
    }
}
