/* Stand-in for the tiny canvas renderer (a GPU canvas engine): one plain view per canvas id, sized
 * as the page asks; the draw commands and messages a page sends are kept for that canvas (no
 * drawing happens here), and rendering pauses and resumes with the page. */
package com.alibaba.mobile.tinycanvas.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmbedCanvas {

    private final Context context;
    private final Map<String, Object> params;
    private final TinyCanvasWidget widget = new TinyCanvasWidget();
    private final Map<String, View> views = new HashMap<>();
    private final List<JSONObject> renderData = new ArrayList<>();
    private final Map<String, List<JSONObject>> messages = new HashMap<>();
    private boolean paused;
    private boolean destroyed;

    public EmbedCanvas(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    public TinyCanvasWidget getTinyCanvasWidget() {
        return widget;
    }

    /** The view of the canvas named by "viewId", made once, at the "width" and "height" given. */
    public View getView(Map<String, Object> viewParams) {
        String viewId = String.valueOf(viewParams.get("viewId"));
        View view = views.get(viewId);
        if (view == null) {
            view = new View(context);
            views.put(viewId, view);
        }
        int width = toInt(viewParams.get("width"));
        int height = toInt(viewParams.get("height"));
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
        if (data != null) renderData.add(data);
    }

    public void onReceivedMessage(String viewId, JSONObject data, BridgeCallback callback) {
        List<JSONObject> list = messages.get(viewId);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(viewId, list);
        }
        list.add(data);
    }

    public void onWebViewPause() {
        paused = true;
    }

    public void onWebViewResume() {
        paused = false;
    }

    public void onWebViewDestory() {
        destroyed = true;
        views.clear();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public List<JSONObject> getRenderData() {
        return renderData;
    }

    private static int toInt(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? ViewGroup.LayoutParams.WRAP_CONTENT : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
