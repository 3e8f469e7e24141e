/*
 * Shifts the canvas before normal TextView drawing so that the left compound drawable and the text
 * are drawn as one block centred horizontally.
 */
package com.milavan.wireless.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // getCompoundDrawables orders its entries left, top, right, bottom; only the left one
            // is taken into account.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {

                // Measures the whole text as one line. For example, a view width of 300, text
                // width of 100, drawable width of 24 and padding of 8 give a body of 132 and a
                // shift of 84.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
