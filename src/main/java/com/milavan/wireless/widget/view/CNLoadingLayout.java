/*
 * A FrameLayout that, when built from XML attributes, inflates a loading or error layout named by
 * an attribute, or a default layout, and adds it as a full-size centered child. When it is built
 * with no attributes, no child is added and loadingView stays null.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.milavan.wireless.ggcompat.R;

public class CNLoadingLayout extends FrameLayout {
    private View loadingView;

    /**
     * Instantiates a new CN loading layout.
     *
     * @param context the context
     */
    public CNLoadingLayout(Context context) {
        this(context, null);
    }

    public CNLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CNLoadingLayout);
            if (ta != null) {
                // Falls back to the default layout when the attribute is not set.
                int loadingResId = ta.getResourceId(
                        R.styleable.CNLoadingLayout_loading_error,
                        R.layout.widget_loading_error_layout);
                // This is inflated with no parent, so the root's own layout params are lost; lp
                // below supplies match-parent sizing instead.
                loadingView = LayoutInflater.from(getContext()).inflate(loadingResId, null);
                LayoutParams lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                );

                addView(loadingView, lp);
                // Returns the TypedArray to the pool once reading is done; it must not be used
                // after this.
                ta.recycle();
            }
        }
    }

}
