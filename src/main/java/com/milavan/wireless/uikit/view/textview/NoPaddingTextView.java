/*
 * Measures a TextView so that the gap between the font's line box and its glyph extents is removed
 * on one side, top or bottom, chosen by a styled attribute. On each measure pass, measureHeight()
 * works out both gaps from the font metrics at the current text size. The two-argument overload
 * then lays the same text out in a throwaway TextView at the same width to get its natural height.
 * onMeasure sets an exact height equal to that height minus the chosen gap plus the vertical
 * padding. When the static $ipChange field is set, onDraw, onMeasure and both measureHeight
 * overloads pass their call and arguments to it and skip their own body.
 */
package com.milavan.wireless.uikit.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class NoPaddingTextView extends AppCompatTextView {
    public static transient volatile IpChange $ipChange;
    /**
     * Chooses which gap onMeasure subtracts: true trims the top gap, false trims the bottom gap;
     * only the constructor sets it.
     */
    private boolean isTop = true;
    /**
     * Pixel gaps between the font top and ascent, and between descent and the font bottom;
     * measureHeight() recomputes them on every onMeasure call, so they follow text size changes.
     */
    private int mTopOffset;
    private int mBottomOffset;

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.milavan_no_padding_text_view);
        // Attribute value 0, which is also the fallback when the attribute is absent, selects the
        // top; any other value selects the bottom.
        int orientation = ta.getInt(R.styleable.milavan_no_padding_text_view_no_padding_direction, 0);
        isTop = orientation == 0;

        ta.recycle();

        // The temporary view in measureHeight(String, int) copies this flag, so its measured
        // height is based on the same font-padding setting as this view.
        setIncludeFontPadding(false);
    }

    public NoPaddingTextView(Context context) {
        // With null attrs the direction takes its default, so the top gap is trimmed.
        this(context, null);
    }

    /**
     * Drawing is left to the superclass; only the measured height differs from a plain TextView.
     */
    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        /**
         由于“字形高度”和“行高”不一致，因此会出现上、下偏移，如下：
         （这里只是上偏移，下偏移量类似）：
         topOffset = abs(fontMetrics.top) - abs(fontMetrics.ascent)
         **/
        measureHeight();

        // The offsets were refreshed just above, even in EXACTLY mode where they go unused. In
        // EXACTLY mode the parent's height is kept; in AT_MOST and UNSPECIFIED modes the computed
        // height replaces the spec, and the AT_MOST limit is not applied to it.
        int heightMeasureSpecs = heightMeasureSpec;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) { //只针对非 EXACTLY 模式计算
            int mHeight = measureHeight(getText().toString(), widthMeasureSpec); //计算出多line的高度,同时需要加上padding高度
            // For example, mTopOffset 4 and mBottomOffset 1 give 4 when isTop is true and 1
            // otherwise.
            int offset = isTop ? mTopOffset : mBottomOffset;
            // The temp view has no vertical padding, so it is added back. Example: temp height 100,
            // offset 4, top and bottom padding 10 each gives 116.
            int availableHeight = mHeight - offset + (getPaddingBottom() + getPaddingTop());
            heightMeasureSpecs = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
        }


        //设置新的Measure Spec
        super.onMeasure(widthMeasureSpec, heightMeasureSpecs);
    }

    /**
     * The new TextPaint carries only the text size, so the metrics come from the paint's default
     * typeface rather than from this view's paint.
     */
    private void measureHeight() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d6720e2c", new Object[]{this});
            return;
        }

        float fontSize = getTextSize(); //设置的TextSize


        //代码构造Paint
        TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float ascent = fontMetrics.ascent;
        float descent = fontMetrics.descent;
        float fm_top = fontMetrics.top;
        float fm_bottom = fontMetrics.bottom;


        // Every metric and both offsets are logged at verbose level on each measure pass.
        Log.v("NoPaddingTextView", "ascent:" + ascent);
        Log.v("NoPaddingTextView", "descent:" + descent);
        Log.v("NoPaddingTextView", "top:" + fm_top);
        Log.v("NoPaddingTextView", "bottom:" + fm_bottom);
        // Top and ascent are negative above the baseline, so abs gives distances: top -30.2 and
        // ascent -27.8 give floor(2.4) = 2. The bottom gap is rounded up instead: bottom 8.1 and
        // descent 7.3 give ceil(0.8) = 1.
        mTopOffset = (int) Math.floor(Math.abs(fm_top) - Math.abs(ascent));
        Log.v("NoPaddingTextView", "mTopOffset:" + mTopOffset);
        mBottomOffset = (int) Math.ceil(Math.abs(fm_bottom) - Math.abs(descent));
        Log.v("NoPaddingTextView", "mBottomOffset:" + mBottomOffset);
    }


    /**
     * Returns the height the text takes in a plain TextView at the given width, with no vertical
     * padding. Only the font-padding flag, size, text and horizontal padding are copied.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private int measureHeight(String text, int widthMeasureSpec) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5fb88cc0", new Object[]{this, text, new Integer(widthMeasureSpec)})).intValue();
        }
        float fontSize = getTextSize(); //设置的TextSize
        // A new TextView is built on every non-EXACTLY measure pass; it is only measured, never
        // attached.
        TextView tmpTextView = new TextView(this.getContext());
        tmpTextView.setIncludeFontPadding(getIncludeFontPadding());
        tmpTextView.setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        tmpTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        tmpTextView.setText(text);

        // The width spec is passed through unchanged so the text wraps into the same lines as in
        // this view, and the UNSPECIFIED height lets it take every line it needs.
        tmpTextView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);

        int height = tmpTextView.getMeasuredHeight();

        return height;
    }

    /**
     * Matches the method name's hash code against fixed values and calls the matching super$
     * helper, so the dispatcher can reach the AppCompatTextView implementations; a name matching
     * neither value throws InstantReloadException.
     */
    public static Object ipc$super(NoPaddingTextView view, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode == -1117127205) {
            view.super$onDraw((Canvas) args[0]);
            return null;
        }
        if (hashCode == 650865254) {
            view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/uikit/view/textview/NoPaddingTextView"));
    }

    /**
     * These helpers expose the superclass onMeasure and onDraw to ipc$super, which is static and
     * cannot use super itself.
     */
    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
