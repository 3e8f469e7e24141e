/*
 * Draws outlined text by running TextView's own drawing twice in onDraw. The first pass strokes
 * the glyphs in strokeColor at strokeWidth, then a second pass fills them in the view's normal
 * text colors on top. Width and color come from XML attributes read once in the constructor. When
 * the static $ipChange hook is set, onDraw hands the canvas to it instead.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class StrokeTextView extends AppCompatTextView {

    public static transient volatile IpChange $ipChange;
    public TextPaint paint;
    private final float strokeWidth; //描边的宽度
    private final int strokeColor;// 描边的颜色

    /**
     * Only the XML constructor exists. Width defaults to 6 pixels (getDimension returns pixels)
     * and color to white when the attributes are absent.
     */
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new TextPaint();
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StrokeStyleable, 0, 0);
        strokeWidth = mTypedArray.getDimension(R.styleable.StrokeStyleable_strokeWidthMe, 6);
        strokeColor = mTypedArray.getColor(R.styleable.StrokeStyleable_strokeColorMe, Color.WHITE);
        mTypedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
            return;
        }
        // Saved before the stroke pass overwrites the text color, so the fill pass can restore
        // every color state.
        ColorStateList states = getTextColors();
        // Uses the view's own paint, the one super.onDraw draws with, replacing the TextPaint made
        // in the constructor.
        paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);//描边
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(10);
        setTextColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);//笔触宽度
        super.onDraw(canvas);

        // The fill pass covers the inner half of the stroke, so only the outer part of the outline
        // stays visible.
        paint.setStyle(Paint.Style.FILL);//填充
        setTextColor(states);
        super.onDraw(canvas);
    }

    public static Object ipc$super(StrokeTextView view, String methodName, Object... args) throws InstantReloadException {
        // -1117127205 is the hash of the onDraw signature
        if (methodName.hashCode() != -1117127205) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/widget/view/StrokeTextView"));
        }
        // Lets the hook run TextView's onDraw for this view.
        view.super$onDraw((Canvas) args[0]);
        return null;
    }

    /**
     * Exposes the superclass onDraw to the static ipc$super, which cannot call super directly.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
