// Stand-in for the Alimama ad SDK's component renderer base: a renderer turns one component of an
// ad creative (its JSON) into a view and hands it to the listener. The host that lays out the
// creative gives each renderer its context, render config (screen density, the navigator that
// opens click URLs), namespace, pid, component id and type, and layout params through init.
package com.taobao.alimama.component.render;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

public abstract class AbsComponentRender {

    /** Told when a component's view is ready: the component id, the view and its view id. */
    public interface OnRenderListener {
        void onRenderComplete(String componentId, View view, int viewId);
    }

    /** Opens a click URL of an ad in the host app. */
    public interface Navigator {
        void navTo(String namespace, String pid, String url, Bundle extras);
    }

    /** What the host renders with: the screen density (dp to px) and its navigator. */
    public static class RenderConfig {
        public float density = 1f;
        public Navigator navigator;
    }

    protected Context mContext;
    protected RenderConfig renderConfig = new RenderConfig();
    protected String namespace;
    protected String pid;
    protected String componentId;
    /** The component's key as some renderers report it: its id. */
    protected String componentKey;
    protected String componentType;
    /** The config an image fetch is sized by: the render config. */
    protected RenderConfig imageConfig = renderConfig;
    protected FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public void init(Context context, RenderConfig renderConfig, String namespace, String pid,
                     String componentId, String componentType, FrameLayout.LayoutParams layoutParams) {
        this.mContext = context;
        if (renderConfig != null) {
            this.renderConfig = renderConfig;
        } else if (context != null) {
            this.renderConfig.density = context.getResources().getDisplayMetrics().density;
        }
        this.namespace = namespace;
        this.pid = pid;
        this.imageConfig = this.renderConfig;
        this.componentId = componentId;
        this.componentKey = componentId;
        this.componentType = componentType;
        if (layoutParams != null) {
            this.layoutParams = layoutParams;
        }
    }

    public abstract void render(Context context, JSONObject data, OnRenderListener renderListener);

    /** The view id the rendered view is found by; none unless the renderer names one. */
    protected int getComponentId() {
        return View.NO_ID;
    }

    /** The view id reported with the rendered view, as getComponentId. */
    protected int getRenderInfo() {
        return getComponentId();
    }
}
