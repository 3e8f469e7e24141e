/*
 * Builds a canvas that renders without an on-screen view, using GCanvasNativeView's off-screen
 * path. Construction registers font families and creates the native view at the given pixel size.
 * It then signals a surface with no Surface object and a black background, and marks the context
 * ready, so commands can be sent at once. Canvas width and height given to the setters are kept in
 * pixels; the dp variants first scale by display density. A stored value of 0 or less falls back
 * to the construction size when read.
 */
package com.taobao.gcanvas.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.taobao.gcanvas.GCanvasJNI;
import com.taobao.gcanvas.util.GLog;

public class GCanvasOffScreenView {
    private GCanvasNativeView mNativeView;
    private GCanvasContext mCanvasContext;
    private GCanvasView.ViewportMetrics mMetrics;
    /**
     * Construction size in pixels, used as the fallback by getCanvasWidth and getCanvasHeight.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Requested canvas size in pixels, where 0 means unset; volatile so a value written on one
     * thread is seen by readers on another.
     */
    private volatile int canvasWidth = 0;
    private volatile int canvasHeight = 0;

    public GCanvasOffScreenView(Context context,  int width,  int height) {
        create(context, width, height, "", "");
    }

    public GCanvasOffScreenView(Context context,  int width,  int height, String group, String name) {
        create(context, width, height, group, name);
    }

    private void create(Context context, int width, int height, String group, String name) {
        GCanvasJNI.setFontFamilies();
        mNativeView = new GCanvasNativeView();
        String canvasGroupId;
        if (TextUtils.isEmpty(group)) {
            // An empty group name maps to the context's hash code, so off-screen canvases built
            // from the same Context share one group.
            canvasGroupId = String.valueOf(context.hashCode());
        } else {
            canvasGroupId = group;
        }
        mNativeView.createOffScreen(context, width, height, canvasGroupId, name);
        mWidth = width;
        mHeight = height;
        mCanvasContext = mNativeView.getCanvasContext();

        mMetrics = new GCanvasView.ViewportMetrics();
        mMetrics.devicePixelRatio = context.getResources().getDisplayMetrics().density;

        // No Surface is passed, and the ready flag is set right after, so the context accepts
        // drawing without waiting for any view callback.
        mNativeView.onSurfaceTextureAvailable(null, Color.BLACK);
        mCanvasContext.setReadyFlag(true);
    }

    public void setCanvasId(String id) {
        if (mNativeView != null)
            mNativeView.setCanvasId(id);
    }

    public void setEnableMsaa(boolean enableMsaa) {
        if (mNativeView != null)
            mNativeView.setEnableMsaa(enableMsaa);
    }

    public void setCommandAndSwap(String command) {
        mNativeView.setCommandAndSwap(command);
    }

    public void requestSwapBuffer() {
        mNativeView.requestSwapBuffer();
    }

    public void destroy() {
        if (mNativeView == null)
            return;
        // The native surface is torn down before the native view; the group id stays readable
        // afterwards, so the group is offered for removal last.
        mNativeView.onSurfaceTextureDestroyed();
        mNativeView.destroy();
        GCanvasNativeGroup.tryDestroyGroup(getGroupId());
    }

    public String getGroupId() {
        if (mNativeView != null) {
            return mNativeView.getCanvasGroupId();
        }
        return "";
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public GCanvasContext getCanvasContext() {
        return mCanvasContext;
    }

    /*
     * 设置计算尺寸（单位为DP）
     */
    public void setCanvasDimensionInDp(int width, int height) {
        // The cast truncates. At density 2.625, 100 dp gives 262.5 and is stored as 262; reading
        // it back in dp gives 262 / 2.625 = 99.8, returned as 99.
        canvasWidth = (int) (width * mMetrics.devicePixelRatio);
        canvasHeight = (int) (height * mMetrics.devicePixelRatio);
        updateCanvasDimension();
    }

    /*
     * 设置计算宽度（单位为DP）
     */
    public void setCanvasWidthInDp(int width) {
        canvasWidth = (int) (width * mMetrics.devicePixelRatio);
        updateCanvasDimension();
    }

    /*
     * 设置计算高度（单位为DP）
     */
    public void setCanvasHeightInDp(int height) {
        canvasHeight = (int) (height * mMetrics.devicePixelRatio);
        updateCanvasDimension();
    }

    /*
     * 设置计算尺寸（单位为px）
     */
    public void setCanvasDimension(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
        updateCanvasDimension();
    }

    /*
     * 设置计算高度(单位为px)
     */
    public void setCanvasHeight(int height) {
        canvasHeight = height;
        updateCanvasDimension();
    }

    /*
     * 设置计算宽度
     */
    public void setCanvasWidth(int width) {
        canvasWidth = width;
        updateCanvasDimension();
    }

    /*
     * 获取计算宽度，单位为px
     */
    public int getCanvasWidth() {
        return canvasWidth <= 0 ? getWidth() : canvasWidth;
    }

    /*
     * 获取计算高度，单位为px
     */
    public int getCanvasHeight() {
        return canvasHeight <= 0 ? getHeight() : canvasHeight;
    }

    /*
     * 获取计算宽度，单位为DP
     */
    public int getCanvasWidthInDp() {
        return (int) (getCanvasWidth() / mMetrics.devicePixelRatio);
    }

    /**
     * 获取计算高度，单位为DP
     */
    public int getCanvasHeightInDp() {
        return (int) (getCanvasHeight() / mMetrics.devicePixelRatio);
    }

    private void updateCanvasDimension() {
        if (mNativeView != null) {
            // Raw values are passed, so an unset side reaches native code as 0 rather than as the
            // fallback size.
            mNativeView.setCanvasDimension(canvasWidth, canvasHeight);
        }
        GLog.i("updateCanvasDimension: " + canvasWidth + "," + canvasHeight);
    }
}
