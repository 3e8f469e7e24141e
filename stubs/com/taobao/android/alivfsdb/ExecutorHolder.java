/* Stand-in for the database SDK's callback executor: one thread on which results of requests run
 * inside a transaction are handed to their callbacks. */
package com.taobao.android.alivfsdb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    private static final ExecutorHolder INSTANCE = new ExecutorHolder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
