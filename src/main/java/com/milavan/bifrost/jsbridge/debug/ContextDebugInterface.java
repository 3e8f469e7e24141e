package com.milavan.bifrost.jsbridge.debug;

import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;

/**
 * A remote debugger that runs a bridge's script instead of the local JS engine (loaded by name,
 * com.milavan.bifrost.debug.BifrostDebugManager, when a debug build ships it).
 */
public interface ContextDebugInterface {

    void start(String jsFileContent, JsBridgeWorkQueue workQueue, ContextDebugStateChangeInterface stateChange);

    void addMethod(String managerName, String methodName, ContextNativeMethodInterface method);
}
