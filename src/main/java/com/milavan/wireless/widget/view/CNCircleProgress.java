/*
 * Draws a circular progress indicator: a faint full ring, a white arc proportional to progress out
 * of max that starts at the top, and the integer percentage centred inside. onMeasure caches the
 * measured width, and onDraw uses it for both axes, so the drawing assumes a square view.
 * setProgress clamps to max and triggers a redraw. All drawing shares one Paint whose style,
 * colour and text size are reset for each pass.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class CNCircleProgress extends View {
    public static transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = "CNCircleProgress";
    private static final String BACKGROUND_COLOR = "#4dFFFFFF";
    private static final String TEXT_COLOR = "#FFFFFF";
    private static final String WHITE_COLOR = "#FFFFFF";

    /**
     * With these defaults the view shows 1% before setProgress is called; max must stay nonzero
     * because onDraw divides by it.
     */
    private int progress = 1;
    private int max = 100;
    /**
     * Used directly as the stroke width and the inset, so the value is in pixels, not dp.
     */
    private int arcWidth = 3;

    private Paint paint = new Paint();
    private RectF arcRect;
    private Rect textBounds;
    private int measuredWidth;
    private Context mContext;

    private int getArcWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("85ce1384", new Object[]{this})).intValue();
        }
        return arcWidth;
    }

    public static int dp2px(Context pContext, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("1a48f723", new Object[]{pContext, new Integer(i)})).intValue();
        }
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the float result is truncated: 11 dp at
        // density 1.5 is 16.5 and becomes 16.
        return (int) TypedValue.applyDimension(1, (float) i, pContext.getResources()
                .getDisplayMetrics());
    }

    public CNCircleProgress(Context context) {
        this(context, null);
    }

    public CNCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        arcRect = new RectF();
        textBounds = new Rect();
        mContext = context;
    }

    public void setProgress(int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("852ff5f5", new Object[]{this, new Integer(progress)});
            return;
        }
        // Only values above max are clamped; negative values pass through unchanged.
        this.progress = progress > max ? max : progress;
        invalidate();
    }

    public void setMax(int max) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86e4ce94", new Object[]{this, new Integer(max)});
            return;
        }
        // Triggers no redraw and does not clamp the current progress again, so call this before
        // setProgress.
        this.max = max;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // 画背景
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getArcWidth());
        paint.setColor(Color.parseColor(BACKGROUND_COLOR));
        // The integer division happens before the float conversion, so a width of 61 gives a
        // center of 30 and, with arcWidth 3, a radius of 27.
        float center = measuredWidth / 2;
        float radius = center - getArcWidth();
        canvas.drawCircle(center, center, radius, paint);

        // 画圆弧
        paint.setColor(Color.parseColor(WHITE_COLOR));
        // Inset by arcWidth on every side, matching the radius above, so the arc lies on the
        // background circle.
        arcRect.set(getArcWidth(), getArcWidth(),
                measuredWidth - getArcWidth(), measuredWidth - getArcWidth());
        // A start angle of 270 is the top of the circle. The sweep uses integer maths: progress 25
        // of 100 gives 25*360/100 = 90 degrees, a quarter turn clockwise.
        canvas.drawArc(arcRect, 270, progress * 360 / max, false, paint);

        // 画进度，求出文本百分数的宽、高后再画
        String text = progress * 100 / max + "%";
        // FILL replaces the STROKE style left from the ring passes so the glyphs are filled; the
        // next draw sets STROKE again.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp2px(mContext, 11));
        paint.getTextBounds(text, 0, text.length(), textBounds);
        paint.setColor(Color.parseColor(TEXT_COLOR));
        // Shifting the baseline down by half the text bounds height centres the glyphs vertically;
        // progress 1 of 3, for example, prints 33%.
        canvas.drawText(text, center - textBounds.width() / 2, center + textBounds.height() / 2, paint);
    }
}
