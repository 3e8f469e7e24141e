package com.milavan.wireless.components.hybrid.windvane.activity;

/**
 * What the next web page opens with, shared between the screen that opens it and the web view
 * activity: full screen and a local cover picture. reset() returns to the plain page.
 */
public class WebViewExtraConfig {

    private static final WebViewExtraConfig INSTANCE = new WebViewExtraConfig();

    private boolean fullScreen;
    private String localCover;

    public static WebViewExtraConfig getInstance() {
        return INSTANCE;
    }

    public synchronized boolean fullScreen() {
        return fullScreen;
    }

    public synchronized String getLocalCover() {
        return localCover;
    }

    public synchronized void reset() {
        fullScreen = false;
        localCover = null;
    }
}
