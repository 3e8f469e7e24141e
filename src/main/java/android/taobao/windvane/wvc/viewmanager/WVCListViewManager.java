/*
 * Manages nodes named "TableView". It creates a list view with its vertical scrollbar hidden and
 * an adapter built from the same node and render engine, and binds the node to the view. Child
 * hierarchy building and event registration are left empty, so no child views are added through
 * the frame-layout path. Layout hands the height calculation to the list view itself.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.event.WVMotionEvent;
import android.taobao.windvane.wvc.view.tableview.WVCListView;
import android.taobao.windvane.wvc.view.tableview.WVCListViewAdapter;

import java.util.Map;

class WVCListViewManager extends WVCViewGroupManager<WVCListView> {

    @Override
    public WVCListView createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine renderEngine) {
        WVCListView view = new WVCListView(context, node, renderEngine);
        view.setVerticalScrollBarEnabled(false);
        WVCListViewAdapter adapter = new WVCListViewAdapter(context, node, renderEngine);
        // The adapter gets the same node and render engine as the view.
        view.setAdapter(adapter);

        node.bindWVCView(view);
        return view;
    }

    @Override
    public String getName() {
        return "TableView";
    }

    @Override
    public void createViewHierarchy(WVCListView parent, WVCCSSNode parentNode,
                                    WVCRenderEngine renderEngine) {
    }

    @Override
    public void registerEventListener(WVCListView parent, WVCCSSNode cssNode, Map<String, WVMotionEvent> events) {
        // no need to call super.registerEventListener() here.
    }

    @Override
    public void layout(final WVCListView view, final WVCCSSNode node) {
        // The view is passed both as the receiver and as the first argument.
        view.setListViewHeightBasedOnChildren(view, node);
        TaoLog.d("WVCListViewManager", "layout11");
    }
}
