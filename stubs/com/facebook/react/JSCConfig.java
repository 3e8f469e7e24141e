/* Stand-in for React Native's JS engine configuration (no engine runs here). */
package com.facebook.react;

public interface JSCConfig {
    JSCConfig EMPTY = new JSCConfig() {
    };
}
