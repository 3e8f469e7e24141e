/*
 * Supplies a bubble widget node for a DinamicX template. The attribute setters store a style name,
 * style type and offset, the copy override carries them over from another PopBubbleNode, and cP
 * builds a CNPopBubble styled with them. Every method first checks the static $ipChange field:
 * when it holds an IpChange, the call goes through ipc$dispatch and the local body is skipped. The
 * fields must be filled by the setters or the copy before cP runs, because the bubble reads them
 * only once, when it is created. Measuring, layout and the two view-binding overrides only call
 * super.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.dpl.widget.CNPopBubble;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class PopBubbleNode extends com.taobao.android.dinamicx.widget.h {

    /**
     * When this is set, each method in the class passes its arguments to this object and returns
     * that result instead of running its own body. It is static, so it covers every instance at
     * once.
     */
    public static transient volatile IpChange $ipChange;
    public static final long TYPE_KEY = -1044716228148122089L;
    /**
     * These are attribute keys matched by the setters: STYLE_NAME_KEY in the String setter, and
     * STYLE_TYPE_KEY and OFFSET_KEY in the int setter. Any key that does not match goes to the
     * superclass.
     */
    public static final long STYLE_NAME_KEY = -2614263020301905400L;
    public static final long STYLE_TYPE_KEY = -5240843525326641574L;
    public static final long OFFSET_KEY = 9856988676164045L;

    public static final int SLOT_1 = 0x1;
    public static final int SLOT_2 = 0x2;
    public static final int SLOT_3 = 0x3;
    public static final int SLOT_4 = 0x4;

    private String styleName;
    private int styleType;
    /**
     * No attribute setter fills this; only the copy override does. aUL and aUM then use it as the
     * fallback size.
     */
    private int paddingPx;
    private int offset;

    @Override
    public DXWidgetNode build(Object o) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, o}) : new PopBubbleNode();
    }


    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, dxWidgetNode, new Boolean(z)});
            return;
        }
        // Only a PopBubbleNode source is copied. A null or other source leaves this node
        // unchanged, and the super copy is skipped too.
        if (dxWidgetNode != null && (dxWidgetNode instanceof PopBubbleNode)) {
            super.a(dxWidgetNode, z);
            PopBubbleNode popBubbleNode = (PopBubbleNode) dxWidgetNode;
            // This value is recomputed from the context rather than copied from the source. It is
            // the pixel value that DensityUtil.dp2px returns for 8.0f (4.0f + 4.0f).
            this.paddingPx = DensityUtil.dp2px(bvo().getContext(), 4.0f + 4.0f);
            this.styleName = popBubbleNode.styleName;
            this.styleType = popBubbleNode.styleType;
            this.offset = popBubbleNode.offset;
        }
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }
        CNPopBubble popBubble = new CNPopBubble(context);
        // styleName is still null here if no STYLE_NAME_KEY value arrived, and styleType and
        // offset default to 0 if their keys never came.
        popBubble.setStyle(styleName, styleType, offset);
        return popBubble;
    }

    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
        } else {
            super.f(context, view);
        }
    }

    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
        } else {
            super.a(context, view, j);
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
        } else {
            super.onMeasure(i, i2);
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(z), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
        } else {
            super.onLayout(z, i, i2, i3, i4);
        }
    }

    /**
     * Builder for the template engine. Each build call returns a new PopBubbleNode with default
     * fields and ignores its argument, unless the static patch hook is set.
     */
    public static class PopBubbleBuilder implements IDXBuilderWidgetNode {

        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            return (ipChange instanceof IpChange) ? (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj}) : new PopBubbleNode();
        }
    }

    @Override
    public void f(long key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(key), value});
            return;
        }
        // A STYLE_NAME_KEY value replaces styleName, with no check, so null is stored as it is.
        if (key == STYLE_NAME_KEY) {
            styleName = value;
        } else {
            super.f(key, value);
        }
    }

    @Override
    public int aUL() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a08cdf32", new Object[]{this})).intValue();
        }
        // A positive superclass value wins, and zero or a negative value falls through to
        // paddingPx. For example, with super at 0 and paddingPx at 16, the method passes 16 to ao
        // and ap and returns 16.
        int iAUL = super.aUL();
        if (iAUL > 0) {
            return iAUL;
        }
        ao(paddingPx);
        ap(paddingPx);
        return paddingPx;
    }

    @Override
    public int aUM() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a09af6b3", new Object[]{this})).intValue();
        }
        // This uses the same fallback as aUL: it returns a positive super.aUL() value, and
        // otherwise passes paddingPx to ao and ap and returns it.
        int iAUL = super.aUL();
        if (iAUL > 0) {
            return iAUL;
        }
        ao(paddingPx);
        ap(paddingPx);
        return paddingPx;
    }

    @Override
    public void i(long key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("343a12f", new Object[]{this, new Long(key), new Integer(value)});
            return;
        }
        // STYLE_TYPE_KEY and OFFSET_KEY values are stored as given, with no range check.
        if (key == STYLE_TYPE_KEY) {
            styleType = value;
        } else if (key == OFFSET_KEY) {
            offset = value;
        } else {
            super.i(key, value);
        }
    }
}
