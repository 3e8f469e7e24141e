/*
 * Shows one line of text that scrolls as a marquee, with the text optionally supplied by the
 * TEXT_KEY property. The created TextView is made focusable and is selected after each render,
 * which lets a marquee-ellipsized TextView start scrolling. Both TextView configuration hooks
 * force a single line, but only e(TextView, int) also turns on marquee ellipsizing with unlimited
 * repeats.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.y;

public class MarqueeTextWidgetNode extends y {
    public static final long WIDGET_KEY = -4172436073465474638L;
    public static final long TEXT_KEY = 5100276538033933431L;

    /**
     * Null unless TEXT_KEY was set; while null, rendering leaves the view's text as the base call
     * left it.
     */
    private String marqueeText;

    @Override
    public DXWidgetNode build(Object o) {
        return new MarqueeTextWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        if (dxWidgetNode == null || !(dxWidgetNode instanceof MarqueeTextWidgetNode)) {
            return;
        }
        super.a(dxWidgetNode, b);

        MarqueeTextWidgetNode node = (MarqueeTextWidgetNode) dxWidgetNode;
        this.marqueeText = node.marqueeText;
    }

    @Override
    public View cP(Context context) {
        View view = super.cP(context);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A marquee scrolls only while its TextView is focused or selected.
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
        return view;
    }

    @Override
    public void f(Context context, View view) {
        sZ(0);
        super.f(context, view);
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            if (marqueeText != null) {
                textView.setText(marqueeText);
            }
            // Selection starts the marquee scrolling
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setSelected(true);
                }
            });
        }
    }

    @Override
    public void e(TextView textView, int layoutMode) {
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat indefinitely.
        textView.setMarqueeRepeatLimit(-1);
    }

    @Override
    public void f(TextView textView, int layoutMode) {
        // Unlike e, only single-line mode is set here, with no marquee ellipsizing.
        textView.setSingleLine();
    }

    @Override
    public void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    public void onMeasure(int i, int i1) {
        super.onMeasure(i, i1);
    }

    @Override
    public void f(long propertyName, String propertyValue) {
        if (propertyName == TEXT_KEY) {
            this.marqueeText = propertyValue;
        } else {
            super.f(propertyName, propertyValue);
        }
    }

    @Override
    public void a(TextView textView, CharSequence textContent) {
        super.a(textView, textContent);
    }

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new MarqueeTextWidgetNode();
        }
    }

}
