/*
 * Manages nodes named "SideBar" with the inherited frame-layout behaviour for hierarchy, layout,
 * events and node passes. Creation differs: the new side bar gets style and data applied and its
 * node gets onCSSLayout before the view is returned.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.view.WVCFrameLayout;
import android.taobao.windvane.wvc.view.sideBar.WVCSideBar;

public class WVCSideBarManager extends WVCFrameLayoutManager{

    @Override
    public WVCFrameLayout createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine renderEngine) {
        WVCSideBar sideBar = new WVCSideBar(context, node, renderEngine);
        // Runs during creation, before callers such as createViewHierarchy append the side bar's
        // children.
        applyStyle(sideBar,node);
        bindData(sideBar,node);
        node.onCSSLayout();
        return sideBar;
    }

    @Override
    public String getName() {
        return "SideBar";
    }
}
