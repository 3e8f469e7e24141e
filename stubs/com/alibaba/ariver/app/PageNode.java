/* Stand-in for the mini-app kernel's page node: a page of an app, its path and parameters; a new
 * page becomes the page its app shows. */
package com.alibaba.ariver.app;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;

public class PageNode implements Page {

    private final App app;
    private final String pagePath;
    private final Bundle startParams;
    private final Bundle sceneParams;
    private com.alibaba.ariver.engine.api.Render render;
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_ID = new java.util.concurrent.atomic.AtomicInteger(1);
    private final int pageId = NEXT_ID.getAndIncrement();

    public PageNode(App app, String pagePath, Bundle startParams, Bundle sceneParams) {
        this.app = app;
        this.pagePath = pagePath;
        this.startParams = startParams != null ? startParams : new Bundle();
        this.sceneParams = sceneParams != null ? sceneParams : new Bundle();
        if (app instanceof AppNode) {
            ((AppNode) app).setActivePage(this);
        }
    }

    @Override
    public App getApp() {
        return app;
    }

    @Override
    public Bundle getStartParams() {
        return startParams;
    }

    @Override
    public Bundle getSceneParams() {
        return sceneParams;
    }

    @Override
    public String getPageURI() {
        return pagePath;
    }

    @Override
    public String getOriginalURI() {
        return pagePath;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public com.alibaba.ariver.engine.api.Render getRender() {
        return render;
    }

    public void setRender(com.alibaba.ariver.engine.api.Render render) {
        this.render = render;
    }

    @Override
    public PageContext getPageContext() {
        return null;
    }
}
