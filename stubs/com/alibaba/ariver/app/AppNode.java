/* Stand-in for the mini-app kernel's app node: an app of the kernel's page tree, with its start
 * parameters, the data kept for it by type and the page it shows (the last page made for it). */
package com.alibaba.ariver.app;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.RVEngine;

import java.util.HashMap;
import java.util.Map;

public class AppNode implements App {

    private String appId;
    private Bundle startParams = new Bundle();
    private Bundle sceneParams = new Bundle();
    private Page activePage;
    private int pageCount;
    private boolean exited;
    private final Map<Class<?>, Object> data = new HashMap<Class<?>, Object>();

    public AppNode() {
    }

    public AppNode(String appId, Bundle startParams, Bundle sceneParams) {
        this.appId = appId;
        if (startParams != null) this.startParams = startParams;
        if (sceneParams != null) this.sceneParams = sceneParams;
    }

    @Override
    public String getAppId() {
        return appId;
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
    public Page getActivePage() {
        return activePage;
    }

    void setActivePage(Page page) {
        activePage = page;
        pageCount++;
    }

    @Override
    public boolean isFirstPage() {
        return pageCount <= 1;
    }

    @Override
    public void exit() {
        exited = true;
        activePage = null;
    }

    public boolean isExited() {
        return exited;
    }

    @Override
    public <T> T getData(Class<T> type) {
        Object value = data.get(type);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public <T> void setData(Class<T> type, T value) {
        data.put(type, value);
    }

    @Override
    public RVEngine getEngineProxy() {
        return null;
    }

    @Override
    public AppContext getAppContext() {
        return null;
    }
}
