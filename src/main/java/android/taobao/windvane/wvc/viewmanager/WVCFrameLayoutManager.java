/*
 * Builds and updates native views for container nodes of a CSS node tree. createViewHierarchy
 * walks a node's children and looks up each child's manager by name in the WVCInstanceManager
 * singleton. It creates the child view, recurses into group managers, and appends the result.
 * Later passes (style, data, node, events and layout) share processChild, which pairs child view i
 * with child node i and passes each pair to a ChildProcessor callback. That pairing holds because
 * createViewHierarchy adds exactly one view per child node, even for unregistered names. Layout
 * turns each child node's box into FrameLayout params, with the position held as margins.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.event.WVMotionEvent;
import android.taobao.windvane.wvc.view.WVCFrameLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

class WVCFrameLayoutManager<T extends WVCFrameLayout> extends WVCViewGroupManager<T> {

    @Override
    public T createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine renderEngine) {
        T view = (T) new WVCFrameLayout(context, node, renderEngine);
        // Children may draw outside this frame's bounds, and the container itself never takes
        // focus.
        view.setClipChildren(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        return view;
    }

    @Override
    public String getName() {
        return "View";
    }

    @Override
    public void createViewHierarchy(T parent, WVCCSSNode parentNode, WVCRenderEngine renderEngine) {
        WVCInstanceManager manager = WVCInstanceManager.getInstance();
        for (int i = 0; i < parentNode.getChildCount(); i++) {
            WVCCSSNode childNode =
                    parentNode.getChildAt(
                            i);
            // Returns null for any node name that was not passed to WVCInstanceManager.registry.
            WVCViewManager childManager = manager.getViewManagerByName(childNode.getName());
            if (childManager == null) {
                // An empty view keeps child views and child nodes paired by index.
                parent.addView(new View(parent.getContext()));
                continue;
            }
            View child =
                    childManager.createViewInstance(
                            parent.getContext(), childNode, renderEngine);
            // Only group managers build grandchildren, so the child nodes of a leaf node get no
            // views here.
            if (childManager instanceof WVCViewGroupManager) {
                ((WVCViewGroupManager) childManager)
                        .createViewHierarchy(
                                (ViewGroup) child, childNode, renderEngine);
            }
            // The child is appended only after its own subtree is complete, so view index i
            // matches node index i.
            parent.addView(child);
        }
    }

    @Override
    public void applyStyle(T parent, WVCCSSNode parentNode) {
        // Every child pass runs before the super call, so each child is styled before this
        // container's own step.
        processChild(
                parent,
                parentNode,
                new ChildProcessor() {
                    @Override
                    public void processChild(
                            WVCViewManager childManager, View child, WVCCSSNode childNode) {
                        childManager.applyStyle(child, childNode);
                    }
                });
        super.applyStyle(parent, parentNode);
    }

    @Override
    public void bindData(T parent, WVCCSSNode parentNode) {
        processChild(
                parent,
                parentNode,
                new ChildProcessor() {
                    @Override
                    public void processChild(
                            WVCViewManager childManager, View child, WVCCSSNode childNode) {
                        childManager.bindData(child, childNode);
                    }
                });
        super.bindData(parent, parentNode);
    }

    @Override
    public void setNode(T parent, WVCCSSNode parentNode) {
        processChild(
                parent,
                parentNode,
                new ChildProcessor() {
                    @Override
                    public void processChild(
                            WVCViewManager childManager, View child, WVCCSSNode childNode) {
                        childManager.setNode(child, childNode);
                    }
                });
        super.setNode(parent, parentNode);
    }

    @Override
    public void layout(final T view, final WVCCSSNode node) {
        // Nested groups are laid out first, and then get their own params from layoutChildView.
        // Params are set bottom-up, child before parent.
        processChild(
                view,
                node,
                new ChildProcessor() {
                    @Override
                    public void processChild(
                            WVCViewManager childManager, View child, WVCCSSNode childNode) {
                        if (childManager instanceof WVCViewGroupManager) {
                            ((WVCViewGroupManager) childManager).layout((ViewGroup) child, childNode);
                        }
                        layoutChildView(child, childNode);
                    }
                });
        // no need to call super.layout() here.
    }

    @Override
    public void registerEventListener(
            T parent, WVCCSSNode cssNode, Map<String, WVMotionEvent> events) {
        processChild(
                parent,
                cssNode,
                new ChildProcessor() {
                    @Override
                    public void processChild(
                            WVCViewManager childManager, View child, WVCCSSNode childNode) {
                        childManager.registerEventListener(child, childNode, events);
                    }
                });
        super.registerEventListener(parent, cssNode, events);
    }

    /**
     * Pairs view i with node i. The node needs at least as many children as the view, and a
     * child with an unregistered name is skipped.
     */
    protected void processChild(T parent, WVCCSSNode node, ChildProcessor childProcessor) {
        WVCInstanceManager manager = WVCInstanceManager.getInstance();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            WVCCSSNode childNode =
                    node.getChildAt(i);
            WVCViewManager childManager = manager.getViewManagerByName(childNode.getName());
            // Placeholder views added for unregistered names land here with a null manager, so
            // they get no callback.
            if (childManager != null) {
                childProcessor.processChild(childManager, child, childNode);
            }
        }
    }

    protected void layoutChildView(View child, WVCCSSNode childNode) {
        // The int casts truncate fractions, so a layout width of 120.9 becomes 120.
        final int height = (int) childNode.getLayoutHeight();
        final int width = (int) childNode.getLayoutWidth();
        final int x = (int) childNode.getLayoutX();
        final int y = (int) childNode.getLayoutY();
        // A zero size means WRAP_CONTENT. For example, width 0 and height 40 give params of
        // WRAP_CONTENT by 40.
        final FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                        height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        // The node's x and y become the left and top margins, with right and bottom left at 0. For
        // example, x 10.6 and y 20 give margins of 10 and 20.
        layoutParams.setMargins(x, y, 0, 0);
        child.setLayoutParams(layoutParams);
    }

    /**
     * Called once for each child view whose paired node has a registered manager.
     */
    interface ChildProcessor {
        void processChild(WVCViewManager childManager, View child, WVCCSSNode childNode);
    }
}
