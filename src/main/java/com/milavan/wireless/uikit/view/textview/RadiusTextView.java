/*
 * Gives a TextView a filled rounded-rectangle background whose color and corner radius come from
 * styled attributes or from setters. The radius is stored as a percentage of half the view's
 * width, so the corners scale with the width at draw time. The constructor and each setter store
 * their values and call setBg(), which installs a new ShapeDrawable built on the inner
 * RadiusRectShape. That shape reads mRadiusPercent and mBgColor from the enclosing view whenever
 * it draws. When a static $ipChange field is set, most instance methods pass their call to it and
 * skip their own body.
 */
package com.milavan.wireless.uikit.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class RadiusTextView extends AppCompatTextView {
    public static transient volatile IpChange $ipChange;
    /**
     * Percent of half the width used as the corner radius: the default 50 gives a quarter of the
     * width, and 100 gives half.
     */
    private int mRadiusPercent;
    /**
     * Fill color written into the shape's paint on every draw.
     */
    private int mBgColor;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, @Nullable AttributeSet attrs) {
        // Defaults to the platform textViewStyle so that theme text styling still applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RadiusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.milavan_radius_text);

        mRadiusPercent = ta.getInteger(R.styleable.milavan_radius_text_radius_text_percent,50);
        // When the attribute is absent, the color falls back to the parsed constant.
        mBgColor = ta.getColor(R.styleable.milavan_radius_text_radius_text_bg_color,Color.parseColor("#00000000"));

        ta.recycle();
        // The background is installed only after both fields are read, because the shape uses them
        // when it draws.
        setBg();
    }

    private void setBg() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5483d4e", new Object[]{this});
            return;
        }
        // Each call replaces the previous drawable, and setting a new background makes the view
        // draw again with the current field values.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RadiusRectShape());
        ViewCompat.setBackground(this,shapeDrawable);
    }

    public void setBgColor(int color) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("321c1980", new Object[]{this, new Integer(color)});
            return;
        }
        this.mBgColor = color;
        setBg();
    }

    /**
     * The radius argument is a percent, not pixels, and is not range-checked; values above 100
     * give a radius larger than half the width.
     */
    public void setRadius(int radius) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c80fd848", new Object[]{this, new Integer(radius)});
            return;
        }
        this.mRadiusPercent = radius;
        setBg();
    }

    /**
     * Sets both values and rebuilds the background once rather than twice.
     */
    public void setAll(int color,int radius) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fea40dc6", new Object[]{this, new Integer(color), new Integer(radius)});
            return;
        }
        this.mBgColor = color;
        this.mRadiusPercent = radius;
        setBg();
    }

    /**
     * Non-static, so draw reads the enclosing view's current fields instead of copies taken when
     * the shape was built.
     */
    public class RadiusRectShape extends  RectShape {
        public static transient volatile IpChange $ipChange;
        @Override
        public void draw(Canvas canvas, Paint paint) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("9fa8ce0f", new Object[]{this, canvas, paint});
                return;
            }
            canvas.save();

            float bottom = this.rect().bottom;
            float top = this.rect().top;
            float width  = this.rect().right - this.rect().left;


            // Example: width 240 and percent 50 give 240 / 2 * 50 / 100 = 60 px; the height plays
            // no part.
            float radius = width /2 * mRadiusPercent * 1.0f / 100;

            // The paint belongs to the ShapeDrawable; its color is overwritten here so that
            // mBgColor applies on every draw.
            paint.setColor(mBgColor);
            canvas.drawRoundRect(this.rect(), radius, radius, paint);

            canvas.restore();
        }

        /**
         * There are no super methods to map here, so every name throws InstantReloadException.
         */
        public static Object ipc$super(RadiusRectShape shape, String methodName, Object... args) throws InstantReloadException {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/uikit/view/textview/RadiusTextView$a"));
        }
    }

    /**
     * Returns true on API 21 and above, where view elevation exists.
     */
    private boolean elevationSupported() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("364052dc", new Object[]{this});
        }
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Only calls through to the superclass unless the call is dispatched.
     */
    @Override
    public void onDetachedFromWindow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only one method-name hash is handled, and it is routed to super$onDetachedFromWindow; any
     * other name throws.
     */
    public static Object ipc$super(RadiusTextView view, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != 949399698) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/uikit/view/textview/RadiusTextView"));
        }
        view.super$onDetachedFromWindow();
        return null;
    }

    /**
     * Lets the static ipc$super reach the superclass method, which it cannot call through super.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
