/*
 * Manages the "Root" container, which holds top-level views. Unlike its frame-layout parent, each
 * method here takes a single node, not a parent of children. It acts on the one view the root
 * holds for that node, found by node id through getView. createViewHierarchy builds the node's
 * view subtree, applies style and data, runs onCSSLayout, and adds the view at the root node's
 * position. layout re-lays that subtree, reports each direct child's params through onLayoutEvent,
 * and raises tab bars above their siblings.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.event.WVMotionEvent;
import android.taobao.windvane.wvc.view.IWVCView;
import android.taobao.windvane.wvc.view.framework.WVCRootView;
import android.taobao.windvane.wvc.view.tablebar.WVCTableBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class WVCRootViewManager extends WVCFrameLayoutManager<WVCRootView> {
    @Override
    public String getName() {
        return "Root";
    }

    @Override
    public WVCRootView createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine renderEngine) {
        return new WVCRootView(context, renderEngine);
    }

    @Override
    public void createViewHierarchy(WVCRootView parent, WVCCSSNode node, WVCRenderEngine renderEngine) {
        // The node itself is looked up, not its children. If the name is unregistered, nothing is
        // added to the root.
        WVCViewManager childManager = WVCInstanceManager.getInstance().getViewManagerByName(node.getName());
        if (childManager == null) {
            return;
        }
        View child = childManager.createViewInstance(parent.getContext(), node, renderEngine);
        if (childManager instanceof WVCViewGroupManager) {
            ((WVCViewGroupManager)childManager).createViewHierarchy((ViewGroup)child, node, renderEngine);
        }
        // Style and data go in before node.onCSSLayout, and layoutChildView runs after it, so the
        // params read layout values taken after that call.
        childManager.applyStyle(child, node);
        childManager.bindData(child, node);
        node.onCSSLayout();

        // the child's layout params are offset by the root node's position
        layoutChildView(child, node);
        // This picks the ViewGroup.LayoutParams copy constructor, which keeps only the width and
        // height. The margins from layoutChildView are then replaced. For example, a 100 by 50
        // node with a root node at x 0 and y 64 gets 100 by 50 params with left 0 and top 64.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(child.getLayoutParams());

        lp.topMargin = (int) node.getRootNode().y;
        lp.leftMargin = (int) node.getRootNode().x;

        parent.addView(child, lp);
        ((IWVCView) child).setNode(node);
    }

    @Override
    public void bindData(WVCRootView parent, WVCCSSNode node) {
        WVCViewManager viewManager = WVCInstanceManager.getInstance().getViewManagerByName(node.getName());
        if (viewManager == null) {
            return;
        }
        // Finds the view by node id, so it must be the view added earlier for this node.
        View view = parent.getView(node.getNodeId());
        viewManager.bindData(view, node);
    }

    @Override
    public void applyStyle(WVCRootView parent, WVCCSSNode node) {
        WVCViewManager viewManager = WVCInstanceManager.getInstance().getViewManagerByName(node.getName());
        if (viewManager == null) {
            return;
        }
        View view = parent.getView(node.getNodeId());
        viewManager.applyStyle(view, node);
    }

    @Override
    public void layout(WVCRootView parent, WVCCSSNode node) {
        WVCViewManager viewManager = WVCInstanceManager.getInstance().getViewManagerByName(node.getName());
        // Only group managers re-lay their subtree. A leaf view keeps the params it was given at
        // creation.
        if (viewManager instanceof WVCViewGroupManager) {
            ((WVCViewGroupManager) viewManager).layout((ViewGroup) parent.getView(node.getNodeId()), node);
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                // The cast needs margin params, which children added by createViewHierarchy carry
                // as FrameLayout params. The width and height are each passed twice to
                // onLayoutEvent.
                ViewGroup.MarginLayoutParams lay = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
                if (v instanceof IWVCView) {
                    ((IWVCView)v).onLayoutEvent(lay.leftMargin, lay.topMargin, lay.width, lay.height, lay.width, lay.height);
                }
            }
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v instanceof WVCTableBar) {
                    // bringToFront moves the tab bar to the end of the child list, so it draws
                    // above its siblings.
                    parent.getChildAt(i).bringToFront();
                }
            }
        }
    }

    @Override
    public void registerEventListener(WVCRootView parent, WVCCSSNode cssNode, Map<String, WVMotionEvent> events) {
        WVCInstanceManager manager = WVCInstanceManager.getInstance();
        WVCViewManager childManager = manager.getViewManagerByName(cssNode.getName());
        if (childManager == null) {
            return;
        }
        childManager.registerEventListener(parent.getView(cssNode.getNodeId()), cssNode, events);
    }

    @Override
    public void setNode(WVCRootView parent, WVCCSSNode parentNode) {
        WVCInstanceManager manager = WVCInstanceManager.getInstance();
        WVCViewManager childManager = manager.getViewManagerByName(parentNode.getName());
        if (childManager == null) {
            return;
        }
        View childView = parent.getView(parentNode.getNodeId());
        childManager.setNode(childView, parentNode);
    }

    @Override
    public WVCCSSNode getNode(WVCRootView view) {
        // Callers must not ask the root for a node; it always throws.
        throw new UnsupportedOperationException("RootView don't have corresponding node");
    }

    /**
     * Records whether the PAGE_FINISH and ON_LAYOUT messages have arrived. Each flag stays true
     * once set, and any other what code goes to the default Handler.
     */
    static class HeightHandler extends Handler {
        private WVCRootView view;

        private boolean pageFinish = false;
        private boolean onLayout = false;

        public static final int PAGE_FINISH = 101;
        public static final int ON_LAYOUT = 102;

        public HeightHandler(WVCRootView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAGE_FINISH:
                    pageFinish = true;
                    handle();
                    break;
                case ON_LAYOUT:
                    onLayout = true;
                    handle();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

        private void handle() {
            if (pageFinish && onLayout) {
            }
        }
    }
}
