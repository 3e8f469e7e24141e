/*
 * Draws a drop shadow behind its children by painting a rounded rectangle with a shadow layer into
 * a bitmap and setting that bitmap as the background. The constructors do not read attributes;
 * initShadow must be called to load them and to pad each side that shows a shadow so the children
 * sit inside the shadow area. The background is rebuilt at the view's current size from
 * onSizeChanged, or from onLayout after invalidateShadow has set shadowDirty. Until initShadow
 * runs, the radius, offsets and shadowLimit are 0 and every side flag is false.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
public class ShadowLayout extends FrameLayout {

    public static transient volatile IpChange $ipChange;

    /**
     * Blur radius of the shadow, in pixels; it is also the inset of the shadow rectangle and part
     * of each padding.
     */
    private float shadowLimit;

    /**
     * Shadow offsets in pixels; their absolute values add to the padding and shrink the shadow
     * rectangle.
     */
    private float mDx;

    private float mDy;

    private int mShadowColor;

    private float mCornerRadius;

    private boolean leftShow;

    private boolean rightShow;

    private boolean bottomShow;

    private boolean topShow;

    /**
     * When true, which is the default, every non-zero size change rebuilds the shadow bitmap.
     */
    private boolean invalidateOnSizeChanged = true;

    /**
     * Set by invalidateShadow and cleared by whichever of onSizeChanged or onLayout rebuilds
     * first.
     */
    private boolean shadowDirty = false;

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("52d28ddb", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is skipped because Bitmap.createBitmap rejects it.
        if (w <= 0 || h <= 0) {
            return;
        }

        // The flag is cleared before rebuilding so the onLayout in the same pass does not build
        // the bitmap a second time.
        if (getBackground() == null || invalidateOnSizeChanged || shadowDirty) {
            shadowDirty = false;
            buildShadowBackground(w, h);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // This covers invalidateShadow when the size has not changed, since onSizeChanged is not
        // called in that case.
        if (shadowDirty && right - left > 0 && bottom - top > 0) {
            shadowDirty = false;
            buildShadowBackground(right - left, bottom - top);
        }
    }

    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("70b5bd36", new Object[]{this, new Boolean(invalidateShadowOnSizeChanged)});
            return;
        }
        invalidateOnSizeChanged = invalidateShadowOnSizeChanged;
    }

    public void invalidateShadow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bdab70d0", new Object[]{this});
            return;
        }
        // requestLayout makes sure onLayout runs and rebuilds; invalidate redraws with the new
        // background.
        shadowDirty = true;
        requestLayout();
        invalidate();
    }

    public void initShadow(Context context, AttributeSet attr, int mCornerRadius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f0e3fe72", new Object[]{this, context, attr, new Integer(mCornerRadius)});
            return;
        }
        readAttributes(context, attr, mCornerRadius);
        // Padding is shadowLimit plus the absolute offset, truncated to int; with shadowLimit 18
        // px and dx -4 px, the left and right padding are 22 px on the sides whose flags are set.
        int px_dx = (int) (shadowLimit + Math.abs(mDx));
        int px_dy = (int) (shadowLimit + Math.abs(mDy));
        setPadding(leftShow ? px_dx : 0, topShow ? px_dy : 0, rightShow ? px_dx : 0, bottomShow ? px_dy : 0);
    }

    private void buildShadowBackground(int w, int h) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b8635347", new Object[]{this, new Integer(w), new Integer(h)});
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), createShadowBitmap(w, h, mCornerRadius, shadowLimit, mDx, mDy, mShadowColor, Color.TRANSPARENT));
        // setBackground is not available before API 16, so on levels up to Jelly Bean the older
        // setBackgroundDrawable is used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackgroundDrawable(drawable);
        } else {
            this.setBackground(drawable);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defCornerRadius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7dd11591", new Object[]{this, context, attrs, new Integer(defCornerRadius)});
            return;
        }
        TypedArray attr = getTypedArray(context, attrs, R.styleable.ShadowLayout);

        // Without a TypedArray every field keeps its current value.
        if (attr == null) {
            return;
        }

        try {
            leftShow = attr.getBoolean(R.styleable.ShadowLayout_leftShow, true);
            rightShow = attr.getBoolean(R.styleable.ShadowLayout_rightShow, true);
            bottomShow = attr.getBoolean(R.styleable.ShadowLayout_bottomShow, true);
            topShow = attr.getBoolean(R.styleable.ShadowLayout_topShow, true);

            // A non-zero argument overrides the XML cornerRadius and is used as a raw pixel value;
            // 0 means use the XML attribute, which defaults to 0.
            if (defCornerRadius == 0) {
                mCornerRadius = attr.getDimension(R.styleable.ShadowLayout_cornerRadius, 0);
            } else {
                mCornerRadius = defCornerRadius;
            }
            // shadowLimit defaults to 6 dp when the attribute is absent.
            shadowLimit = attr.getDimension(R.styleable.ShadowLayout_shadowLimit, DensityUtil.dip2px(context, 6));
            mDx = attr.getDimension(R.styleable.ShadowLayout_dx, 0);
            mDy = attr.getDimension(R.styleable.ShadowLayout_dy, 0);
            mShadowColor = attr.getColor(R.styleable.ShadowLayout_shadowColor, getResources().getColor(R.color.logistic_detail_relay_button_unabled_textcolor));
        } finally {
            attr.recycle();
        }
    }

    private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TypedArray) ipChange.ipc$dispatch("e2f6131", new Object[]{this, context, attributeSet, attr});
        }
        // No default style attribute or resource is passed, so values come only from the
        // AttributeSet and the theme.
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                        float dx, float dy, int shadowColor, int fillColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("6f9c406", new Object[]{this, new Integer(shadowWidth), new Integer(shadowHeight), new Float(cornerRadius), new Float(shadowRadius), new Float(dx), new Float(dy), new Integer(shadowColor), new Integer(fillColor)});
        }
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        // The rectangle is inset by the blur radius on every side so the blur stays inside the
        // bitmap.
        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        // Both edges shrink by the absolute offset whatever its sign, so the shifted shadow still
        // fits; with width 200, shadowRadius 18 and dx 4, left becomes 22 and right 178, and the
        // shadow drawn 4 px to the right, with 18 px of blur, reaches the bitmap edge at 200.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // buildShadowBackground passes a transparent fill, so the shape's own fill adds no color
        // and only the shadow layer is seen.
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // In the layout editor preview no shadow layer is set.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        return output;
    }

    // Hot-patch entry: routes super calls by the hash of the method signature.
    public static Object ipc$super(ShadowLayout layout, String methodName, Object... args) throws InstantReloadException {
        // Only the two hashes tested here are routed, one to super.onSizeChanged and one to
        // super.onLayout; any other name throws InstantReloadException.
        int hashCode = methodName.hashCode();
        if (hashCode != -244855388) {
            if (hashCode != 1389530587) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/cainiao/logistic/ui/view/component/ShadowLayout"));
            }
            layout.super$onSizeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                    ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
            return null;
        }
        layout.super$onLayout((Boolean) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                ((Number) args[3]).intValue(), ((Number) args[4]).intValue());
        return null;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("c99447e2", new Object[]{this})).intValue();
        }
        // Returning 0 stops the shadow bitmap's size from setting a minimum measured size, which
        // FrameLayout would otherwise take from the background.
        return 0;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("7f055f", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * These private helpers let the static ipc$super reach the FrameLayout versions of
     * onSizeChanged and onLayout.
     */
    private void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
