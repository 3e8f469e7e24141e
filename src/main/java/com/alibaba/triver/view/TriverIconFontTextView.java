/*
 * Renders text with an icon font read from the app's assets, loading it once into a static
 * Typeface that every instance then shares. The font is applied each time the view attaches to a
 * window and cleared when it detaches, with font padding turned off.
 */
package com.alibaba.triver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

@SuppressLint("AppCompatCustomView")
public class TriverIconFontTextView extends TextView {

    private static Typeface iconFont = null;

    public TriverIconFontTextView(Context context) {
        super(context);
    }

    public TriverIconFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TriverIconFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TriverIconFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Goes through the overridden getTypeface, so this applies the shared icon font rather
        // than any font the view was given elsewhere.
        setTypeface(getTypeface());
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        setTypeface(null);
        super.onDetachedFromWindow();
    }

    @Override
    public Typeface getTypeface() {
        // A failed load leaves iconFont null, so the next call tries the asset again and callers
        // get null until one load succeeds.
        if (iconFont == null) {
            try {
                iconFont = Typeface.createFromAsset(getContext().getAssets(), "triver_iconfont.ttf");
            } catch (Exception e) {
                RVLogger.w("TriverIconFontTextView", e.getMessage());
            }
        }

        return iconFont;
    }
}
