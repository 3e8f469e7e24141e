// Stand-in for DinamicX (template renderer): a node of a template's widget tree. It keeps what the
// code sets (attributes, size, children, runtime context, its view) and runs the node's own steps
// (create view, render, bind events, measure, layout). The short names are the same steps under
// the names the app's nodes also override; each hands on to the long one.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DXWidgetNode implements IDXBuilderWidgetNode, Cloneable {

    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    protected DXRuntimeContext dXRuntimeContext;
    protected WeakReference<View> viewReference;
    protected DXWidgetNode parentWidget;
    protected DXWidgetNode referenceNode;
    protected List<DXWidgetNode> children;
    protected final Map<Long, Object> attributes = new HashMap<>();
    protected String userId;
    protected int layoutWidth = WRAP_CONTENT;
    protected int layoutHeight = WRAP_CONTENT;
    protected int measuredWidth;
    protected int measuredHeight;
    protected int left;
    protected int top;
    protected int visibility = View.VISIBLE;
    protected boolean enabled = true;
    protected boolean flatten;
    protected boolean fallbackRender;

    @Override
    public DXWidgetNode build(Object object) {
        return new DXWidgetNode();
    }

    // --- create view
    protected View onCreateView(Context context) {
        return new View(context);
    }

    public View cP(Context context) {
        return onCreateView(context);
    }

    // --- render
    protected void onRenderView(Context context, View view) {
        if (view != null) {
            view.setVisibility(visibility);
            view.setEnabled(enabled);
        }
    }

    public void f(Context context, View view) {
        onRenderView(context, view);
    }

    // --- events
    protected void onBindEvent(Context context, View view, long eventId) {
    }

    public void a(Context context, View view, long eventId) {
        onBindEvent(context, view, eventId);
    }

    protected boolean onEvent(DXEvent event) {
        return false;
    }

    public boolean a(DXEvent event) {
        return onEvent(event);
    }

    public void postEvent(DXEvent event) {
        if (!onEvent(event) && parentWidget != null) {
            parentWidget.postEvent(event);
        }
    }

    /** postEvent under its short name. */
    public void e(DXEvent event) {
        postEvent(event);
    }

    /** The node's measured size. */
    public int getWidth() {
        return getMeasuredWidth();
    }

    public int getHeight() {
        return getMeasuredHeight();
    }

    // --- clone
    protected void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        if (widgetNode == null) {
            return;
        }
        attributes.putAll(widgetNode.attributes);
        userId = widgetNode.userId;
        layoutWidth = widgetNode.layoutWidth;
        layoutHeight = widgetNode.layoutHeight;
        visibility = widgetNode.visibility;
        enabled = widgetNode.enabled;
        dXRuntimeContext = widgetNode.dXRuntimeContext;
    }

    public void a(DXWidgetNode widgetNode, boolean deepClone) {
        onClone(widgetNode, deepClone);
    }

    // --- attributes
    protected void onSetStringAttribute(long key, String value) {
        attributes.put(key, value);
    }

    public void f(long key, String value) {
        onSetStringAttribute(key, value);
    }

    protected void onSetIntAttribute(long key, int value) {
        attributes.put(key, value);
    }

    public void i(long key, int value) {
        onSetIntAttribute(key, value);
    }

    protected void onSetLongAttribute(long key, long value) {
        attributes.put(key, value);
    }

    public void p(long key, long value) {
        onSetLongAttribute(key, value);
    }

    protected void onSetDoubleAttribute(long key, double value) {
        attributes.put(key, value);
    }

    public void a(long key, double value) {
        onSetDoubleAttribute(key, value);
    }

    protected void onSetListAttribute(long key, JSONArray value) {
        attributes.put(key, value);
    }

    public void a(long key, JSONArray value) {
        onSetListAttribute(key, value);
    }

    protected void onSetMapAttribute(long key, JSONObject value) {
        attributes.put(key, value);
    }

    public void a(long key, JSONObject value) {
        onSetMapAttribute(key, value);
    }

    protected void onSetObjAttribute(long key, Object value) {
        attributes.put(key, value);
    }

    public void a(long key, Object value) {
        onSetObjAttribute(key, value);
    }

    public String getDefaultValueForStringAttr(long key) {
        return null;
    }

    public String eZ(long key) {
        return getDefaultValueForStringAttr(key);
    }

    public int getDefaultValueForIntAttr(long key) {
        return 0;
    }

    public int fJ(long key) {
        return getDefaultValueForIntAttr(key);
    }

    public double getDefaultValueForDoubleAttr(long key) {
        return 0;
    }

    public double fK(long key) {
        return getDefaultValueForDoubleAttr(key);
    }

    public long getDefaultValueForLongAttr(long key) {
        return 0;
    }

    public long fM(long key) {
        return getDefaultValueForLongAttr(key);
    }

    public Object getAttribute(long key) {
        return attributes.get(key);
    }

    // --- measure and layout
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void layout(int l, int t, int r, int b) {
        left = l;
        top = t;
        onLayout(true, l, t, r, b);
    }

    public final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    public final int getMeasuredWidth() {
        return measuredWidth & View.MEASURED_SIZE_MASK;
    }

    public final int getMeasuredHeight() {
        return measuredHeight & View.MEASURED_SIZE_MASK;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /** Whether the node's view takes touches (its "enabled" attribute), under its short name. */
    public void jJ(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean rendersChildrenItself() {
        return false;
    }

    public void onApplyTextScale() {
    }

    protected float alpha = 1f;
    protected boolean needLayout;

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        View view = getNativeView();
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public float getAlpha() {
        return alpha;
    }

    /** Marks the node for a new layout pass. */
    public void setNeedLayout() {
        needLayout = true;
    }

    /** Renders the node again into its view, when it has one. */
    public void setNeedRender(Context context) {
        View view = getNativeView();
        if (view != null) {
            f(context, view);
        }
    }

    // --- tree
    public void addChild(DXWidgetNode child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
        child.parentWidget = this;
    }

    public DXWidgetNode getChildAt(int index) {
        return children == null || index < 0 || index >= children.size() ? null : children.get(index);
    }

    public int getChildrenCount() {
        return children == null ? 0 : children.size();
    }

    public List<DXWidgetNode> getChildren() {
        return children;
    }

    public void removeAllChild() {
        if (children != null) {
            children.clear();
        }
    }

    public DXWidgetNode getParentWidget() {
        return parentWidget;
    }

    public DXWidgetNode queryWidgetNodeByUserId(String id) {
        if (id == null) {
            return null;
        }
        if (id.equals(userId)) {
            return this;
        }
        if (children != null) {
            for (DXWidgetNode child : children) {
                DXWidgetNode found = child.queryWidgetNodeByUserId(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public DXWidgetNode LK(String id) {
        return queryWidgetNodeByUserId(id);
    }

    /** The root of this node's tree, where a lookup by user id starts. */
    public DXWidgetNode queryRootWidgetNode() {
        DXWidgetNode node = this;
        while (node.parentWidget != null) {
            node = node.parentWidget;
        }
        return node;
    }

    public DXWidgetNode bwm() {
        return queryRootWidgetNode();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // --- runtime context and view
    public DXRuntimeContext getDXRuntimeContext() {
        return dXRuntimeContext;
    }

    public DXRuntimeContext bvo() {
        return getDXRuntimeContext();
    }

    public void setDXRuntimeContext(DXRuntimeContext runtimeContext) {
        this.dXRuntimeContext = runtimeContext;
    }

    public WeakReference<View> getViewReference() {
        return viewReference;
    }

    public void setViewReference(View view) {
        this.viewReference = view == null ? null : new WeakReference<>(view);
    }

    public View getNativeView() {
        return viewReference == null ? null : viewReference.get();
    }

    public boolean isFlatten() {
        return flatten;
    }

    public DXWidgetNode getReferenceNode() {
        return referenceNode == null ? this : referenceNode;
    }

    public void setReferenceNode(DXWidgetNode referenceNode) {
        this.referenceNode = referenceNode;
    }

    public boolean isFallbackRender() {
        return fallbackRender;
    }

    /** Builds this node's view: creates it, renders it and keeps it. */
    public View createView(Context context) {
        View view = cP(context);
        setViewReference(view);
        f(context, view);
        return view;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    // --- steps the app's code calls under their short names
    /** Builds measure specs from a size and a mode, as View.MeasureSpec does. */
    public static class DXMeasureSpec {
        public static int aJ(int size, int mode) {
            return View.MeasureSpec.makeMeasureSpec(size, mode);
        }

        /** The mode of a measure spec. */
        public static int uj(int measureSpec) {
            return View.MeasureSpec.getMode(measureSpec);
        }

        /** The size of a measure spec. */
        public static int uk(int measureSpec) {
            return View.MeasureSpec.getSize(measureSpec);
        }
    }

    /** The colour for the key in dark mode; the stand-in has no dark mode, so the given colour. */
    public int M(String key, int type, int color) {
        return color;
    }

    protected int backgroundColor;

    public DXWidgetNode zy(String id) {
        return queryWidgetNodeByUserId(id);
    }

    public DXWidgetNode LA(String id) {
        return queryWidgetNodeByUserId(id);
    }

    public DXWidgetNode queryWTByUserId(String id) {
        return queryWidgetNodeByUserId(id);
    }

    public DXWidgetNode tJ(int index) {
        return getChildAt(index);
    }

    public DXWidgetNode mQ(int index) {
        return getChildAt(index);
    }

    public int aFg() {
        return getChildrenCount();
    }

    public void bvz() {
        setNeedLayout();
    }

    public void hM(Context context) {
        setNeedRender(context);
    }

    /** Renders the node again into its view, with the view's own context. */
    public void aFy() {
        View view = getNativeView();
        if (view != null) {
            f(view.getContext(), view);
        }
    }

    /** The node whose view shows this one (see aya for that view). */
    public DXWidgetNode aFm() {
        return getReferenceNode();
    }

    public View aya() {
        return getNativeView();
    }

    public void tR(int color) {
        this.backgroundColor = color;
        View view = getNativeView();
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    protected int borderWidth;
    protected int borderColor;
    protected int cornerRadius;

    public void setBackGroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /** setBackground under its short name. */
    public void bi(View view) {
        setBackground(view);
    }

    /** Gives the view a background of the node's colour, border and corner radius. */
    public void setBackground(View view) {
        if (view == null) {
            return;
        }
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        if (borderWidth > 0) {
            background.setStroke(borderWidth, borderColor);
        }
        view.setBackground(background);
    }
}
