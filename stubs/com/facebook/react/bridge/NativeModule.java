/* Stand-in for React Native's native module: a named object whose exported methods JS calls. */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    void onCatalystInstanceDestroy();
}
