/* Stand-in for the tiny canvas renderer's settings: no settings server, so every app draws with the default backend. */
package com.alipay.mobile.tinycanvas.config;

public class CanvasConfigService {

    public enum CanvasBackend {
        DEFAULT
    }

    public static CanvasBackend getCanvasBackendConfig(String appId) {
        return CanvasBackend.DEFAULT;
    }
}
