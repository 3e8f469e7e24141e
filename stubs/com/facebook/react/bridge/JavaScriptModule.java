/* Stand-in for React Native's marker of a JS module that Java calls. */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
