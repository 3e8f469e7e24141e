/*
 * A View whose background is a bitmap or drawable resource and whose height is set in dp, derived
 * from the bitmap's width-to-height ratio, or from the screen width. Each BitmapDrawable
 * background is wrapped in a ViewClipDrawable by the overridden setBackground. draw then sizes
 * that wrapper to the view before painting. Every public method first checks $ipChange and, when
 * it is set, hands the call and its arguments to it instead of running the body.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.DensityUtil;

/**
 * 必须要设置高度或者heightWrapContent
 */
public class WrapHeightView extends View {
    /**
     * When non-null, receives each public call as a signature string plus an argument array, and
     * the method body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    public WrapHeightView(Context context) {
        this(context, null);
    }

    public WrapHeightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null or recycled bitmap, or a missing context, leaves the view unchanged; any exception is
     * printed and swallowed.
     */
    public void setBackgroundRes(Bitmap bitmap, int heightDP) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBackgroundRes.(Landroid/graphics/Bitmap;I)V", new Object[]{this, bitmap, new Integer(heightDP)});
            return;
        }
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                if (getContext() == null) {
                    return;
                }
                // A positive value is a fixed dp height; other values, such as 0 or MATCH_PARENT,
                // leave the current height alone.
                if (heightDP > 0) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = DensityUtil.dp2px(getContext(), heightDP);
                    setLayoutParams(layoutParams);
                }
                // Height follows the bitmap ratio at the current view width, e.g. a 400x200 bitmap
                // gives whRate 2, so a 1080px-wide view gets height 540; before layout getWidth()
                // is 0, giving height 0.
                if (heightDP == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    float width = bitmap.getWidth();
                    float height = bitmap.getHeight();

                    float whRate = 1f;
                    if (height > 0) {
                        whRate = (width / height * 1f);
                    }
                    // A zero-width bitmap yields ratio 0; resetting it to 1 avoids dividing the
                    // view width by zero.
                    if (whRate == 0) {
                        whRate = 1;
                    }

                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = (int) (getWidth() / whRate);
                    setLayoutParams(layoutParams);
                }

                setBackground(null);

                // Passing through the overridden setBackground turns this BitmapDrawable into a
                // ViewClipDrawable.
                BitmapDrawable drawble = new BitmapDrawable(getResources(), bitmap);
                setBackground(drawble);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a bitmap background whose height follows the screen width and the bitmap's ratio, so
     * the height is right before the first layout too. A null, recycled or empty bitmap does
     * nothing.
     */
    public void setBackgroundBitmapWarp(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Multiplying before dividing keeps integer precision, e.g. screen width 1080 and a
        // 400x200 bitmap give 1080*200/400 = 540.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels * bitmap.getHeight() / bitmap.getWidth();
        setLayoutParams(layoutParams);
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    public void setBackgroundRes(@DrawableRes int resId, int heightDP) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBackgroundRes.(II)V", new Object[]{this, new Integer(resId), new Integer(heightDP)});
            return;
        }
        // Non-positive heights return here, so only the dp path runs below; there is no
        // wrap-content path for resources.
        if (heightDP <= 0) { // height must be larger than 0dp
            return;
        }
        try {
            if (getContext() == null) {
                return;
            }
            if (heightDP > 0) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(getContext(), heightDP);
                setLayoutParams(layoutParams);
            }


            setBackground(null);

            setBackground(getContext().getDrawable(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBackground.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, background});
            return;
        }
        // Only BitmapDrawables are wrapped; null and other drawable types go to View unchanged.
        if (background instanceof BitmapDrawable) {
            ViewClipDrawable drawable = new ViewClipDrawable((BitmapDrawable) background);
            super.setBackground(drawable);
        } else {
            super.setBackground(background);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        final Drawable bg = getBackground();
        // The wrapper's bounds are reset to the view's current size on every draw, so they follow
        // any layout change.
        if (bg instanceof ViewClipDrawable) {
            bg.setBounds(0, 0, getWidth(), getHeight());
        }
        super.draw(canvas);
    }

    /**
     * Routes a by-name super call: two fixed hash codes of the method name select super$draw or
     * super$setBackground, each taking args[0]; any other name throws InstantReloadException.
     */
    public static Object ipc$super(WrapHeightView view, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -1665133574) {
            if (hashCode != 765565787) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/homepage/view/widget/WrapHeightView"));
            }
            view.super$setBackground((Drawable) args[0]);
            return null;
        }
        view.super$draw((Canvas) args[0]);
        return null;
    }

    private void super$setBackground(Drawable background) {
        super.setBackground(background);
    }

    private void super$draw(Canvas canvas) {
        super.draw(canvas);
    }
}
