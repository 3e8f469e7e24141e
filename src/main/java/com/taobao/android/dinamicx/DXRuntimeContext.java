/*
 * Holds the per-render state of one template instance: template item, bound data, widget node,
 * Android context, builder nodes, handlers, parsers, listeners, root view, error info, and sizing
 * and layout settings. Data, context, handlers, widget event, listener, notification center and
 * root view are held through WeakReferences. Those therefore stay collectable, and their getters
 * return null once collected. The engine context given to the constructor fixes engineConfig and
 * bizType. copyWithWidgetNode creates a sibling context that shares these references but points at
 * another node. Width, height and the cache key are derived on demand from these fields.
 */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.analysis.v3.FalcoContainerSpan;
import com.taobao.android.dinamicx.eventchain.DXEventChain;
import com.taobao.android.dinamicx.expression.expr_v2.DXExprValue;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.notification.DXNotificationCenter;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.event.DXWidgetEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DimensionUtils;

public class DXRuntimeContext implements Cloneable {


    /**
     * Values for renderType. The field starts at 0, so getRenderType reports RENDER_TYPE_DEFAULT
     * unless a value is assigned elsewhere or copied from another context.
     */
    public static final int RENDER_TYPE_DEFAULT = 0;

    public static final int RENDER_TYPE_ASYNC = 1;

    @Deprecated
    protected Object tag;

    protected DXTemplateItem templateItem;

    protected DXWidgetNode widgetNode;

    // 绑定的数据引用
    private WeakReference<JSONObject> dataRef;

    /**
     * If this is unset or has been cleared, getContext falls back to the application context from
     * DXEnvironment.
     */
    protected WeakReference<Context> contextWeakReference;

    /**
     * 额外的数据
     */
    protected Object extra;

    /**
     * view type
     */
    protected int viewType;

    /**
     * builder nodes
     */
    protected DXLongSparseArray<IDXBuilderWidgetNode> builderNodes;

    /**
     * event handlers
     */
    protected WeakReference<DXLongSparseArray<IDXEventHandler>> eventHandlers;

    /**
     * data parsers
     */
    protected DXLongSparseArray<IDXDataParser> dataParsers;

    /**
     * widget event
     */
    protected WeakReference<DXWidgetEvent> widgetEvent;

    /**
     * DX渲染数据
     */
    protected DXRenderContext renderContext;

    /**
     * DX 渲染监听器
     */
    protected WeakReference<DXRenderListener> renderListener;

    /**
     * DX 通知中心
     */
    protected WeakReference<DXNotificationCenter> notificationCenter;

    /**
     * DX 根容器
     */
    protected WeakReference<DXRootView> rootView;

    /**
     * DX构建Error信息
     */
    protected DXErrorInfo errorInfo;

    /**
     * 业务的bizType
     */
    protected String bizType;

    /**
     * Assigned by reference, so a map passed to setExpressionMap is also seen by every copy made
     * from this context.
     */
    private Map<String, DXExprValue> expressionMap;
    private FalcoContainerSpan span;

    /**
     * Stays null until the first putParam, and copies share the same map instance.
     */
    private Map<String,String> params;

    /**
     * 0 means unset; getWidth then substitutes the screen width.
     */
    int customWidth;

    /**
     * 0 means unset; getHeight then substitutes the screen height.
     */
    int customHeight;

    int measureMode;

    int layoutType;

    /**
     * Starts true, so a fresh context counts as renderable until setRenderable(false) is called.
     */
    boolean renderable = true;

    private DXEventChain eventChain;

    /**
     * 模板的展开层级，默认是 0
     */
    private int expandLevel = 0;

    /**
     * 渲染类型
     */
    int renderType;

    /**
     * 模板tag
     */
    protected String sourceTag;
    protected DXEngineContext engineContext;
    /**
     * BIZ业务使用的引擎配置
     */
    protected DXEngineConfig engineConfig;

    /**
     * Both the engine context and its engineConfig are dereferenced here, so neither may be null.
     * bizType is read once, so a later reassignment of engineConfig.bizType does not reach this
     * context.
     */
    public DXRuntimeContext(@NonNull DXEngineContext context) {
        this.engineContext = context;
        engineConfig = engineContext.engineConfig;
        bizType = engineConfig.bizType;
    }

    public DXErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(DXErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }


    /**
     * 是否存在构建错误
     */
    public boolean hasError() {
        // An errorInfo whose errorList is null or empty counts as no error.
        return this.errorInfo != null && this.errorInfo.errorList != null && this.errorInfo.errorList.size() > 0;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Builds a new context from the same engine context and copies every field by reference,
     * except that widgetNode becomes the argument. eventChain and cacheKey are not carried over,
     * so the copy computes its own cache key.
     */
    public DXRuntimeContext copyWithWidgetNode(DXWidgetNode widgetNode) {
        DXRuntimeContext dxRuntimeContext = new DXRuntimeContext(engineContext);
        dxRuntimeContext.tag = tag;
        dxRuntimeContext.templateItem = templateItem;
        dxRuntimeContext.widgetNode = widgetNode;
        dxRuntimeContext.dataRef = dataRef;
        dxRuntimeContext.contextWeakReference = contextWeakReference;
        dxRuntimeContext.extra = extra;
        dxRuntimeContext.viewType = viewType;
        dxRuntimeContext.builderNodes = builderNodes;
        dxRuntimeContext.eventHandlers = eventHandlers;
        dxRuntimeContext.dataParsers = dataParsers;
        dxRuntimeContext.widgetEvent = widgetEvent;
        dxRuntimeContext.renderListener = renderListener;
        dxRuntimeContext.notificationCenter = notificationCenter;
        dxRuntimeContext.rootView = rootView;
        dxRuntimeContext.errorInfo = errorInfo;
        dxRuntimeContext.renderContext = renderContext;
        dxRuntimeContext.setExpandLevel(expandLevel);
        dxRuntimeContext.renderType = renderType;
        dxRuntimeContext.sourceTag = sourceTag;
        dxRuntimeContext.customWidth = customWidth;
        dxRuntimeContext.customHeight = customHeight;
        dxRuntimeContext.layoutType = layoutType;
        dxRuntimeContext.measureMode = measureMode;
        dxRuntimeContext.expressionMap = expressionMap;
        dxRuntimeContext.renderable = renderable;
        dxRuntimeContext.span = span;
        dxRuntimeContext.params = params;
        return dxRuntimeContext;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * get render context
     *
     * @return render context
     */
    public DXRenderContext getRenderContext() {
        return renderContext;
    }

    public DXTemplateItem getDxTemplateItem() {
        return templateItem;
    }

    /**
     * 获取渲染的控件，展平的控件取其引用控件
     */
    public DXWidgetNode getRenderWidgetNode() {
        // A flattened node renders through its reference node, and an unflattened node renders
        // itself. findLayoutWidgetNode picks the opposite, so getView and getNativeView can return
        // different views for the same context.
        if (widgetNode == null)
            return null;
        else if (!widgetNode.isFlatten()) {
            return widgetNode;
        } else {
            return widgetNode.getReferenceNode();
        }
    }

    /**
     * 获取布局控件，未展平的控件取其引用控件
     */
    private DXWidgetNode findLayoutWidgetNode() {
        if (this.widgetNode == null) {
            return null;
        } else if (widgetNode.isFlatten()) {
            return widgetNode;
        } else {
            return widgetNode.getReferenceNode();
        }
    }

    public JSONObject getData() {
        return dataRef != null ? dataRef.get() : null;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * A null argument is ignored and leaves any earlier data reference in place, so data cannot be
     * cleared through this setter.
     */
    public void setData(JSONObject data) {
        if (data != null) {
            dataRef = new WeakReference<>(data);
        }
    }

    public Map<String, DXExprValue> getExpressionMap() {
        return expressionMap;
    }

    public int getMeasureMode() {
        return measureMode;
    }

    public void setMeasureMode(int measureMode) {
        this.measureMode = measureMode;
    }

    public void setExpressionMap(Map<String, DXExprValue> expressionMap) {
        this.expressionMap = expressionMap;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getViewType() {
        return viewType;
    }

    public DXLongSparseArray<IDXBuilderWidgetNode> getBuilderNodes() {
        return builderNodes;
    }

    public DXLongSparseArray<IDXEventHandler> getEventHandlers() {
        // Returns null both when no handler table was set and when the table has been collected.
        return this.eventHandlers != null ? this.eventHandlers.get() : null;
    }

    public DXLongSparseArray<IDXDataParser> getDataParsers() {
        return dataParsers;
    }

    public void setWidgetNode(DXWidgetNode node) {
        this.widgetNode = node;
    }

    public DXWidgetNode getWidgetNode() {
        return widgetNode;
    }

    public Context getContext() {
        if (contextWeakReference != null && contextWeakReference.get() != null) {
            return contextWeakReference.get();
        }
        return DXEnvironment.getApplicationContext();
    }

    public FalcoContainerSpan getSpan() {
        return span;
    }

    public void setSpan(FalcoContainerSpan span) {
        this.span = span;
    }

    public DXNotificationCenter getNotificationCenter() {
        if (this.notificationCenter == null) {
            return null;
        }
        return this.notificationCenter.get();
    }

    /**
     * The weak table is checked before it is dereferenced, so a missing or collected table yields
     * null rather than an exception.
     */
    public IDXEventHandler getEventHandler(long eventHandlerId) {
        if (eventHandlers == null) {
            return null;
        }
        if (eventHandlers.get() == null) {
            return null;
        }
        return eventHandlers.get().get(eventHandlerId);
    }

    public DXWidgetEvent getWidgetEvent() {
        return this.widgetEvent == null ? null : widgetEvent.get();
    }

    public DXRenderListener getRenderListener() {
        return this.renderListener == null ? null : renderListener.get();
    }

    public DXRootView getRootView() {
        return this.rootView == null ? null : rootView.get();
    }

    protected String cacheKey;

    /**
     * Built once and then memoized, and only when a template item and live data both exist. For
     * example, name card, version 3, data identity hash 1234 and a 1080x1920 size give
     * card_3_1234w:1080h:1920. The identity hash makes two equal but distinct data objects produce
     * different keys. A key already built is not refreshed when the data, size or template change
     * later.
     */
    public String getCacheKey() {
        if (TextUtils.isEmpty(cacheKey) && templateItem != null && getData() != null) {
            cacheKey = templateItem.name + "_" + templateItem.version + "_" + System.identityHashCode(getData()) + "w:" + getWidth() + "h:" + getHeight();
        }
        return cacheKey;
    }

    public View getView() {
        // Uses the layout node: the node itself when flattened, otherwise its reference node.
        DXWidgetNode node = findLayoutWidgetNode();
        if (node == null) return null;
        if (node.getViewReference() == null) return null;
        return (View) node.getViewReference().get();
    }

    /**
     * The view of the node that this context renders.
     */
    public View getNativeView() {
        DXWidgetNode node = getRenderWidgetNode();
        if (node == null) return null;
        if (node.getViewReference() == null) return null;
        return (View) node.getViewReference().get();
    }

    /**
     * These short-named methods delegate unchanged to the descriptive getters. For example, boZ
     * and aCi both return getRootView.
     */
    public View bpb() {
        return getNativeView();
    }

    public DXWidgetNode aMR() {
        return getWidgetNode();
    }

    public int boR() {
        return getViewType();
    }

    public Object boO() {
        return getExtra();
    }

    public DXRootView boZ() {
        return getRootView();
    }

    public DXRootView aCi() {
        return getRootView();
    }

    public DXEngineConfig bnB() {
        return getEngineConfig();
    }

    public DXEngineContext bnC() {
        return getEngineContext();
    }

    /**
     * 获取模板展开层级
     *
     * @return 返回模板展开层级
     * @see #expandLevel
     */
    public int getExpandLevel() {
        return expandLevel;
    }

    public void setExpandLevel(int expandLevel) {
        this.expandLevel = expandLevel;
    }

    /**
     * 获取渲染类型
     */
    public int getRenderType() {
        return renderType;
    }

    protected void setRenderListener(WeakReference<DXRenderListener> renderListener) {
        this.renderListener = renderListener;
    }



    /**
     * 获取运行时的宽度，未设置时使用默认宽度
     */
    public int getWidth() {
        // Any nonzero value, including a negative one, is returned as it is. For example,
        // customWidth 0 on a screen DimensionUtils reports as 1080 wide yields 1080.
        return customWidth == 0 ? DimensionUtils.getScreenWidth() : customWidth;
    }

    /**
     * 获取运行时的高度，未设置时使用默认高度
     */
    public int getHeight() {
        return customHeight == 0 ? DimensionUtils.getScreenHeight() : customHeight;
    }

    public String getBizType() {
        return bizType;
    }

    public DXEngineConfig getEngineConfig() {
        return engineConfig;
    }

    public DXEngineContext getEngineContext() {
        return this.engineContext;
    }


    public DXEventChain getEventChain() {
        return eventChain;
    }

    public void setEventChain(DXEventChain eventChain) {
        this.eventChain = eventChain;
    }

    public void setTemplateItem(DXTemplateItem templateItem) {
        this.templateItem = templateItem;
    }

    public int getLayoutType() {
        return layoutType;
    }


    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public boolean isFlexLayout() {
        // Only layoutType 1 counts as flex, and the default 0 does not.
        return layoutType == 1;
    }

    public boolean isFallbackRender() {
        // The engine-wide fallback flag takes precedence. Otherwise the flag of the render node
        // decides, which is the reference node when this node is flattened.
        if (getEngineContext() != null && getEngineContext().getEngineConfig() != null && getEngineContext().getEngineConfig().isFallbackRender()) {
            return true;
        } else {
            return getRenderWidgetNode() != null && getRenderWidgetNode().isFallbackRender();
        }
    }

    public boolean isRenderable() {
        return renderable;
    }

    public void setRenderable(boolean renderable) {
        this.renderable = renderable;
    }

    public DXWidgetNode getRootExpandWidgetNode() {
        // Returns null when no root view was set or when it has been collected.
        if (getRootView() == null) {
            return null;
        } else {
            return getRootView().getExpandWidgetNode();
        }
    }

    /**
     * Returns this so calls can be chained. ConcurrentHashMap rejects null keys and values, so
     * passing null for either throws NullPointerException.
     */
    public DXRuntimeContext putParam(String key,String value){
        if(this.params == null){
            this.params = new ConcurrentHashMap<>();
        }
        this.params.put(key,value);
        return this;
    }

    public Map<String,String> getParams(){
        return this.params;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DXRefreshType {
    }

    public String getTemplateId() {
        if(templateItem == null){
            // When no template item is set, a fixed marker string is returned instead of null, so
            // callers always get text to log or compare.
            return "tplNUll";
        }
        return templateItem.getIdentifier();
    }
}
