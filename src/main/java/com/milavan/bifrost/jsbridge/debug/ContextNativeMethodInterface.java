package com.milavan.bifrost.jsbridge.debug;

import java.util.Map;

/**
 * A native method that a remote debugger calls with its arguments; returns the answer.
 */
public interface ContextNativeMethodInterface {

    Map ContextNativeMethodCallback(Map param);
}
