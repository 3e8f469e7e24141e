package com.milavan.bifrost.jsbridge.thread;

/**
 * Where the bridge runs a native method that JS calls: on the JS thread, or on a background thread.
 */
public enum HybridExecuteThreadType {
    JS_THREAD,
    BACKGROUND_THREAD
}
