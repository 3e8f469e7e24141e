/*
 * Extends the base text widget node with three string attributes set from templates: a font asset
 * path, a font family name and a theme color name. onSetStringAttribute stores them, and onClone
 * carries them to a copy. onRenderView runs the base render, then loads the font from the app's
 * assets and applies the theme color when it resolves.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.theme.util.ThemeResUtil;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * 替代官方Text控件支持字体文件动态加载
 * 1.增加fontAsset字段:
 * 2.字符串型
 */
public class DXCNTextViewWidgetNode extends DXTextViewWidgetNode {

    /** The node type id that templates name this widget by (the 64-bit FNV-1a hash of its tag, "CNTextView"). */
    public static final long NODE_TYPE_ID = -2367738961977453818L;
    /**
     * Path inside the app's assets; null or empty leaves the base typeface in place.
     */
    private String fontAssetPath;
    private String fontFamilyName;
    private String themeColorName;
    public static final long fontAssetAttrKey = 1490190305623305316L;
    public static final long fontFamilyAttrKey = -7003363838099480864L;
    public static final long unusedAttrKey = -770787291774866981L;
    public static final long themeColorAttrKey = -4588268928380998766L;

    @Override
    public DXWidgetNode build(Object token) {
        return new DXCNTextViewWidgetNode();
    }


    @Override
    public void onClone(DXWidgetNode oldWidgetNode, boolean isClone) {
        // Copying happens only from a node of this same class: base state first, then the three
        // extra fields.
        if (oldWidgetNode instanceof DXCNTextViewWidgetNode) {
            super.onClone(oldWidgetNode, isClone);
            DXCNTextViewWidgetNode old = (DXCNTextViewWidgetNode) oldWidgetNode;
            this.fontAssetPath = old.fontAssetPath;
            this.fontFamilyName = old.fontFamilyName;
            this.themeColorName = old.themeColorName;

        }
    }

    @Override
    public View onCreateView(Context context) {
        return super.onCreateView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        // The base render runs first so that the typeface and theme color set below replace
        // whatever it applied.
        super.onRenderView(context, view);
        if(!(view instanceof TextView)){
            return;
        }
        final TextView tv = (TextView) view;
        if (!TextUtils.isEmpty(this.fontAssetPath)) {
            // Reads the runtime context's assets rather than the context argument; a path with no
            // matching asset makes createFromAsset throw, and a new Typeface is built on every
            // render.
            Typeface tf = Typeface.createFromAsset(getDXRuntimeContext().getContext().getAssets(), this.fontAssetPath);
            tv.setTypeface(tf);
        }
        ThemeResUtil.ResResult result = ThemeResUtil.resolveColorResult(themeColorName);
        // A null or failed lookup leaves the text color from the base render unchanged.
        if(result!=null && result.success){
            tv.setTextColor(result.colorValue);
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSetStringAttribute(long key, String value) {
        // Keys matched here are kept on this node and never reach the base class; every other key
        // falls through to it.
        if(key == fontAssetAttrKey){
            this.fontAssetPath = value;
        }else if(key == fontFamilyAttrKey){
            this.fontFamilyName = value;
        }else if(key == themeColorAttrKey){
            this.themeColorName = value;
        }else{
            super.onSetStringAttribute(key, value);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object token) {
            // The token is not read; each call gives a new node with no attributes set.
            return new DXCNTextViewWidgetNode();
        }
    }


}
