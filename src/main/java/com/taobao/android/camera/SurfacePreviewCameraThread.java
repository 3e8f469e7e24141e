/*
 * Starts the camera preview on a SurfaceHolder by posting the work to mHandler, where
 * doStartPreview retries until mCamera is set.
 */
package com.taobao.android.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

public class SurfacePreviewCameraThread extends CameraThread {
    public SurfacePreviewCameraThread(Context context) {
        super(context);
    }

    public void startPreviewOnSurface(final SurfaceHolder holder) {

        mHandler.post(new RunnableEx() {
            @Override
            public void runSafe() {
                doStartPreview(holder);
            }
        });
    }

    /**
     * Makes up to mRetryTimes + 1 attempts and sleeps mRetryInterval after each failure, the last
     * one included. Any exception from setPreviewDisplay or startPreview counts as a failed
     * attempt. The method is synchronized, so other synchronized members of this object wait for
     * the whole retry span.
     */
    private synchronized void doStartPreview(final SurfaceHolder holder) {
        for (int i = 0; i <= mRetryTimes; i++) {
            Log.e("scan_camera", ">>>>>>>>>startPreview...");
            // mCamera is read into a local once per attempt, so the null check and the calls below
            // use the same reference.
            Camera camera = mCamera;
            if (camera != null) {
                Log.e("scan_camera", "startPreview and camera not null");
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Log.e("scan_camera", "wait a mount retry startPreview");
                Thread.sleep(mRetryInterval);
            } catch (InterruptedException e) {

            }
        }
    }



}
