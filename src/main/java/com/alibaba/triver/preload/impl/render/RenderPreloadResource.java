package com.alibaba.triver.preload.impl.render;

import com.alibaba.triver.triver_render.render.WMLTRWebView;

/**
 * Holds a preloaded WMLTRWebView with its load time and an integer state that is set after
 * construction.
 */
public class RenderPreloadResource {
    private WMLTRWebView webView;
    private String url;
    private long loadTime;
    private int state;

    public RenderPreloadResource(WMLTRWebView webView, long loadTime) {
        this.webView = webView;
        this.loadTime = loadTime;
    }

    public WMLTRWebView getWebView() {
        return webView;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setState(int state){
        this.state = state;
    }

    public int getState(){
        return state;
    }

    /**
     * Destroy errors are printed and swallowed, and the reference is cleared either way.
     * getWebView then returns null, and a second call does nothing.
     */
    public void destroyWebView() {

        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView = null;
    }

    public String getUrl() {
        return url;
    }
}
