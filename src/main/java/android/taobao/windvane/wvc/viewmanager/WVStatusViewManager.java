/*
 * Manager for "StatusView" nodes. It only creates a WVStatusView, passing it the node and engine,
 * and takes all property setters, click handling and layout from WVCViewManager.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.view.slider.WVStatusView;

public class WVStatusViewManager extends WVCViewManager<WVStatusView> {
    @Override
    public String getName() {
        return "StatusView";
    }

    @Override
    public WVStatusView createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine engine) {
        return new WVStatusView(context, node, engine);
    }
}
