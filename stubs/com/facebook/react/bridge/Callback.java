/* Stand-in for React Native's JS callback: what a module hands back to the page. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
