/*
 * Extends the GPU-rendered image view with pluggable ViewFeature objects and a drawing mode.
 * addFeature binds each feature to this host and initialises it with the constructor's attributes.
 * After that, the framework hooks (setImage, layout, dispatchDraw, window attach and detach,
 * touch) are relayed in registration order to the features that implement the matching callback
 * interface, before and/or after the superclass does its own work. The mode decides whether
 * touches go to the superclass or are consumed here and forwarded to an external listener. At
 * construction the inner SurfaceView is located and given a transparent pixel format.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.taobao.android.pissarro.view.feature.BitmapCallback;
import com.taobao.android.pissarro.view.feature.CanvasCallback;
import com.taobao.android.pissarro.view.feature.LayoutCallback;
import com.taobao.android.pissarro.view.feature.LifecycleCallback;
import com.taobao.android.pissarro.view.feature.TouchEventCallback;
import com.taobao.android.pissarro.view.feature.ViewFeature;
import com.taobao.android.pissarro.view.feature.impl.GraffitiFeature;
import com.taobao.android.pissarro.view.feature.impl.MosaicFeature;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * 支持特性扩展的GPUImageView
 */
public class FeatureGPUImageView extends GPUImageView {

    /**
     * Scaled touch slop: how far in pixels a finger may move from its down point and still count
     * as a tap.
     */
    private int mTouchSlop;
    private List<ViewFeature<FeatureGPUImageView>> features = new ArrayList<>();
    private Mode mode = Mode.NONE;
    private OnFeatureTouchListener touchListener;
    /**
     * Kept so that features added later are initialised with the same XML attributes the view was
     * inflated with.
     */
    private AttributeSet attrs;
    private int downX;
    private int downY;
    private boolean withinTapSlop;
    private SurfaceView mSurfaceView;
    private Bitmap bitmap;

    public FeatureGPUImageView(final Context context) {
        this(context, null);
    }

    public FeatureGPUImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Runs right after super, so it finds the SurfaceView that the superclass has already
        // added as a child; a null result leaves the surface untouched.
        mSurfaceView = findSurfaceView(this);
        if (mSurfaceView != null) {
            // 使SurfaceView支持透明色
            mSurfaceView.setZOrderMediaOverlay(true);
            mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
    }

    /**
     * 外界触摸更新接口
     */
    public void setTouchListener(final OnFeatureTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Depth-first search: a direct SurfaceView child is returned at once, but at the first
     * ViewGroup child the scan recurses into it and stops, returning that subtree's result
     * (possibly null) without looking at later siblings.
     */
    private SurfaceView findSurfaceView(final ViewGroup parent) {
        SurfaceView surfaceView = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View childAt = parent.getChildAt(i);
            if (childAt instanceof SurfaceView) {
                return (SurfaceView) childAt;
            } else if (childAt instanceof ViewGroup) {
                surfaceView = findSurfaceView((ViewGroup) childAt);
                break;
            }
        }
        return surfaceView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(final Mode mode) {
        this.mode = mode;
    }

    /**
     * 支持模式，涂鸦、还是马塞克
     */
    public enum Mode {
        GRAFFITI,
        NONE,
        MOSAIC
    }

    /**
     * 添加功能特性
     */
    public void addFeature(final ViewFeature<FeatureGPUImageView> feature) {
        // The host is set before init so the feature can use it while initialising; the feature
        // joins the list last, so it receives callbacks only after this call returns.
        feature.setHost(this);
        feature.init(getContext(), attrs, 0);
        features.add(feature);
    }

    /**
     * 获取特性，涂鸦
     */
    public GraffitiFeature getGraffitiFeature() {
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            // Exact class comparison, so a subclass of GraffitiFeature is not returned; the first
            // match wins and null means none was added.
            if (feature.getClass() == GraffitiFeature.class) {
                return (GraffitiFeature) feature;
            }
        }
        return null;
    }

    /**
     * 获取特性，马塞克
     */
    public MosaicFeature getMosaicFeature() {
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature.getClass() == MosaicFeature.class) {
                return (MosaicFeature) feature;
            }
        }
        return null;
    }

    @Override
    public void setImage(final Bitmap bitmap) {
        // Stored before super.setImage so getBitmap already returns the new image when the
        // features are notified below.
        this.bitmap = bitmap;
        super.setImage(bitmap);
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof BitmapCallback) {
                ((BitmapCallback) feature).afterSetBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Features see the layout bounds both before and after the superclass positions its
        // children.
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof LayoutCallback) {
                ((LayoutCallback) feature).beforeOnLayout(changed, left, top, right, bottom);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof LayoutCallback) {
                ((LayoutCallback) feature).afterOnLayout(changed, left, top, right, bottom);
            }
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Anything drawn in beforeDispatchDraw comes before super.dispatchDraw draws the children,
        // and anything drawn in afterDispatchDraw is painted over them.
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).beforeDispatchDraw(canvas);
            }
        }
        super.dispatchDraw(canvas);
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).afterDispatchDraw(canvas);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach notify features only after the superclass has handled the event.
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof LifecycleCallback) {
                ((LifecycleCallback) feature).onAttachedToWindow();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof LifecycleCallback) {
                ((LifecycleCallback) feature).onDetachedFromWindow();
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only NONE mode uses the superclass result; in GRAFFITI and MOSAIC the method returns
        // true, claiming the gesture so the later MOVE and UP events keep arriving here.
        boolean result = true;
        // The before and after touch callbacks run in every mode, including NONE.
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).beforeOnTouchEvent(event);
            }
        }
        if (mode == Mode.NONE) {
            result = super.onTouchEvent(event);
        } else {
            if (touchListener != null) {
                // While a drawing mode is active, the listener receives every event of the
                // gesture.
                touchListener.onFeatureTouch(event);
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down position is the origin for the slop test on each later MOVE.
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    withinTapSlop = isWithinTapSlop(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        for (ViewFeature<FeatureGPUImageView> feature : features) {
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).afterOnTouchEvent(event);
            }
        }
        return result;
    }

    /**
     * 判断是不是小距离的滑动情况
     */
    private boolean isWithinTapSlop(int x, int y) {
        // Each axis is tested on its own, which gives a square region around the down point: with
        // slop 16, a move of dx 10 and dy 20 falls outside it.
        return Math.abs(x - downX) <= mTouchSlop && Math.abs(y - downY) <= mTouchSlop;
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    public interface OnFeatureTouchListener {
        /**
         * 触摸事件回调
         */
        void onFeatureTouch(MotionEvent event);
    }
}
