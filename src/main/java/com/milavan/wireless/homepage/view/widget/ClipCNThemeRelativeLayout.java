/*
 * A themed RelativeLayout that wraps any BitmapDrawable background in a ViewClipDrawable and,
 * before each draw, sets that wrapper's bounds to the view's full current width and height.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.milavan.wireless.theme.widget.CNThemeRelativeLayout;

public class ClipCNThemeRelativeLayout extends CNThemeRelativeLayout {


    public ClipCNThemeRelativeLayout(Context context) {
        this(context, null);
    }

    public ClipCNThemeRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipCNThemeRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackground(Drawable background) {
        // Only bitmap backgrounds are wrapped; colour drawables, other drawable types and null
        // pass through unchanged.
        if(background instanceof BitmapDrawable){
            background = new ViewClipDrawable((BitmapDrawable)background);
        }
        super.setBackground(background);
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = getBackground();
        if(drawable instanceof ViewClipDrawable) {
            // Bounds are reset on every draw so they follow the view's current size; backgrounds
            // that were not wrapped are left as they are.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
        super.draw(canvas);
    }
}
