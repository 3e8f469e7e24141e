/*
 * SurfaceView that passes surface lifecycle (created, size changed, destroyed) and touch input to
 * a surface proxy, and forces an immersive full-screen UI on its activity. The surface size is
 * cached so callers can read the latest width and height. Touches go through a multi-touch helper
 * built with the same proxy. The full-screen flags are set at construction and set again on every
 * system UI visibility change, on both the window's decor view and this view.
 */
package com.alipay.mobile.paladin.core.main.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

/**
 * 游戏渲染View，主要提供给Runtime对于OpenGL绘制层的支撑
 */
public class PaladinView extends SurfaceView implements SurfaceHolder.Callback2 {

    private ISurfaceProxy mProxy;
    private IMultipleTouch mMultipleTouch;

    /**
     * Zero until the first surfaceChanged call, and updated before the proxy is notified.
     */
    private int mViewWidth;
    private int mViewHeight;

    public PaladinView(Context context, ISurfaceProxy surfaceProxy) {
        super(context);
        mProxy = surfaceProxy;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // The context must be an Activity, because both the touch helper and setupScreenConfig
        // cast it to one.
        mMultipleTouch = new MultipleTouchImpl(context, mProxy);
        setupScreenConfig();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        PaladinLogger.w("PaladinView on Visibility changed:" + visibility);
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("SURFACE_CREATED"));
        mProxy.onViewCreate();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("SURFACE_CHANGED") + "width:" + width + " height" + height);
        // The size is stored before the proxy is notified, so a proxy that reads getViewWidth or
        // getViewHeight during onViewChange sees the new values.
        mViewWidth = width;
        mViewHeight = height;
        mProxy.onViewChange(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("SURFACE_DESTROY"));
        mProxy.onViewDestroy();
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch helper always returns true, so every touch sequence stays with this view.
        return mMultipleTouch.onMultipleTouch(event);
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }


    public void setupScreenConfig() {
        Activity activity = (Activity) getContext();
        // Posted with runOnUiThread, which runs the task at once when already on the UI thread and
        // queues it otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View rootView = ((Activity) PaladinView.this.getContext()).getWindow().getDecorView();

                // Immersive sticky mode exists only from KitKat on, so older versions use a fixed
                // value instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    PaladinView.this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                } else {
                    rootView.setSystemUiVisibility(8);
                    PaladinView.this.setSystemUiVisibility(8);
                }
                // Android clears these flags when the user brings back the system bars, so both
                // listeners set them again on every visibility change.
                rootView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        PaladinLogger.d("set Screen Config UI VisibleChanged!");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        } else {
                            rootView.setSystemUiVisibility(8);
                        }
                    }
                });
                PaladinView.this.setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // This view's listener sets only hide-navigation and immersive-sticky
                            // again, without the full-screen flag applied above.
                            PaladinView.this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        } else {
                            PaladinView.this.setSystemUiVisibility(8);
                        }
                    }
                });
            }
        });
    }
}
