/*
 * A ScrollView whose measured height can be capped with setMaxHeight. onMeasure rewrites the
 * height spec to AT_MOST the cap before ScrollView's own measuring, which always runs from the
 * finally block even if the adjustment throws. With the default NO_MAX_HEIGHT the spec passes
 * through unchanged when unspecified; otherwise its size is kept but its mode becomes AT_MOST.
 */
package com.milavan.commonlibrary.popupui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

public class ScrollViewWithMaxHeight extends ScrollView {

    public static transient volatile IpChange $ipChange;
    public ScrollViewWithMaxHeight(Context context) {
        super(context);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sentinel meaning no cap, compared with maxHeight by value.
     */
    public static int NO_MAX_HEIGHT = -1;


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("26cb6a66", new Object[]{ this, widthMeasureSpec, heightMeasureSpec });
            return;
        }
        try {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            boolean unspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
            // For example, with a cap of 500 an EXACTLY 800 parent gives 500, an AT_MOST 300
            // parent keeps 300, and an UNSPECIFIED parent gives 500 whatever its size field holds.
            if (maxHeight != NO_MAX_HEIGHT && (unspecified || height > maxHeight)) {
                height = maxHeight;
            }
            // The spec becomes AT_MOST unless the parent gave no bound and there is no maxHeight,
            // so content shorter than the cap shrinks the view.
            if (!unspecified || maxHeight != NO_MAX_HEIGHT) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            }
            // Also writes the maxHeight cap into the layout params. If there are none, the
            // exception is logged.
            if (height == maxHeight) {
                getLayoutParams().height = height;
            }
        } catch (Exception e) {
            MilavanLog.e("onMesure", "Error forcing height", e);
        } finally {
            // Running in finally guarantees ScrollView sets the measured dimension; a measure pass
            // that skipped it would make Android throw IllegalStateException.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Stores the cap in pixels, the unit of measure specs, without requesting layout, so it takes
     * effect on the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("fff43f93", new Object[]{ this, maxHeight });
            return;
        }
        this.maxHeight = maxHeight;
    }

    /**
     * Only one method name, matched by hash, is routed to ScrollView's onMeasure through
     * super$onMeasure; any other name throws.
     */
    public static Object ipc$super(ScrollViewWithMaxHeight view, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 650865254) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/milavan/commonlibrary/popupui/widget/ScrollViewWithMaxHeight"));
        }
        view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        return null;
    }

    /**
     * Lets the static router reach the superclass onMeasure, skipping the capping override above.
     */
    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int maxHeight = NO_MAX_HEIGHT;
}
