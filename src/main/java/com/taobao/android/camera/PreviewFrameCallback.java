/*
 * Receives each preview frame's bytes, its camera, and a front-facing flag.
 */
package com.taobao.android.camera;

import android.hardware.Camera;

public interface PreviewFrameCallback {
    public void onPreviewFrame(byte[] data, Camera camera, boolean front);
}
