/* Stand-in for the mini-app camera's preview base: the surface a camera preview draws on, its size,
 * the preview size the camera gives, and the listener told when the surface changes. */
package com.alibaba.triver.embed.camera.base;

import android.graphics.SurfaceTexture;
import android.view.View;

public abstract class PreviewImpl {

    public interface Callback {
        void onSurfaceChanged();
    }

    private Callback callback;
    private int width;
    private int height;
    private int previewWidth;
    private int previewHeight;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract View getView();

    public abstract boolean isReady();

    public abstract SurfaceTexture getSurfaceTexture();

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    protected void dispatchSurfaceChanged() {
        if (callback != null) {
            callback.onSurfaceChanged();
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
