/*
 * Draws one line of text, taken from the bean's value, on a filled box along the top edge of its
 * bounds, pushed toward the right. The constructor builds a fill paint and a text paint from
 * resource defaults, which the options keys backgroundColor, textColor and textSize can override.
 * On each draw, fitTextSize shrinks the size until the measured text plus padding fits inside 90%
 * of the bounds, stopping at a floor. draw then uses the measured textBounds to place the box and
 * the text. mTextSize and textBounds are shared state, and the size only ever decreases across
 * draws.
 */
package com.milavan.wireless.databoard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.databoard.request.DataBoardBean;
import com.milavan.wireless.utils.DensityUtil;

/**
 * 带有背景的描绘出text的drawable。
 */
public class DataBoardLayerDrawable extends Drawable {

    /**
     * Every method checks this handler first and forwards to it when present, skipping its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    private final String        TAG        = "DataBoardLayerDrawable";

    private Paint      mPaintFill;
    private Context    mContext;
    private DataBoardBean dataBean;
    private String     mMessage;
    /**
     * The size is in pixels. It starts at 12dp, may be replaced from options, and is then
     * decremented by fitTextSize and never raised again.
     */
    private int        mTextSize;
    /**
     * Filled by getTextBounds relative to the text origin, so top is negative (above the
     * baseline); draw reads all four edges.
     */
    private final Rect textBounds;
    /**
     * Converted to pixels from a dimension resource and truncated to int. It is applied on both
     * sides of the text, hence every "* 2".
     */
    private int        mPadding;
    private Paint      textPaint;
    private JSONObject options;

    /**
     * Passes null options, so only the resource colors and the 12dp size apply.
     */
    public DataBoardLayerDrawable(Context context, DataBoardBean dataBean) {
        this(context, dataBean, null);
    }

    public DataBoardLayerDrawable(Context context, DataBoardBean dataBean, JSONObject options) {
        // context, options and the default mTextSize must be assigned before initFillPaint and
        // initTextPaint, which read them. dataBean must be non-null, because its value is read
        // here.
        mContext = context;
        this.dataBean = dataBean;
        this.mMessage = dataBean.value;
        this.options = options;
        this.mTextSize = ServiceLocator.instance.getDevice2().dp2px(12.0F);
        initFillPaint();
        initTextPaint();
        textBounds = new Rect();
        this.mPadding = (int) mContext.getResources().getDimension(R.dimen.cn_spacing_unit);
    }

    private void initFillPaint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8f4431d", new Object[]{this});
        } else {
            mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaintFill.setStyle(Paint.Style.FILL);
            // The resource color stays unless parseColor succeeds, because the assignment happens
            // only after it returns. parseColor throws IllegalArgumentException on strings it
            // cannot parse, and that exception is only logged.
            int color   = mContext.getResources().getColor(R.color.cn_amount_text_color);
            try {
                if (options != null && options.getString("backgroundColor") != null) {
                    color = Color.parseColor(options.getString("backgroundColor"));
                }
            } catch (Exception e) {
                MilavanLog.e(TAG, e.getMessage());
            }

            mPaintFill.setColor(color);

        }
    }


    private void initTextPaint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c9025a9e", new Object[]{this});
        } else {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);
            int color  = mContext.getResources().getColor(R.color.white);
            // One try covers the color, the size and setTextSize. If parseColor throws, the
            // setters after it in this block are skipped and the error is only logged.
            try {
                color = options != null && options.getString("textColor") != null ? Color.parseColor(options.getString("textColor")) : color;
                textPaint.setColor(color);
                // The value is in dp, and 0 keeps the default; for example 14 is turned into 14dp
                // in pixels.
                if (options != null && options.getInteger("textSize").intValue() != 0) {
                    mTextSize = DensityUtil.dp2px(mContext, options.getInteger("textSize").intValue());
                }
                textPaint.setTextSize(mTextSize);
            } catch (Exception e) {
                MilavanLog.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9cc013fa", new Object[]{this, canvas});
        } else {
            Rect rect = getBounds();
            // Falls back to the canvas clip when no bounds were set on this drawable.
            if (rect.isEmpty()) {
                rect = canvas.getClipBounds();
            }

            // For example, bounds of 200x50 give fit limits of 180x45.
            fitTextSize((int) (rect.width() * 0.9), (int) (rect.height() * 0.9));

            canvas.save();
            // Example with bounds (0,0,200,50), padding 8 and text bounds left 1, top -12, right
            // 60, bottom 3: the shift is 200-60-16=124. The box then spans x 0 to 75 and y 0 to
            // 31, and the text is drawn at x 7, baseline 20, which puts the text's top edge 8px
            // below the box top.
            canvas.translate(rect.right - textBounds.right - mPadding * 2, 0);
            canvas.drawRect(0, rect.top, textBounds.right - textBounds.left + mPadding * 2, rect.top + textBounds.bottom - textBounds.top + mPadding * 2, mPaintFill);
            canvas.drawText(mMessage, mPadding - textBounds.left, rect.top - textBounds.top + mPadding, textPaint);
            canvas.restore();
        }
    }

    /**
     * Shrinks the text size until the text plus padding fits the given size, but not below 11.
     */
    private void fitTextSize(float width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c5dc6c2d", new Object[]{this, new Float(width), new Integer(height)});
        } else {
            boolean needFinish = false;

            // Each pass measures the text at the current size and decrements it on a miss. The
            // loop stops once mTextSize reaches 10, so on a final miss the paint was last set to
            // 11 while mTextSize holds 10. If the size is already 10 or less, nothing is measured
            // and textBounds keeps its previous contents.
            while (!needFinish && this.mTextSize > 10) {
                this.textPaint.setTextSize(this.mTextSize);
                this.textPaint.getTextBounds(this.mMessage, 0, this.mMessage.length(), this.textBounds);
                // Both limits are strict. For example, with padding 8 and a height limit of 45,
                // the text must be under 29px tall.
                needFinish = textBounds.height() + mPadding * 2 < height && textBounds.width() + mPadding * 2 < width;
                if (!needFinish) {
                    this.mTextSize--;
                }
            }
        }
    }

    /**
     * Always throws InstantReloadException, naming the requested method and its hash code, so no
     * call routed through here completes.
     */
    public static Object ipc$super(DataBoardLayerDrawable drawable, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/databoard/a"));
    }

    @Override
    public void setAlpha(int alpha) {
        // Does nothing unless dispatched; alpha is never applied to either paint.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d144fec0", new Object[]{this, new Integer(alpha)});
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65fee558", new Object[]{this, colorFilter});
        }
    }

    /**
     * TRANSLUCENT signals that the drawable may leave pixels uncovered, which fits draw filling
     * only the text box.
     */
    @Override
    public int getOpacity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("2242c5cf", new Object[]{this})).intValue();
        }
        return PixelFormat.TRANSLUCENT;
    }
}
