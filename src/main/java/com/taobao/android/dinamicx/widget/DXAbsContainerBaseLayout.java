/*
 * Expands a list of template child nodes over a JSON array data source, producing one built node
 * per data item. rebuildWidgetTree snapshots the templates and binds their source widgets, then
 * buildNodes hands each item to createChildNode. createChildNode tries the templates in order,
 * gated by a condition expression, and a hidden placeholder fills any item that no template
 * accepts. The built nodes become children and are the ones searched, rebound and sent scroll
 * updates. The node also relays broadcast events to registered sub nodes, pushes load-more status
 * into a recycler adapter and throttles event handling.
 */
package com.taobao.android.dinamicx.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.analysis.v3.FalcoContainerSpan;
import com.taobao.analysis.v3.FalcoSpan;
import com.taobao.android.dinamicx.DXPlaceholderWidgetNode;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXExpressionEvent;
import com.taobao.android.dinamicx.expression.event.DXViewEvent;
import com.taobao.android.dinamicx.expression.expr_v2.DXExprValue;
import com.taobao.android.dinamicx.log.DXLog;
import com.taobao.android.dinamicx.log.DXLogUtil;
import com.taobao.android.dinamicx.monitor.DXMonitorUtil;
import com.taobao.android.dinamicx.widget.container.IDXContainerOperate;
import com.taobao.android.dinamicx.widget.recycler.RecyclerAdapter;
import com.taobao.android.dinamicx.widget.recycler.WaterfallLayout;
import com.taobao.android.dinamicx.widget.scroller.IDXScrollableLoadMoreListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ExpressionNode;
import unnamed.TraceUtils;

/**
 * Subclasses supply the item operations (update, insert, append, delete, refresh) declared
 * abstract at the end; everything else here works on the shared fields dataSource, childNodes,
 * builtNodes and subNodes.
 */
public abstract class DXAbsContainerBaseLayout extends ContainerBaseNode implements IDXContainerOperate, IDXScrollableLoadMoreListener {
    /**
     * Set through setArrayProperty with PROP_DATA_SOURCE and shared by reference in copyFrom;
     * rebuildWidgetTree replaces a null value with an empty array, so it yields zero built nodes.
     */
    JSONArray dataSource;

    /**
     * 调用 addSubNode() 和 removeSubNode() 修改
     */
    protected List<DXWidgetNode> subNodes;

    /**
     * Filled only on the first rebuild, because of the null check, so later rebuilds reuse the
     * same template list rather than re-reading getChildren.
     */
    protected ArrayList<DXWidgetNode> childNodes;
    /**
     * Holds one node per data item in data order, with placeholders included, so position k
     * matches dataSource index k; findNodeById, findNodeByKey, updateScrollIndex and bindContext
     * all walk it.
     */
    protected ArrayList<DXWidgetNode> builtNodes;


    /**
     * The field starts at -1 and keeps that value until set.
     */
    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public static class WidgetNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object object) {
            return new DXWidgetNodeBase();
        }
    }

    @Override
    public DXWidgetNode build(Object context) {
        return new DXWidgetNodeBase();
    }




    @Override
    public void rebuildWidgetTree() {
        // The order matters: templates are snapshotted, given source widgets, then built;
        // prepareMeasure runs before the built nodes are attached as children, and the node is
        // marked rebuilt last.
        if (childNodes == null) {
            childNodes = new ArrayList<>();
            childNodes.addAll(getChildren());
        }

        if (dataSource == null) {
            DXLogUtil.log(getUserId() + " datasource 是空重新构建一个");
            dataSource = new JSONArray();
        }

        // 把原始模板中的 children 都 bind 一下
        for (DXWidgetNode widgetNode : childNodes) {
            bindNodeTree(widgetNode);
        }

        // The full range 0 to size is built in one pass with no tracing parent, so an empty data
        // source adds no children.
        builtNodes = buildNodes(dataSource, childNodes, 0, dataSource.size(), null);
        prepareMeasure();

        for (DXWidgetNode builtNode : builtNodes) {
            addChild(builtNode, false);
        }

        setRebuilt(true);
    }

    /**
     * 注入数据源并根据模板生成子组件的构建
     * @param dataSource 实际的数据
     * @param childNodes 模板的构建结果
     * @param from 起始索引
     * @param searchCount 结束索引（不含）
     */
    ArrayList<DXWidgetNode> buildNodes(JSONArray dataSource, List<DXWidgetNode> childNodes, int from, int searchCount, FalcoSpan parentSpan) {
        // Returns searchCount - from nodes, since every index gets a template node or a
        // placeholder; both bounds must lie within the data source or get(index) throws. Example:
        // with three items and templates A and B, item 1 becomes a copy of A if A's condition
        // passes, else B, else a hidden placeholder.
        ArrayList<DXWidgetNode> builtNodes = new ArrayList<>();

        // An empty list rather than null is returned so callers can iterate and add without
        // checks.
        if (childNodes == null || childNodes.isEmpty() || dataSource == null || dataSource.isEmpty()) {
            return builtNodes;
        }

        for (int index = from; index < searchCount; index++) {
            Object extra = dataSource.get(index);
            DXWidgetNode widgetNode = null;

            // 遍历模板的注入数据和build方法
            for (int i = 0; i < childNodes.size(); i++) {
                widgetNode = createChildNode(childNodes.get(i), extra, index, parentSpan);
                if (widgetNode != null) {
                    break;
                }
            }

            // The placeholder keeps the list aligned with data indexes; visibility 2 hides it, and
            // its context is copied from this container.
            if (widgetNode == null) {
                widgetNode = new DXPlaceholderWidgetNode();
                widgetNode.setDXRuntimeContext(getDXRuntimeContext().copyWithWidgetNode(this));
                widgetNode.setVisibility(2); // 把自己隐藏掉
            }

            builtNodes.add(widgetNode);
        }

        return builtNodes;
    }




    /**
     * Recursively makes every node in the subtree its own source widget unless it already has one;
     * existing source widgets are never overwritten.
     */
    protected void bindNodeTree(DXWidgetNode widgetNode) {
        if (widgetNode.getSourceWidget() == null) {
            widgetNode.setSourceWidget(widgetNode);
        }

        List<DXWidgetNode> subNodes = widgetNode.getChildren();
        if (subNodes == null || subNodes.size() == 0) {
            return;
        }

        for (DXWidgetNode subNode: subNodes) {
            bindNodeTree(subNode);
        }
    }

    /**
     * Follows the same recursion and rule as bindNodeTree.
     */
    void bindNodeTreeAgain(DXWidgetNode widgetNode) {
        if (widgetNode.getSourceWidget() == null) {
            widgetNode.setSourceWidget(widgetNode);
        }

        List<DXWidgetNode> subNodes = widgetNode.getChildren();
        if (subNodes == null || subNodes.size() == 0) {
            return;
        }

        for (DXWidgetNode subNode: subNodes) {
            bindNodeTreeAgain(subNode);
        }

    }


    @Override
    public DXWidgetNode findNodeById(int widgetId) {
        // The container's own tree is searched first through super, and only then each built node
        // in data order; the first match is returned. The result is null before any rebuild.
        DXWidgetNode ret = super.findNodeById(widgetId);
        if (ret == null) {
            if (builtNodes == null) {
                return null;
            }

            for (DXWidgetNode subNode: builtNodes) {
                ret = subNode.findNodeById(widgetId);
                if (ret != null) {
                    break;
                }
            }

        }

        return ret;
    }

    @Override
    public DXWidgetNode findNodeByKey(String key) {
        // The lookup order matches findNodeById: the own tree first, then built nodes, with the
        // first match returned.
        DXWidgetNode ret = super.findNodeByKey(key);

        if (ret == null) {
            if (builtNodes == null) {
                return null;
            }

            for (DXWidgetNode subNode: builtNodes) {
                ret = subNode.findNodeByKey(key);
                if (ret != null) {
                    break;
                }
            }

        }

        return ret;

    }

    @Override
    public void sendBroadcastEvent(DXExpressionEvent event) {
        if (event == null)
            return;

        if (5288671110273408574L == event.getEventId()) {
            postEvent(event);

            if (subNodes != null && subNodes.size() != 0) {
                for (DXWidgetNode node : subNodes) {
                    DXViewEvent viewEvent = new DXViewEvent(-8975334121118753601L);
                    viewEvent.setItemIndex(node.getDXRuntimeContext().getViewType());
                    node.sendBroadcastEvent(viewEvent);
                }
            }
        } else if (5388973340095122049L == event.getEventId()) {
            postEvent(event);

            if (subNodes != null && subNodes.size() != 0) {
                for (DXWidgetNode node : subNodes) {
                    DXViewEvent viewEvent = new DXViewEvent(-5201408949358043646L);
                    // The sub node must already have a runtime context, or getViewType cannot be
                    // reached.
                    viewEvent.setItemIndex(((DXWidgetNode) node).getDXRuntimeContext().getViewType());
                    node.sendBroadcastEvent(viewEvent);
                }
            }
        } else {
            postEvent(event);

            if (subNodes != null && subNodes.size() > 0) {
                for (DXWidgetNode node : subNodes) {
                    node.sendBroadcastEvent(event);
                }
            }
        }
    }


    /**
     * The list is created lazily and null is ignored; the same node can be added twice and would
     * then receive broadcasts twice.
     */
    public void addSubNode(DXWidgetNode subNode) {
        if (subNode == null) {
            return;
        }

        if (subNodes == null) {
            subNodes = new ArrayList<>();
        }

        subNodes.add(subNode);
    }

    /**
     * Only the first equal entry is removed; the result is false when the argument is null or
     * nothing was ever registered.
     */
    public boolean removeSubNode(DXWidgetNode subNode) {
        if (subNode != null && subNodes != null) {
            return subNodes.remove(subNode);
        }

        return false;

    }

    @Override
    public void updateScrollIndex(int firstVisibleItemIndex) {
        if (dxRuntimeContext != null) {
            dxRuntimeContext.setLayoutType(firstVisibleItemIndex);
        }

        if (builtNodes != null) {
            for (DXWidgetNode itemNode : builtNodes) {
                itemNode.updateScrollIndex(firstVisibleItemIndex);
            }
        }

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadMoreStatus {
    }

    /**
     * The status constants below are the values passed to notifyLoadStatus, which forwards them to
     * the adapter's updateStatus.
     */
    public static final int DEFAULT_LOAD_FREQUENCY = 1;
    public static final int DEFAULT_LOAD_COUNTER = 1;

    public static final int STATUS_FINISHED = 1;

    public static final int STATUS_LOADING = 2;

    public static final int STATUS_FAILED = 3;
    public static final int STATUS_NO_MORE = 4;

    public static final int STATUS_SUCCESS = 5;
    public static final int STATUS_RETRY = 6;

    @Override
    public void onLoadMore() {
        DXLog.print(TAG, "收到loadMore1");
        notifyLoadStatus(STATUS_LOADING);
        fireLoadMoreEvent();
    }

    private void fireLoadMoreEvent() {
        DXExpressionEvent mExpressionEvent = new DXExpressionEvent(EVENT_LOAD_MORE);
        postEvent(mExpressionEvent);
    }

    @Override
    protected boolean handleEvent(DXExpressionEvent event) {
        return super.handleEvent(event);
    }

    /**
     * Returns false at the first missing link (waterfall layout, recycler view or adapter) and
     * true once the status reaches the adapter. The cast requires the adapter to be a
     * RecyclerAdapter.
     */
    public boolean notifyLoadStatus(final int status) {
        if (this.waterfallLayout == null) {
            return false;
        }
        RecyclerView recyclerView = this.waterfallLayout.getRecyclerView();
        if (recyclerView == null) {
            return false;
        }
        final RecyclerAdapter adapter = (RecyclerAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        adapter.updateStatus(status);
        DXLog.print(TAG, "更新状态" + status);

        return true;
    }

    public final static String TAG = "DXAbsContainerBaseLayout";

    public final static long LONG_KEY_2 = 5288680013941347641L;
    public final static long LONG_KEY_3 = 5288751146867425108L;
    public final static long LONG_KEY_4 = 9144262755562405950L;
    public final static long LONG_KEY_5 = 2691126191158604142L;

    /**
     * These keys are matched in setArrayProperty, setIntProperty and getStringProperty
     * respectively.
     */
    public static final long PROP_DATA_SOURCE = -5948810534719014123L;
    public static final long PROP_LOAD_FREQUENCY = 6334795214712177940L;
    public static final long PROP_ORIENTATION = -7199229155167727177L;

    public static final long EVENT_LOAD_MORE = -2277119638481222228L;

    /**
     * Not assigned in this class; notifyLoadStatus does nothing while it is null.
     */
    protected WaterfallLayout waterfallLayout;

    /**
     * A node with no expressions, or none at this key, always passes. Otherwise the expression is
     * evaluated in ctx, where createChildNode has placed i and dataSource. Only a String equal to
     * "true" in any case passes: "TRUE" is accepted, while Boolean.TRUE, null or a thrown
     * exception all reject the template.
     */
    boolean checkNodeCondition(@NonNull DXWidgetNode itemNode, DXRuntimeContext ctx) {
        if (null == itemNode.getExprNodes())
            return true;

        if (itemNode.getExprNodes().get(795925L) != null) {
            ExpressionNode mExprNode = (ExpressionNode) itemNode.getExprNodes().get(795925L);
            Object result = null;
            try {
                result = mExprNode.evaluate(null, ctx);
            } catch (Exception e) {
                // ignore
            }

            if (result instanceof String) {
                return "true".equalsIgnoreCase((String) result);
            }

            return false;
        }

        return true;
    }

    int scrollPosition = -1;

    @Override
    public void bindContext(DXRuntimeContext ctx, boolean shouldKeep) {
        if (ctx == null) {
            return;
        }

        Object extra = null;
        int widgetType = 0;
        if (shouldKeep) {
            extra = dxRuntimeContext.getExtra();
            widgetType = dxRuntimeContext.getViewType();
        }

        if (dxRuntimeContext != ctx) {
            dxRuntimeContext = ctx.copyWithWidgetNode(this);
            if (shouldKeep) { // copyWithWidgetNode 会有一些属性丢失 这里补上
                dxRuntimeContext.setExtra(extra);
                dxRuntimeContext.setViewType(widgetType);
            }


        }

        if (builtNodes != null) {
            for (DXWidgetNode itemNode : builtNodes) {
                itemNode.bindContext(ctx, shouldKeep);
            }
        }

    }

    @Override
    public void copyFrom(DXWidgetNode source, boolean shouldKeep) {
        if (!(source instanceof DXAbsContainerBaseLayout)) {
            return;
        }
        super.copyFrom(source, shouldKeep);

        DXAbsContainerBaseLayout sourceLayout = (DXAbsContainerBaseLayout) source;

        this.dataSource = sourceLayout.dataSource;
        this.orientation = sourceLayout.orientation;
        this.builtNodes = sourceLayout.builtNodes;
        this.subNodes = sourceLayout.subNodes;
    }

    @Override
    public int getMarginLeft() {
        return marginLeft;
    }

    @Override
    public int getMarginRight() {
        return marginRight;
    }

    String orientation = "vertical";

    public JSONArray getDataSource() {
        return dataSource;
    }

    private JSONArray cachedDataSource;

    @Override
    public JSONArray getCachedDataSource() {
        if (cachedDataSource == null) {
            cachedDataSource = new JSONArray() {};
            JSONArray superDataSource = super.getCachedDataSource();
            cachedDataSource.addAll(superDataSource);
        }

        return cachedDataSource;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        prepareMeasure();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void setArrayProperty(long propertyKey, JSONArray value) {
        if (PROP_DATA_SOURCE == propertyKey) {
            dataSource = value;
            dirtyFlag |= 2;
        } else {
            super.setArrayProperty(propertyKey, value);
        }
    }

    /**
     * Values of zero or below are stored as 1, so the modulo in throttleEvent never divides by
     * zero.
     */
    private int throttleInterval = 1;

    @Override
    public void setIntProperty(long key, int value) {
        if (PROP_LOAD_FREQUENCY == key) {
            throttleInterval = value <= 0 ? 1: value;
        } else {
            super.setIntProperty(key, value);
        }
    }

    private int throttleCounter = 1;

    // 每 throttleInterval 次才真正处理一次事件
    public final boolean throttleEvent(DXExpressionEvent expressionEvent) {
        if (throttleCounter % throttleInterval != 0) {
            throttleCounter++;
            return false;
        } else {
            throttleCounter = 1;
            if (! useReferenceNode) {
                return handleEvent(expressionEvent);
            } else {
                return getReferenceNode().handleEvent(expressionEvent);
            }
        }
    }

    @Override
    public String getStringProperty(long key) {
        if (PROP_ORIENTATION == key) {
            return "vertical";
        } else {
            return super.getStringProperty(key);
        }
    }

    /**
     * A single-item form of the inner loop in buildNodes with the same template order and
     * placeholder rule; childNodes must be non-null.
     */
    DXWidgetNode buildNode(@NonNull JSONObject item, List<DXWidgetNode> childNodes, int index, FalcoSpan parentSpan) {
        DXWidgetNode widgetNode = null;

        // 遍历模板的注入数据和build方法
        for (int i = 0; i < childNodes.size(); i++) {
            widgetNode = createChildNode(childNodes.get(i), item, index, parentSpan);
            if (widgetNode != null) {
                break;
            }
        }

        if (widgetNode == null) {
            widgetNode = new DXPlaceholderWidgetNode();
            widgetNode.setDXRuntimeContext(getDXRuntimeContext().copyWithWidgetNode(this));
            widgetNode.setVisibility(2); // 把自己隐藏掉
        }
        return widgetNode;
    }

    /**
     * Only TemplateWidgetNode templates can produce a node; any other returns null so the caller
     * tries the next template. The trace parent comes from parentSpan, or else from the span of
     * the template's parent's template widget.
     */
    protected TemplateWidgetNode createChildNode(DXWidgetNode widgetNode, Object extra, int index, FalcoSpan parentSpan) {
        if (widgetNode instanceof TemplateWidgetNode) {
            Map<String, String> parentTrace = TraceUtils.extractTraceContext(parentSpan);
            if (parentTrace == null) {
                DXWidgetNode rootWidgetNode = widgetNode.getParentWidget();
                if ((rootWidgetNode != null) && (rootWidgetNode.getTemplateWidget() instanceof TemplateWidgetNode)) {
                    parentTrace =  TraceUtils.extractTraceContext(((TemplateWidgetNode)rootWidgetNode.getTemplateWidget()).getFalcoSpan());
                }
            }

            // A copy is taken so the per-item extra, view type and expression map do not overwrite
            // the template's own context.
            DXRuntimeContext subRuntimeContext = widgetNode.getDXRuntimeContext().copyWithWidgetNode(widgetNode);

            FalcoContainerSpan renderTemplateSpan = null;
            if (parentTrace != null) {
                try {
                    renderTemplateSpan = TraceUtils.startContainerSpan(parentTrace, "DX", "renderTemplateTime");
                    TraceUtils.setTag(renderTemplateSpan, "deepCopyChildForTemplate",  ((TemplateWidgetNode) widgetNode).getName() + "_" + ((TemplateWidgetNode) widgetNode).getVersion() + "_" + "index_" + index);
                    subRuntimeContext.setSpan(renderTemplateSpan);
                } catch (Throwable e) {
                    // A failure while starting the span is swallowed, and the node is still built
                    // without one.
                    e.getStackTrace();
                }
            }


            subRuntimeContext.setExtra(extra);
            subRuntimeContext.setViewType(index);


            // A fresh map per item gives each copy its own i, while dataSource is always this
            // container's full array, not the array passed to buildNodes.
            Map<String, DXExprValue> subExpressionMaps = new HashMap<String, DXExprValue>();
            subRuntimeContext.setExpressionMap(subExpressionMaps);

            subExpressionMaps.put("i", DXExprValue.ofInt(index));
            subExpressionMaps.put("dataSource", DXExprValue.ofJSONArray(dataSource));

            // The condition is checked against the per-item context; when it fails, null is
            // returned, and the deep copy, span, parent link and expressions are skipped.
            if (checkNodeCondition(widgetNode, subRuntimeContext)) {
                DXWidgetNode newNode = ((TemplateWidgetNode) widgetNode).deepCopyChildForTemplate(subRuntimeContext);
                TemplateWidgetNode child = (TemplateWidgetNode) newNode;
                child.setFalcoSpan(renderTemplateSpan);
                newNode.setParentWidget(this);
                applyExpressions(child);
                return child;
            }

        }
        return null;
    }

    /**
     * Evaluates up to two expressions stored at fixed keys and writes each result back as a string
     * property under the same key. The first is applied only when it yields a String; the second
     * accepts any non-null result through String.valueOf. Any exception is ignored, which leaves
     * that property unchanged.
     */
    private void applyExpressions(TemplateWidgetNode widgetNode) {
        if (widgetNode.getExprNodes() == null)
            return;

        if (widgetNode.getExprNodes().get(36442092789L) != null) {
            ExpressionNode expressionNode = (ExpressionNode)widgetNode.getExprNodes().get(36442092789L);
            Object result = null;
            try {
                result = expressionNode.evaluate(null, widgetNode.getDXRuntimeContext());
                if (result instanceof String) {
                    widgetNode.setStringProperty(36442092789L, String.valueOf(result));
                }
            }catch (Exception e) {

            }
        }

        if (widgetNode.getExprNodes().get(5435381891761953165L) != null) {
            ExpressionNode expressionNode = (ExpressionNode)widgetNode.getExprNodes().get(5435381891761953165L);
            Object result = null;
            try {
                result = expressionNode.evaluate(null, widgetNode.getDXRuntimeContext());
                if (result != null) {
                    widgetNode.setStringProperty(5435381891761953165L, String.valueOf(result));
                }
            }catch (Exception e) {

            }
        }
    }







    /**
     * Item-level edits are left to subclasses, which own how builtNodes and the view change.
     */
    @Override
    public abstract boolean updateItem(int position, @Nullable org.json.JSONObject object);

    @Override
    public abstract boolean insertItem(@NonNull DXWidgetNode node, int position);

    @Override
    public abstract boolean appendItem(@NonNull DXWidgetNode node);

    @Override
    public abstract boolean deleteItem(int position, @Nullable Object... objects);

    @Override
    public abstract boolean refreshAllItems();





    /**
     * Reports the code and message with fixed stage and error types, taking the business type and
     * template item from the runtime context, which must be set.
     */
    void reportError(int errorCode, String errorMsg, String subStage, String detail) {
        String bizType = getDXRuntimeContext().getBizType();
        String stageType = "DX_RECYCLER";
        String errorType = "DX_RECYCLER_ERROR";
        DXMonitorUtil.trackError(bizType, getDXRuntimeContext().getDxTemplateItem(), stageType, errorType, errorCode, errorMsg);

    }
}
