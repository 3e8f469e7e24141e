/*
 * A TRecyclerView that keeps an optional BlankTapListener together with a GestureDetectorCompat.
 * setBlankTapListener sets up both. Every constructor ends in the three-argument super
 * constructor, with null attributes and style 0 as the defaults.
 */
package com.taobao.milavan.logistic.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.taobao.uikit.feature.view.TRecyclerView;

public class CustomerBlankRecyclerView extends TRecyclerView {
    private BlankTapListener blankTapListener;
    private GestureDetectorCompat gestureDetector;

    public CustomerBlankRecyclerView(Context context) {
        // Delegates with null attributes, so the two-argument constructor then passes style 0.
        this(context, null);
    }

    public CustomerBlankRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomerBlankRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call replaces the listener and builds a fresh detector bound to the view's context.
     * Until the first call, gestureDetector stays null.
     */
    public void setBlankTapListener(BlankTapListener tapListener) {
        this.blankTapListener = tapListener;
        gestureDetector = new GestureDetectorCompat(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true reports the single tap-up as handled by this detector.
                    return true;
                }
            });
    }


    public interface BlankTapListener {
    }
}
