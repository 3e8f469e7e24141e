/* Stand-in for React Native's handler of a module call that threw. */
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
