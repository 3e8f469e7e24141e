/*
 * Renders a text view through the DinamicX text widget node and then colours the first occurrence
 * of a configured substring. The highlight text and colour arrive as attributes keyed by long
 * constants and are stored in two fields. onClone copies those fields so cloned nodes keep them.
 * After the parent draws the text, onRenderView wraps it in a spannable builder and applies a
 * foreground colour span over the match.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXCNGSingularHighlightTextWidgetNode extends DXTextViewWidgetNode {
    /**
     * Factory the framework calls to create fresh nodes; it ignores its argument.
     */
    public static class Builder implements IDXBuilderWidgetNode {


        @Override
        public DXWidgetNode build(Object o) {
            return new DXCNGSingularHighlightTextWidgetNode();
        }
    }

    public static final long ATTR_KEY_UNUSED = -6413949943271736462L;
    public static final long ATTR_KEY_HIGHLIGHT_TEXT = 3517225275233153077L;
    public static final long ATTR_KEY_HIGHLIGHT_COLOR = -7128308187621900487L;
    private String highlightText;
    private int highlightColor;

    @Override
    protected View onCreateView(Context context) {
        return super.onCreateView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        // The parent sets the plain text first, so the span is applied to the string it already
        // rendered.
        super.onRenderView(context, view);
        try {
            if (view!=null && view instanceof TextView){
                CharSequence text = ((TextView) view).getText();
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // Only the first match is coloured; for text "Total 12 items" and highlight "12",
                // start is 6 and end is 8.
                int start = text.toString().indexOf(highlightText);
                int end = start + highlightText.length();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
                // When the substring is absent, start is -1 and setSpan throws, so the catch
                // leaves the text uncoloured and setText is never reached.
                builder.setSpan(colorSpan,start,end,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) view).setText(builder);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        // A node of another type returns before super.onClone, so nothing at all is copied.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof DXCNGSingularHighlightTextWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXCNGSingularHighlightTextWidgetNode cngSingularHighlightTextWidgetNode = (DXCNGSingularHighlightTextWidgetNode) dxWidgetNode;
        this.highlightText = cngSingularHighlightTextWidgetNode.highlightText;
        this.highlightColor = cngSingularHighlightTextWidgetNode.highlightColor;
    }

    @Override
    protected void onBindEvent(Context context, View view, long l) {
        super.onBindEvent(context, view, l);
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXCNGSingularHighlightTextWidgetNode();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSetStringAttribute(long key, String value) {
        // Every other string key falls through to the parent text node.
        if (key == ATTR_KEY_HIGHLIGHT_TEXT) {
            this.highlightText = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    @Override
    public void onSetIntAttribute(long key, int value) {
        if (key == ATTR_KEY_HIGHLIGHT_COLOR){
            this.highlightColor = value;
        } else {
            super.onSetIntAttribute(key, value);
        }
    }
}
