/*
 * Wraps one native canvas view behind a long handle and forwards calls to it. create or
 * createOffScreen must run first: each registers the named group, obtains the handle, builds the
 * GCanvasContext around it and pushes the screen density. Every later method except the id getters
 * returns without effect while the handle is 0. That is the state both before creation and after
 * destroy, so calls made out of order are silently ignored. Surface lifecycle, sizing, canvas id
 * and MSAA calls pass straight through to native methods keyed by the handle.
 */
package com.taobao.gcanvas.view;

import android.content.Context;
import android.view.Surface;

import com.taobao.gcanvas.GCanvasJNI;

public class GCanvasNativeView {
    /**
     * Native handle, where 0 means not created yet or already destroyed; every guard below tests
     * this value.
     */
    private long mNativeView;
    private GCanvasContext mCanvasContext;
    private String canvasGroupId;
    private String canvasId;


    static {
        // Runs once at class initialization, before any instance or native method of this class is
        // used.
        GCanvasJNI.load();
    }

    public GCanvasNativeView() {
        mNativeView = 0;
    }

    void create(Context ctx, final String groupId, final String canvasName) {
        canvasGroupId = groupId;
        // The group is created first; if that fails, no native view is created and the caller gets
        // an unchecked exception.
        boolean rtnCreate = GCanvasNativeGroup.createNativeViewGroup(groupId);
        if (!rtnCreate) {
            throw new RuntimeException("create gcanvas native group failed!");
        }
        // create native view object in gcanvaslib
        mNativeView = createNativeView(groupId, canvasName);
        // create GCanvasContext java
        mCanvasContext = new GCanvasContext(mNativeView);
        // Passes the display density, for example 3.0 on a 480 dpi screen, as the device pixel
        // ratio of the native view.
        nativeSetDeviceRatio(mNativeView, ctx.getResources().getDisplayMetrics().density);
    }

    void createOffScreen(Context ctx, int width, int height, final String groupId, final String canvasName) {
        canvasGroupId = groupId;
        boolean rtnCreate = GCanvasNativeGroup.createNativeViewGroup(groupId);
        if (!rtnCreate) {
            throw new RuntimeException("create gcanvas native group failed!");
        }
        // create native view object in gcanvaslib
        mNativeView = createOffScreenNativeView(width, height, groupId, canvasName);
        // create GCanvasContext java
        mCanvasContext = new GCanvasContext(mNativeView);
        nativeSetDeviceRatio(mNativeView, ctx.getResources().getDisplayMetrics().density);
    }

    void setCanvasDimension(int width, int height) {
        if (mNativeView == 0) {
            return;
        }
        nativeSetCanvasDimension(mNativeView, width, height);
    }

    void requestSwapBuffer() {
        if (mNativeView == 0) {
            return;
        }
        mCanvasContext.flushCommandAndSwap();
    }

    void setCommandAndSwap(String command) {
        if (mNativeView == 0) {
            return;
        }
        mCanvasContext.setCommandAndSwap(command);
    }

    void setCanvasId(final String id) {
        if (mNativeView == 0) {
            return;
        }
        // The id is stored only when a handle exists, so a call made before create leaves
        // getCanvasId returning null.
        canvasId = id;
        nativeSetCanvasId(mNativeView, id);
    }

    String getCanvasId() {
        return canvasId;
    }

    String getCanvasGroupId() {
        return canvasGroupId;
    }

    void setEnableMsaa(boolean enableMsaa) {
        if (mNativeView == 0) {
            return;
        }
        nativeSetEnableMsaa(mNativeView, enableMsaa);
    }

    public void destroy() {
        if (mNativeView == 0) {
            return;
        }
        // The context is detached before the native view is freed, and the handle is then zeroed
        // so a second destroy does nothing.
        mCanvasContext.detach();
        destroyNativeView(mNativeView);
        mNativeView = 0;
    }

    public void onSurfaceTextureAvailable(Surface surface, int color) {
        if (mNativeView == 0) {
            return;
        }
        nativeSurfaceCreated(mNativeView, surface, color);
    }

    public void onSurfaceTextureSizeChanged(int width, int height) {
        if (mNativeView == 0) {
            return;
        }
        nativeSurfaceChanged(mNativeView, width, height);
    }

    public void onSurfaceTextureDestroyed() {
        if (mNativeView == 0) {
            return;
        }
        nativeSurfaceDestroyed(mNativeView);
    }

    public GCanvasContext getCanvasContext() {
        return mCanvasContext;
    }

    /**
     * native方法
     */

    private static native void nativeSetCanvasId(long nativeView, String canvasId);

    private static native void nativeSetDeviceRatio(long nativeView, float ratio);

    private static native void nativeSetCanvasDimension(long nativeView, int width, int height);

    private static native void nativeSetEnableMsaa(long nativeView, boolean enableMsaa);

    private static native void nativeSurfaceCreated(long nativeView, Surface surface, int color);

    private static native void nativeSurfaceChanged(long nativeView, int width, int height);

    private static native void nativeSurfaceDestroyed(long nativeView);

    private static native void destroyNativeView(long nativeView);

    private static native long createNativeView(final String groupId, final String canvasName);

    private static native long createOffScreenNativeView(int width, int height, final String groupId, final String canvasName);
}
