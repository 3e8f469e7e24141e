/*
 * Colours the first occurrence of a configured substring inside a TextView. The highlight string
 * and colour come in through the keyed setters f(long, String) and i(long, int), and a copies them
 * between instances. After the superclass has run, f(Context, View) wraps the view's current text
 * in a SpannableStringBuilder carrying a ForegroundColorSpan.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.y;

public class HighlightTextNode extends y {

    public static final long PROP_KEY_HIGHLIGHT_TEXT = 3517225275233153077L;
    public static final long PROP_KEY_HIGHLIGHT_COLOR = -7128308187621900487L;
    public static final long PROP_KEY_RESERVED = -6413949943271736462L;

    private String highlightText;
    private int highlightColor;


    /**
     * Returns a fresh, unconfigured node, as the instance build below does too, so highlightText
     * starts null and highlightColor starts 0.
     */
    public static class HighlightTextNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new HighlightTextNode();
        }
    }

    @Override
    public DXWidgetNode build(Object tag) {
        return new HighlightTextNode();
    }

    @Override
    public void a(DXWidgetNode w, boolean includeEvent) {
        // Copies only from another HighlightTextNode; for null or any other type, neither the
        // superclass copy nor the field copy runs.
        if (w != null && ((w instanceof HighlightTextNode))) {
            super.a(w, includeEvent);
            HighlightTextNode te = (HighlightTextNode)w;
            this.highlightText = te.highlightText;
            this.highlightColor = te.highlightColor;
        }
    }

    @Override
    public View cP(Context context) {
        return super.cP(context);
    }

    @Override
    public void f(Context context, View widget) {
        super.f(context, widget);
        if(widget == null) {
            return;
        }
        try {
            if (widget instanceof TextView) {
                // colour the first occurrence of highlightText
                CharSequence text = ((TextView)widget).getText();
                SpannableStringBuilder span = new SpannableStringBuilder(text);
                // indexOf returns -1 when highlightText is absent, so setSpan gets a negative
                // start and throws, and a null highlightText throws here as well; the catch prints
                // the trace and the view keeps its unstyled text. Example: text "Total 42" with
                // highlight "42" gives start 6 and end 8.
                int start = text.toString().indexOf(highlightText);
                int end = start + highlightText.length();
                span.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)widget).setText(span);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void f(long index, String value) {
        // Only the highlight-text key is kept here; every other key goes to the superclass.
        if (PROP_KEY_HIGHLIGHT_TEXT == index) {
            this.highlightText = value;
        } else {
            super.f(index, value);
        }
    }

    @Override
    public void i(long index, int value) {
        if (PROP_KEY_HIGHLIGHT_COLOR == index) {
            this.highlightColor = value;
        } else {
            super.i(index, value);
        }
    }



}
