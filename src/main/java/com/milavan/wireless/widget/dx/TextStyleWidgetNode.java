/*
 * Extends the base node y with three string attributes: a font path, a font style and a color key.
 * The f(long, String) override stores them by numeric key, a(DXWidgetNode, boolean) copies them
 * from another node of this type, and f(Context, View) applies the font and color to a TextView
 * after the base call. Every method first reads the static $ipChange field. When it is set, the
 * call and its arguments go to that handler and the body is skipped. ipc$super and the private
 * super$ methods let such a handler reach the base implementations.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import unnamed.ColorUtil;

/**
 * All three attribute fields start null, so f(Context, View) changes neither typeface nor color
 * until attributes have been set.
 */
public class TextStyleWidgetNode extends com.taobao.android.dinamicx.widget.y {
    /**
     * Returns a new, empty node on each call and never reads obj, unless its own $ipChange takes
     * the call.
     */
    public static class TextStyleWidgetNodeBuilder implements IDXBuilderWidgetNode {
        /**
         * Static fields belong to their declaring class, so this builder's $ipChange is separate
         * from the node's own field and each must be set on its own.
         */
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
            }

            return new TextStyleWidgetNode();
        }
    }
    public static transient volatile IpChange $ipChange;

    public static final long CLASS_ID_KEY = -770787291774866981L;
    /**
     * Attribute keys are compared by exact value in f(long, String), and any other key is passed
     * to the base class.
     */
    public static final long KEY_FONT_PATH = 1490190305623305316L;
    public static final long KEY_FONT_STYLE = -7003363838099480864L;
    public static final long KEY_TEXT_COLOR = -4588268928380998766L;

    /**
     * Path relative to the assets folder. A null or empty value leaves the typeface untouched.
     */
    private String fontPath;
    private String fontStyle;
    /**
     * Passed as-is to ColorUtil.parseColor, including when it is null or empty. The text color
     * changes only when the result reports success.
     */
    private String colorKey;

    @Override
    public DXWidgetNode build(Object obj) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        }

        // Builds a fresh node just as the nested builder does, and obj is not read.
        return new TextStyleWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dXWidgetNode, boolean z) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, new Boolean(z)});
            return;
        }

        // The copy happens only from another TextStyleWidgetNode. For null or any other type,
        // neither super.a nor the field copy runs, and this node keeps its values.
        if (dXWidgetNode != null && (dXWidgetNode instanceof TextStyleWidgetNode)) {
            super.a(dXWidgetNode, z);
            TextStyleWidgetNode textStyleWidgetNode = (TextStyleWidgetNode) dXWidgetNode;
            // Only String references are copied, and since Strings are immutable, later
            // reassignment on the source node does not reach this node.
            this.fontPath = textStyleWidgetNode.fontPath;
            this.fontStyle = textStyleWidgetNode.fontStyle;
            this.colorKey = textStyleWidgetNode.colorKey;
        }
    }

    @Override
    public View cP(Context context) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }

        return super.cP(context);
    }

    @Override
    public void f(Context context, View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }

        // The base call comes first, so the typeface and color set below are applied after
        // whatever it does to the view.
        super.f(context, view);

        // Views that are not TextViews receive only the base-class handling.
        if (!(view instanceof TextView)) {
            return;
        }

        // Typeface.createFromAsset reads from the assets of bvo().getContext(), not from the
        // context parameter. It throws when the asset cannot be loaded, and the typeface is
        // created anew on every call.
        TextView textView = (TextView) view;
        //字体
        if(!TextUtils.isEmpty(fontPath)) {
            //加载assets下的自定义字体
            Typeface typeface = Typeface.createFromAsset(bvo().getContext().getAssets(), fontPath);
            textView.setTypeface(typeface);
        }

        //颜色
        ColorUtil.ColorResult colorResult = ColorUtil.parseColor(colorKey);
        // A null result, or one with success false, leaves the current text color; otherwise res
        // is used as the color value.
        if (colorResult != null && colorResult.success) {
            textView.setTextColor(colorResult.res);
        }
    }

    /**
     * Adds only the $ipChange check; without a handler it behaves exactly like the base method.
     */
    @Override
    public void a(Context context, View view, long j) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
            return;
        }

        super.a(context, view, j);
    }

    @Override
    public void onMeasure(int i, int i2) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }

        super.onMeasure(i, i2);
    }

    @Override
    public void f(long j, String str) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(j), str});
            return;
        }

        // Example: f(KEY_TEXT_COLOR, s) stores s in colorKey and never reaches the base class; an
        // unknown key such as 0 goes to super.f unchanged.
        if (j == KEY_FONT_PATH) {
            this.fontPath = str;
        } else if (j == KEY_FONT_STYLE) {
            this.fontStyle = str;
        } else if (j == KEY_TEXT_COLOR) {
            this.colorKey = str;
        } else {
            super.f(j, str);
        }
    }

    // Routes patched super calls by the hash of the method signature.
    public static Object ipc$super(TextStyleWidgetNode node, String methodKey, Object... args) throws InstantReloadException {
        // The switch is on methodKey.hashCode(). Numeric arguments are unboxed through Number, so
        // any boxed numeric type is accepted. A hash code with no case throws
        // InstantReloadException, which reports the key and its hash.
        switch (methodKey.hashCode()) {
            case -2093911242:
                return node.super$cP((Context) args[0]);
            case -968673299:
                node.super$a((DXWidgetNode) args[0], ((Boolean) args[1]).booleanValue());
                return null;
            case -425772425:
                node.super$f((Context) args[0], (View) args[1]);
                return null;
            case 428993665:
                node.super$f(((Number) args[0]).longValue(), (String) args[1]);
                return null;
            case 650865254:
                node.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            case 888687762:
                node.super$a((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/widget/dx/am"));
        }
    }

    /**
     * A static method cannot use super, so these private instance bridges forward each call to the
     * base implementation for ipc$super.
     */
    private View super$cP(Context context) {
        return super.cP(context);
    }

    private void super$a(DXWidgetNode node, boolean z) {
        super.a(node, z);
    }

    private void super$f(Context context, View view) {
        super.f(context, view);
    }

    private void super$f(long key, String value) {
        super.f(key, value);
    }

    private void super$onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    private void super$a(Context context, View view, long j) {
        super.a(context, view, j);
    }
}
