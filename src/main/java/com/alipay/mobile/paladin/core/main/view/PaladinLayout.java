/*
 * Frame layout that hosts at most one PaladinView as a child and keeps that view's size in step
 * with its own layout params.
 */
package com.alipay.mobile.paladin.core.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PaladinLayout extends FrameLayout {

    private PaladinView mPaladinView;

    public PaladinLayout(@NonNull Context context) {
        super(context);
    }

    public PaladinLayout(@NonNull Context context, PaladinView view) {
        super(context);
        this.mPaladinView = view;
        if (this.mPaladinView != null) {
            this.addView(this.mPaladinView);
        }
    }

    public PaladinView getPaladinView() {
        return mPaladinView;
    }

    public void setPaladinView(PaladinView paladinView) {
        if (mPaladinView != null) {
            // The old view is removed only if it is still this layout's child, so a view already
            // moved to another parent is left alone.
            if (mPaladinView.getParent() == this) {
                this.removeView(mPaladinView);
            }
        }
        mPaladinView = paladinView;
        if (mPaladinView != null) {
            this.addView(mPaladinView);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams lps) {
        super.setLayoutParams(lps);
        if (mPaladinView != null) {
            ViewGroup.LayoutParams paladinViewParams = mPaladinView.getLayoutParams();
            if (paladinViewParams == null) {
                paladinViewParams = new ViewGroup.LayoutParams(-1, -1);
            }
            // Only positive sizes are copied. For example, width 1080 and height 1920 are applied,
            // but if either value is zero or negative, both of the child's values stay as they
            // were.
            if (lps.width > 0 && lps.height > 0) {
                paladinViewParams.width = lps.width;
                paladinViewParams.height = lps.height;
            }
            mPaladinView.setLayoutParams(paladinViewParams);
        }
    }
}
