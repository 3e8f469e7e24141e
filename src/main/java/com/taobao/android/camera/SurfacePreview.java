/*
 * Implements ICameraPreview by showing the camera preview in a SurfaceView that it creates, backed
 * by a SurfacePreviewCameraThread. The thread's open and close events pass to cameraCallback when
 * that field is set. Each preview frame is passed to every registered PreviewFrameCallback in the
 * order they were added. startPreview is called both from onResume and from surfaceCreated, and
 * the thread itself retries while no camera is open.
 */
package com.taobao.android.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class SurfacePreview implements ICameraPreview {
    private final Context mContext;
    private SurfacePreviewCameraThread cameraThread;
    private CameraThread.CameraCallback cameraCallback;
    private boolean cameraBusy;
    private FrameLayout layout;
    private SurfaceView mSurfaceView;
    private boolean surfaceReady = false;
    /**
     * Set to null by destroy; addPreviewFrameCallback creates a new list if it finds null.
     */
    private ArrayList<PreviewFrameCallback> previewCallbacks = new ArrayList<>();

    public SurfacePreview(Context context) {
        this.mContext = context;
        this.cameraThread = new SurfacePreviewCameraThread(mContext);
        // Every event is checked against a null cameraCallback, so events are dropped while no
        // outer callback is set.
        cameraThread.setCameraCallback(new CameraThread.CameraCallback() {
            @Override
            public void onOpenSuccess(int width, int height) {
                cameraBusy = false;
                if (cameraCallback != null) {
                    cameraCallback.onOpenSuccess(width, height);
                }
            }

            @Override
            public void onOpenFailed() {
                cameraBusy = false;
                if (cameraCallback != null) {
                    cameraCallback.onOpenFailed();
                }
            }

            @Override
            public void onClosed() {
                if (cameraCallback != null) {
                    cameraCallback.onClosed();
                }
            }
        });
        cameraThread.setPreviewFrameCallback(false, new PreviewFrameCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera, boolean isFrontCamera) {
                // The null check covers frames that arrive after destroy has set the list to null;
                // those frames are ignored.
                if (previewCallbacks != null && previewCallbacks.size() > 0) {
                    for (PreviewFrameCallback callback : previewCallbacks) {
                        callback.onPreviewFrame(data, camera, isFrontCamera);
                    }
                }
            }
        });
        mSurfaceView = new SurfaceView(mContext);
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
    }




    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            // Starting again here covers a start that was requested before the surface existed.
            surfaceReady = true;
            startPreview();
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the flag is cleared here; the camera stays open until onPause closes it.
            surfaceReady = false;
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    };


    public void onResume() {
        // The camera is opened before startPreview is called; the thread's retry loop waits for
        // the camera if it is not ready yet.
        cameraThread.openCamera();

        if (!surfaceReady) {
            SurfaceHolder holder = mSurfaceView.getHolder();
            holder.addCallback(mSurfaceCallback);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        startPreview();
    }


    @Override
    public void onPause() {
        cameraThread.closeCamera();
    }

    @Override
    public void destroy() {
        cameraThread.release();
        previewCallbacks.clear();
        // After destroy the camera thread is released; a later addPreviewFrameCallback still works
        // because it rebuilds the list.
        previewCallbacks = null;
        cameraCallback = null;
    }

    @Override
    public void openCamera() {
        cameraThread.openCamera();
    }

    @Override
    public void attachToLayout(FrameLayout layout) {
        this.layout = layout;
        // The view fills the layout, and its surface, and with it surfaceCreated, comes only after
        // the view is attached and shown.
        layout.addView(mSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void startPreview() {
        try {

            // Only exceptions raised while posting the work are caught here; failures during the
            // posted retry loop are handled by RunnableEx.
            cameraThread.startPreviewOnSurface(mSurfaceView.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void addPreviewFrameCallback(PreviewFrameCallback callback) {
        if (previewCallbacks == null) {
            previewCallbacks = new ArrayList<>();
        }
        previewCallbacks.add(callback);
    }

    @Override
    public void setPictureCallback(CameraThread.PictureCallback callback) {
        cameraThread.setPictureCallback(callback);
    }

    @Override
    public Camera getCamera() {
        return cameraThread.getCamera();
    }


}
