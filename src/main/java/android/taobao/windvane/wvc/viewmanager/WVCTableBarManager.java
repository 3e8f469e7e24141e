/*
 * Manages nodes named "TabBar". Creation applies style and data and then runs node.onCSSLayout, so
 * the tab bar is set up before it is returned. Hierarchy building and layout are empty. applyStyle
 * adds active-style parsing from the node's attrs on top of the base style step.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.view.tablebar.WVCTableBar;

public class WVCTableBarManager extends WVCViewGroupManager<WVCTableBar> {
    @Override
    public void createViewHierarchy(WVCTableBar parent, WVCCSSNode parentNode,WVCRenderEngine renderEngine) {
    }

    @Override
    public WVCTableBar createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine renderEngine) {
        WVCTableBar view = new WVCTableBar(context, node, renderEngine);
        // Style and data go in before node.onCSSLayout, the same order WVCRootViewManager uses for
        // its direct child.
        applyStyle(view, node);
        bindData(view, node);
        node.onCSSLayout();
        return view;
    }

    @Override
    public void layout(WVCTableBar parent, WVCCSSNode cssNode) {
    }

    @Override
    public void bindData(WVCTableBar view, WVCCSSNode node) {
        super.bindData(view, node);
    }

    @Override
    public void applyStyle(WVCTableBar view, WVCCSSNode node) {
        super.applyStyle(view, node);
        // Runs after the base style step and reads the node's raw attrs map directly.
        view.parseActiveStyle(node.attrs.attrs);
    }

    @Override
    public String getName() {
        return "TabBar";
    }
}
