/* Stand-in for the mini-app kernel's embedded native view base (an input, camera, map or canvas that
 * a page embeds): keeps the app, page and view id it is bound to; the page's web render is not
 * here, so an event the view sends is kept (sentEvents) and no answer comes back. */
package com.alibaba.ariver.integration.embedview;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseEmbedView implements IEmbedView {

    protected App mOuterApp;
    protected Page mOuterPage;
    protected String mViewId;
    protected Map<String, String> mParams;
    public final List<JSONObject> sentEvents = new ArrayList<JSONObject>();

    /** Binds the view to the page that embeds it, as the kernel does before onCreate. */
    public void bind(Page outerPage, String viewId) {
        mOuterPage = outerPage;
        mOuterApp = outerPage != null ? outerPage.getApp() : null;
        mViewId = viewId;
    }

    public Page getOuterPage() {
        return mOuterPage;
    }

    public String getViewId() {
        return mViewId;
    }

    public void onCreate(Map<String, String> params) {
        mParams = params;
    }

    public abstract View getView(int width, int height, String viewId, String type, Map<String, String> params);

    public void onParamChanged(String[] keys, String[] values) {
    }

    public void onReceivedMessage(String action, JSONObject data, BridgeCallback callback) {
    }

    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
    }

    public void onWebViewResume() {
    }

    public void onWebViewPause() {
    }

    public void onEmbedViewVisibilityChanged(int visibility) {
    }

    public void onAttachedToWebView() {
    }

    public void onDetachedToWebView() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public String getType() {
        return null;
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    protected void sendEvent(String event, JSONObject params, IEmbedCallback callback) {
        JSONObject sent = new JSONObject();
        sent.put("event", event);
        sent.put("viewId", mViewId);
        sent.put("data", params);
        synchronized (sentEvents) {
            sentEvents.add(sent);
        }
    }
}
