package com.milavan.bifrost.jsbridge.debug;

/**
 * Told when a remote debugging session changes state, with the debugger's URL.
 */
public interface ContextDebugStateChangeInterface {

    void ContextDebugStateChangeCallback(ContextDebugState state, String URL);
}
