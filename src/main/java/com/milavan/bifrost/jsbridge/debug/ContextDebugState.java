package com.milavan.bifrost.jsbridge.debug;

/**
 * The states a remote debugging session reports.
 */
public enum ContextDebugState {
    ContextDebugInitComplete,
    ContextDebugClosed
}
