/*
 * A layout node that holds the parsed id, tag, attrs and styles of one element and is bound to the
 * IWVCView that draws it. Children are added and removed through this class so that the layout
 * tree and the view tree change together. With autoLayout, addChildAt builds the child's view
 * through the view manager registered under the child's name. It then binds data, style and click
 * events, inserts the view and recomputes layout from the child up to the topmost WVCCSSNode
 * ancestor, whose view group manager applies it. The min/max size setters only mark the node
 * dirty, and only when the value changes.
 */
package android.taobao.windvane.wvc.csslayout;

import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.event.IEnvent;
import android.taobao.windvane.wvc.event.WVMotionEvent;
import android.taobao.windvane.wvc.parse.IWVCNodeDataParser;
import android.taobao.windvane.wvc.parse.node.WVCRootNode;
import android.taobao.windvane.wvc.parse.wvcprops.WVCAttrs;
import android.taobao.windvane.wvc.parse.wvcprops.WVCStyles;
import android.taobao.windvane.wvc.view.IWVCView;
import android.taobao.windvane.wvc.viewmanager.WVCInstanceManager;
import android.taobao.windvane.wvc.viewmanager.WVCViewGroupManager;
import android.taobao.windvane.wvc.viewmanager.WVCViewManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义的CSSNode
 * 同时也类似于VirtualView
 *
 */
public abstract class WVCCSSNode extends CSSNode implements IEnvent, IWVCNodeDataParser {

    /**
     * 是否替换了原有的值
     */
    private boolean hasReplaceNode = false;

    public String id;
    public String tag;
    public String type;
    public WVCAttrs attrs;
    public WVCStyles styles;

    /**
     * 名字
     */
    public String name;

    public WVCRootNode rootNode;
    /**
     * 对应的IWVCView
     */
    public IWVCView iwvcView;

    public WVCCSSNode() {
        super();
        attrs = new WVCAttrs();
        styles = new WVCStyles();
    }

    public boolean isHasReplaceNode() {
        return hasReplaceNode;
    }

    public void setHasReplaceNode(boolean hasReplaceNode) {
        this.hasReplaceNode = hasReplaceNode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void bindWVCView(IWVCView iwvcView) {
        this.iwvcView = iwvcView;
    }

    public boolean bindData(int dataState) {
        return false;
    }

    public void preLoadData(int dataState) {
    }

    /**
     * The call reaches this node's view and then recurses into the children; if this node has no
     * bound view, its whole subtree is skipped, even children that do have views.
     */
    public void notifyDomDataHasChange(WVCRootNode root) {
        if(iwvcView != null){
            iwvcView.notifyViewDomDataHasChange(root);
            for (int i = 0; i < getChildCount(); i++) {
                if(getChildAt(i) != null){
                    getChildAt(i).notifyDomDataHasChange(root);
                }
            }
        }
    }

    /**
     * 更新Node的样式
     *
     * @param wvcStyles 样式表
     */
    public abstract void updateCSSProperties(WVCStyles wvcStyles);

    /**
     * 销毁
     */
    public abstract void destroy();

    public WVCRootNode getRootNode() {
        return rootNode;
    }

    public void setRootNode(WVCRootNode rootNode) {
        this.rootNode = rootNode;
    }

    public String getName() {
        return name;
    }

    public String getNodeId() {
        return this.id;
    }

    @Override
    public WVCCSSNode getChildAt(int index) {
        CSSNode cssNode = super.getChildAt(index);
        if (cssNode != null) {
            return (WVCCSSNode) cssNode;
        } else {
            return null;
        }
    }

    /**
     * Only links the node into the layout tree; no view is created.
     */
    public void addChildAt(WVCCSSNode child, int index) {
        addChildAt(child, index, false);
    }

    /**
     * With autoLayout, a view manager must be registered under child.getName() and this node's
     * iwvcView must be a ViewGroup, otherwise this throws.
     */
    public void addChildAt(WVCCSSNode child, int index, boolean autoLayout) {
        super.addChildAt(child, index);
        if (!autoLayout) {
            return;
        }
        WVCViewManager vm = WVCInstanceManager.getInstance().getViewManagerByName(child.getName());
        ViewGroup parentView = (ViewGroup) iwvcView;
        View view = vm.createViewInstance(parentView.getContext(), child, WVCRenderEngine.getInstance());
        // Group managers also build the views for the child's own subtree before anything is bound
        // to it.
        if (vm instanceof WVCViewGroupManager) {
            ((WVCViewGroupManager) vm).createViewHierarchy((ViewGroup) view, child, WVCRenderEngine.getInstance());
        }

        // Data, style, node binding and events are all applied before layout is computed and the
        // view is attached.
        vm.bindData(view, child);
        vm.applyStyle(view, child);
        vm.setNode(view, child);
        vm.registerEventListener(view, child, child.createClickMotionEventMap());
        // The child's layout is computed first; its view then goes in at the same index as the
        // node, so the view and node child orders stay aligned.
        child.onCSSLayout();
        parentView.addView(view, index);
        // Recomputes layout for this node and every ancestor, then applies it to the views from
        // the top.
        restCSSLayout();
    }

    /**
     * Click events carry this node's id, so the JS side can tell which node was tapped.
     */
    public Map<String, WVMotionEvent> createClickMotionEventMap() {
        Map<String, WVMotionEvent> eventMap = new HashMap<>();
        WVMotionEvent eventClick = new WVMotionEvent(WVMotionEvent.ACTION_CLICK);
        eventClick.id = getNodeId();
        eventMap.put(WVMotionEvent.ACTION_CLICK, eventClick);
        return eventMap;
    }

    /**
     * Each level recomputes its own layout, then recurses to a WVCCSSNode parent, so
     * calculateLayout runs once per ancestor level. Only the topmost such node asks its view group
     * manager to lay out the real views.
     */
    protected void restCSSLayout() {
        onCSSLayout();
        if (getParent() != null && getParent() instanceof WVCCSSNode) {
            ((WVCCSSNode) getParent()).restCSSLayout();
        } else {
            WVCViewManager vm = WVCInstanceManager.getInstance().getViewManagerByName(getName());
            if (vm instanceof WVCViewGroupManager) {
                ((WVCViewGroupManager) vm).layout((ViewGroup) iwvcView, this);
            }
        }
    }

    /**
     * valuesEqual keeps an unchanged value from dirtying the node; the setter never relayouts, so
     * callers must trigger onCSSLayout or restCSSLayout afterwards.
     */
    public void setMinHeight(float minHeight) {
        if (valuesEqual(style.minHeight, minHeight)) {
            return;
        }
        style.minHeight = minHeight;
        dirty();
    }

    public void setMaxHeight(float maxHeight) {
        if (valuesEqual(style.maxHeight, maxHeight)) {
            return;
        }
        style.maxHeight = maxHeight;
        dirty();
    }

    public void setMaxWidth(float maxWidth) {
        if (valuesEqual(style.maxWidth, maxWidth)) {
            return;
        }
        style.maxWidth = maxWidth;
        dirty();
    }

    public void setMinWidth(float minWidth) {
        if (valuesEqual(style.minWidth, minWidth)) {
            return;
        }
        style.minWidth = minWidth;
        dirty();
    }

    /**
     * A fresh CSSLayoutContext is made on every call; after calculating, the new layout is marked
     * as seen.
     */
    public void onCSSLayout() {
        CSSLayoutContext layoutContext = new CSSLayoutContext();
        calculateLayout(layoutContext);
        markLayoutSeen();
    }

    /**
     * The child's view is detached and destroyed before the node leaves the tree, but only when
     * this node's view is a ViewGroup and the child has a view.
     */
    public boolean removeChild(WVCCSSNode child) {
        if (iwvcView instanceof ViewGroup && child.iwvcView != null) {
            ((ViewGroup) iwvcView).removeView((View) child.iwvcView);
            child.iwvcView.destroy(0);
        }
        return super.removeChild(child);
    }
    
    /**
     * Positions the view through its margins, cutting fractions toward zero (x = 12.7 gives
     * leftMargin 12); the layout params must be MarginLayoutParams or the cast throws.
     */
    public void resetLocation(float x, float y){
    	View view = (View) iwvcView;
    	ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    	lp.leftMargin = (int) x;
    	lp.topMargin = (int) y;
    	view.setLayoutParams(lp);
    }
}
