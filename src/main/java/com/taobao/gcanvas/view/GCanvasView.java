/*
 * Shows a canvas in a TextureView and ties the native canvas to the view's SurfaceTexture
 * lifecycle. createCanvasContext must be called after construction: it builds the
 * GCanvasNativeView and only then registers this view as the surface listener, so surface
 * callbacks find a native view. When the texture becomes available, a Surface is wrapped and
 * handed to native code with the theme background colour. The context is then marked ready before
 * the listener is told. surfaceChangeLock serialises drawing calls against surface resizing and
 * release, and drawing is skipped while no Surface is held.
 */
package com.taobao.gcanvas.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.taobao.gcanvas.util.GLog;

public class GCanvasView extends TextureView
        implements TextureView.SurfaceTextureListener {

    /**
     * Surface wrapping the current SurfaceTexture; while it is null, drawing calls return early.
     */
    private Surface mSurface;
    GCanvasNativeView mNativeView;
    private GCanvasContext mCanvasContext;
    private GCanvasViewListener mListener;
    private ViewportMetrics mMetrics;
    /**
     * Holds the current feature set; it is forwarded to native code only when it is set while a
     * native view exists.
     */
    private CanvasFeature canvasFeature;

    private volatile int canvasWidth = 0;
    private volatile int canvasHeight = 0;

    // 保存surface当前的尺寸
    private int prevSurfaceWidth = 0;
    private int prevSurfaceHeight = 0;
    /**
     * Guards mSurface and the native calls that depend on it, so a drawing call from another
     * thread cannot run while the surface is resized or released.
     */
    private final Object surfaceChangeLock = new Object();

    public GCanvasView(Context context) {
        this(context, null);
    }

    public GCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any other Context is rejected with IllegalArgumentException.
        if (context instanceof Activity) {
            init(context);
        } else {
            throw new IllegalArgumentException("Please pass activity as parameter");
        }
    }

    private void init(Context context) {
        mMetrics = new ViewportMetrics();
        mMetrics.devicePixelRatio = context.getResources().getDisplayMetrics().density;
        canvasFeature = new CanvasFeature();
    }

    public void createCanvasContext(String group, String name) {
        Context ctx = getContext();
        String canvasGroupId;
        if (TextUtils.isEmpty(group)) {
            // An empty group name maps to the context's hash code, so canvases in the same
            // Activity share one group.
            canvasGroupId = String.valueOf(ctx.hashCode());
        } else {
            canvasGroupId = group;
        }
        mNativeView = new GCanvasNativeView();
        mNativeView.create(ctx, canvasGroupId, name);
        mCanvasContext = mNativeView.getCanvasContext();
        onViewInit();
    }

    private void onViewInit() {
        setTransparent();
        setSurfaceTextureListener(this);
    }

    private void setTransparent() {
        setOpaque(false);
    }

    public void setCanvasId(final String canvasId) {
        if (mNativeView != null) {
            mNativeView.setCanvasId(canvasId);
        }
    }

    public String getCanvasId() {
        if (mNativeView != null) {
            return mNativeView.getCanvasId();
        }
        return "";
    }

    public String getGroupId() {
        if (mNativeView != null) {
            return mNativeView.getCanvasGroupId();
        }
        return "";
    }

    public void setEnableMsaa(boolean enableMsaa) {
        canvasFeature.enableMsaa = enableMsaa;
        onCanvasFeatureChanged(canvasFeature);
    }

    public void setCanvasFeature(CanvasFeature feature) {
        canvasFeature = feature;
        onCanvasFeatureChanged(feature);
    }

    private void onCanvasFeatureChanged(CanvasFeature feature) {
        if (mNativeView != null)
            mNativeView.setEnableMsaa(feature.enableMsaa);
    }

    public void setListener(GCanvasViewListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mCanvasContext.isReady();
    }

    public boolean isIsReady() {
        return isReady();
    }

    public void setCommandAndSwap(String command) {
        // Checking and using mSurface under the lock means a command that races with
        // onSurfaceTextureDestroyed is dropped rather than sent.
        synchronized (surfaceChangeLock) {
            if (mSurface == null) {
                return;
            }
            mNativeView.setCommandAndSwap(command);
        }
    }

    public void requestSwapBuffer() {
        synchronized (surfaceChangeLock) {
            if (mSurface == null) {
                return;
            }
            mNativeView.requestSwapBuffer();
        }
    }

    public void destroy() {
        // free surface in javacore
        synchronized (surfaceChangeLock) {
            // The native surface is released before the native view, and clearing the listener
            // stops later texture callbacks from reaching this view.
            if (mSurface != null) {
                mNativeView.onSurfaceTextureDestroyed();

                if (mSurface.isValid()) {
                    mSurface.release();
                    mSurface = null;
                }
                setSurfaceTextureListener(null);
            }
        }
        // free native canvas in gcanvaslib
        if (mNativeView != null) {
            mNativeView.destroy();
        }
        // try to destroy group
        GCanvasNativeGroup.tryDestroyGroup(getGroupId());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        GLog.i("on surfaceTexture Available: " + width + ", " + height);
        // An existing Surface is reused if the texture becomes available again; otherwise a new
        // one wraps the given SurfaceTexture.
        onSurfaceInit(mSurface == null ? new Surface(surface) : mSurface, width, height);
    }

    private void onSurfaceInit(Surface surface, int width, int height) {
        if (mSurface == null) {
            mSurface = surface;
        }
        TypedValue typedvalueattr = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, typedvalueattr, true);
        int color;
        // Only colour-typed theme values are used; a reference or any other type falls back to
        // opaque black, 0xFF000000.
        if (typedvalueattr.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedvalueattr.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = typedvalueattr.data;
        } else {
            color = 0xFF000000;
        }

        mNativeView.onSurfaceTextureAvailable(mSurface, color);
        // Records the initial size as the baseline for onSurfaceTextureSizeChanged; for example,
        // 1080x1920 here makes a later 1080x1921 callback be ignored.
        saveSurfaceDimension(width, height);
        // Ready is set before the listener fires, so onSurfaceReady can draw straight away.
        mCanvasContext.setReadyFlag(true);
        if (mListener != null) {
            mListener.onSurfaceReady();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        GLog.i("onSizeChanged: " + w + "," + h);
        // Holding the lock keeps the framework's resize handling from overlapping a drawing call
        // or a surface release.
        synchronized (surfaceChangeLock) {
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        GLog.i(String.format("onSurfaceTextureSizeChanged: (%d,%d) to (%d,%d)",
                prevSurfaceWidth, prevSurfaceHeight, width, height));
        // Size changes under 2 px in both dimensions are not forwarded, e.g. 1080x1920 to
        // 1081x1920. The saved size updates only when a change is forwarded, so each step is
        // compared with the last forwarded size.
        if (Math.abs(prevSurfaceWidth - width) >= 2 || Math.abs(prevSurfaceHeight - height) >= 2) {
            GLog.i("trigger mNativeView.textureSizeChanged");
            synchronized (surfaceChangeLock) {
                mNativeView.onSurfaceTextureSizeChanged(width, height);
            }
            saveSurfaceDimension(width, height);
        }
    }

    private void saveSurfaceDimension(int width, int height) {
        prevSurfaceWidth = width;
        prevSurfaceHeight = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLog.i("onSurfaceTextureDestroyed");
        synchronized (surfaceChangeLock) {
            mNativeView.onSurfaceTextureDestroyed();
            if (mSurface.isValid()) {
                mSurface.release();
                mSurface = null;
            }
            // Returning true tells TextureView that the SurfaceTexture may be released and that
            // nothing more will be drawn to it.
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public GCanvasContext getCanvasContext() {
        return mCanvasContext;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Regaining window focus re-delivers the current visibility through
            // onVisibilityChanged.
            onVisibilityChanged(this, getVisibility());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Canvas计算尺寸的相关接口
     */

    /**
     * （单位为DP）
     */
    public void setCanvasDimensionInDp(int width, int height) {
        // Dp values are scaled by density and truncated; for example, 100 dp at density 3.0
        // becomes 300 px.
        canvasWidth = (int) (width * mMetrics.devicePixelRatio);
        canvasHeight = (int) (height * mMetrics.devicePixelRatio);
        updateCanvasDimension();
    }

    public void setCanvasWidthInDp(int width) {
        canvasWidth = (int) (width * mMetrics.devicePixelRatio);
        updateCanvasDimension();
    }

    public void setCanvasHeightInDp(int height) {
        canvasHeight = (int) (height * mMetrics.devicePixelRatio);
        updateCanvasDimension();
    }

    /**
     * （单位为px）
     */
    public void setCanvasDimension(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
        updateCanvasDimension();
    }

    public void setCanvasHeight(int height) {
        canvasHeight = height;
        updateCanvasDimension();
    }

    public void setCanvasWidth(int width) {
        canvasWidth = width;
        updateCanvasDimension();
    }

    public int getCanvasWidth() {
        // A stored width of 0 or less means unset and falls back to the view's laid-out width.
        return canvasWidth <= 0 ? getWidth() : canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight <= 0 ? getHeight() : canvasHeight;
    }

    public int getCanvasWidthInDp() {
        return (int) (getCanvasWidth() / mMetrics.devicePixelRatio);
    }

    public int getCanvasHeightInDp() {
        return (int) (getCanvasHeight() / mMetrics.devicePixelRatio);
    }

    private void updateCanvasDimension() {
        if (mNativeView != null) {
            mNativeView.setCanvasDimension(canvasWidth, canvasHeight);
        }
    }

    public float getDevicePixelRatio() {
        // Falls back to 1 when no metrics are present.
        return mMetrics != null ? mMetrics.devicePixelRatio : 1.f;
    }

    /**
     * Display metrics also used by GCanvasOffScreenView; the ratio stays 1 until it is set from
     * the display density.
     */
    static final class ViewportMetrics {
        // 设备像素比（屏幕density）
        float devicePixelRatio = 1.f;
    }
}
