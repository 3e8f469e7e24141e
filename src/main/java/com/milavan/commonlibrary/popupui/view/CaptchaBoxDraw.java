/*
 * Draws a row of captcha input boxes for NumberAuthCodeInputView. Each slot gets a stroked rounded
 * rectangle, and each filled slot also gets its character centered inside it. onItemDraw places
 * boxes using the geometry stored by the last onDrawMeasure call, so until that call runs every
 * position field is zero.
 */
package com.milavan.commonlibrary.popupui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.uikit.view.textview.NumberAuthCodeInputView;

/**
 * 验证码boxdraw
 *
 */

public class CaptchaBoxDraw implements NumberAuthCodeInputView.CaptchaDraw {
    /**
     * When set, each method here hands its receiver and arguments to this object and returns
     * without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private final int defaultBorderColor = Color.parseColor("#CBCBCB");
    private final int borderColor = Color.parseColor("#CBCBCB");
    /**
     * Static, so all instances share it; initPaint copies whatever value it holds at that moment
     * into the text paint.
     */
    public static int textColor ;

    private int itemWidth;
    private float itemGap;
    private int left;
    private int top;
    private int bottom;

    private float baselineOffset;
    private float strokeWidth ;
    /**
     * Corner radius used for both axes of every box; the constructor always replaces this default.
     */
    private float radius = 6.0F ;

    public CaptchaBoxDraw(float strokeWidth , float radius){
        this.strokeWidth = strokeWidth ;
        this.radius = radius ;
    }


    @Override
    public void initPaint(Paint textPaint, Paint borderPaint) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f5b0cddf", new Object[]{ this, textPaint, borderPaint });
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onItemDraw(Canvas canvas, int i, CharSequence content, Paint textPaint, Paint borderPaint) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("2b0c5649", new Object[]{ this, canvas, i, content, textPaint, borderPaint });
            return;
        }
        int contentLength = content.length();
        // Slots are laid out at a fixed stride of width plus gap, e.g. itemWidth 40, itemGap 10,
        // left 5 and i 2 give 50 * 2 + 5 = 105, and the int cast drops any fraction from a
        // non-integer gap.
        int drawLeft = (int) ((itemWidth + itemGap) * i + left);
        // Only slots whose index is below the content length get a character; the rest show just
        // the empty border.
        if (contentLength != 0 && i < contentLength) {
            String str = String.valueOf(content.charAt(i));
            // With CENTER alignment x is the middle of the glyph, so x is the box middle (40 >> 1
            // = 20 past drawLeft), and y is the vertical center shifted by baselineOffset, e.g.
            // top 0 and bottom 60 give 30 minus the offset.
            canvas.drawText(str, drawLeft + (itemWidth >> 1), ((top + bottom) >> 1) - baselineOffset, textPaint);
        }
        // The border color is set on every call because the same border paint is shared by all
        // slots.
        borderPaint.setColor(borderColor) ;
        canvas.drawRoundRect(drawLeft, (float)(top),(float)(drawLeft + itemWidth),(float)(bottom),radius,radius,borderPaint);
    }

    @Override
    public void onDrawMeasure(int itemWidth, int count, float itemGap, int left, int top, int right, int bottom, float baseLineOffset) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("4b0300c2", new Object[]{ this, itemWidth, count, itemGap, left, top, right, bottom, baseLineOffset });
            return;
        }
        this.itemWidth = itemWidth;
        this.itemGap = itemGap;
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.baselineOffset = baseLineOffset;
    }
}
