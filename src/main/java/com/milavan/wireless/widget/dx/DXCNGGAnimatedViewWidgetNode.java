/*
 * Extends the engine's animated-view node to keep its own copies of three attributes: an aspect
 * ratio, a GIF URL and a scale type. Every value set is still passed on to the parent. The engine
 * makes instances through build or the nested Builder, and onClone copies state between them.
 * Attributes arrive through the typed setters, which match fixed attribute ids. View creation,
 * rendering, event binding and measuring go to the parent unchanged.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXAnimatedViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXCNGGAnimatedViewWidgetNode extends DXAnimatedViewWidgetNode {

    public static final long ATTR_ID_RESERVED_P = -332281452954749203L;
    public static final long ATTR_ID_ASPECT_RATIO = 7594222789952419722L;
    public static final long ATTR_ID_GIF_URL = 9274838684923695L;
    public static final long ATTR_ID_SCALE_TYPE = 1015096712691932083L;

    public static final int SCALE_TYPE_0 = 0;
    public static final int SCALE_TYPE_1 = 1;
    public static final int SCALE_TYPE_2 = 2;

    // attributes
    private double aspectRatio;
    private String gifUrl;
    private int scaleType;

    /**
     * The aspect ratio starts at 1.0 until its attribute arrives; gifUrl stays null and scaleType
     * 0 until set.
     */
    public DXCNGGAnimatedViewWidgetNode() {
        aspectRatio = 1.0d;
    }

    /**
     * Ignores param and returns a fresh node with defaults; onClone or the setters fill its
     * attributes later.
     */
    @Override
    public DXWidgetNode build(Object param) {
        return new DXCNGGAnimatedViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxAnimatedViewWidgetNode, boolean deep) {
        // Only a node of this same class is copied. For null or any other type nothing is copied,
        // not even the parent's state, because the super call sits inside this check.
        if (dxAnimatedViewWidgetNode != null && dxAnimatedViewWidgetNode instanceof DXCNGGAnimatedViewWidgetNode) {
            DXCNGGAnimatedViewWidgetNode dxenginenode = (DXCNGGAnimatedViewWidgetNode) dxAnimatedViewWidgetNode;
            this.aspectRatio = dxenginenode.aspectRatio;
            this.gifUrl = dxenginenode.gifUrl;
            this.scaleType = dxenginenode.scaleType;
            super.onClone(dxAnimatedViewWidgetNode, deep);
        }
    }

    public View onCreateView(Context context) {
        return super.onCreateView(context);
    }

    public void onRenderView(final Context context, final View view) {
        super.onRenderView(context, view);
    }

    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Each typed setter keeps its matching key's value here and still passes it to the parent
     * under the same key; other keys go only to the parent.
     */
    public void onSetStringAttribute(long key, String value) {
        if (key == ATTR_ID_GIF_URL) {
            this.gifUrl = value;
            super.onSetStringAttribute(key, gifUrl);
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    public void onSetDoubleAttribute(long key, double value) {
        if (key == ATTR_ID_ASPECT_RATIO) {
            this.aspectRatio = value;
            super.onSetDoubleAttribute(key, this.aspectRatio);
        } else {
            super.onSetDoubleAttribute(key, value);
        }
    }

    public void onSetIntAttribute(long key, int value) {
        if (key == ATTR_ID_SCALE_TYPE) {
            this.scaleType = value;
            super.onSetIntAttribute(key, this.scaleType);
        } else {
            super.onSetIntAttribute(key, value);
        }
    }


    /**
     * A factory with the same result as build: param is ignored and an unconfigured node is
     * returned.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object param) {
            return new DXCNGGAnimatedViewWidgetNode();
        }
    }
}
