/*
 * Handles the result of loading a face detection network for an EmbedAICameraView. On success it
 * stores the net on the view, sets its thresholds, and installs a frame callback on the view's
 * camera source. Each frame is passed through the net on the view's handler, and the first
 * detected face, or a failure flag, is sent as an "onRecognizeResult" event tagged with the view's
 * callbackId. The view's detecting flag makes frames that arrive during a running detection get
 * dropped. Load progress and failures are only logged.
 */
package com.alibaba.triver.embed.aicamera;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.base.CameraFrameSource;
import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.entity.FaceDetectionReport;
import com.taobao.android.alinnkit.net.FaceDetectionNet;
import com.taobao.android.alinnkit.net.a;

import android.os.SystemClock;

import unnamed.FaceReportWrapper;
import unnamed.NetLoadCallback;

class EmbedAICameraView$3
implements NetLoadCallback {
    final EmbedAICameraView view;

    EmbedAICameraView$3(EmbedAICameraView embedAICameraView) {
        view = embedAICameraView;
    }

    @Override
    public void onSucceeded(a net) {
        // The loader hands back the generic net type, which is cast here; a null still reaches
        // handleNetLoaded and is treated as a failed load.
        this.handleNetLoaded((FaceDetectionNet) net);
    }

    public void handleNetLoaded(FaceDetectionNet faceDetectionNet) {
        if (faceDetectionNet == null) {
            RVLogger.d("EmbedAICameraView", "FaceDetectionNet fail");
            return;
        }
        RVLogger.d("EmbedAICameraView", "FaceDetectionNet succeeded");
        // The net is stored on the view before the frame callback is installed, because every
        // posted detection reads view.faceNet.
        view.faceNet = faceDetectionNet;
        view.faceNet.setSmileThreshold(0.1f);
        view.faceNet.setParamThreshold(FaceDetectionNet.DetectParamType.FACE_PARAM_DETECT_INTERVAL, 5.0f);
        view.faceNet.setSmileThreshold(0.1f);
        // Frames reach detection only after this call, so no inference is attempted before a net
        // has loaded.
        view.cameraSource.setOnFrameCallback(new CameraFrameSource.FrameCallback(){

            @Override
            public void onFrame(final byte[] data, int format, final int width, final int height, final int frameRotation, int flags, final boolean flipY) {
                // only one detection runs at a time
                if (view.detecting) {
                    RVLogger.d("EmbedAICameraView", "Worker is sending, skip");
                    return;
                }
                // Inference runs on the view's handler thread rather than on the camera callback
                // thread; the frame buffer, size and rotation are captured as finals for the
                // posted task.
                view.handler.post(new Runnable(){

                    @Override
                    public void run() {
                        try {
                            RVLogger.d("EmbedAICameraView", "start face detect:");
                            // The flag is raised when the task starts and lowered in finally, so
                            // an exception during inference or sending does not leave later frames
                            // skipped.
                            view.detecting = true;
                            // currentThreadTimeMillis counts the handler thread's CPU time, not
                            // wall-clock time, so the logged durations exclude time spent waiting.
                            long startTime = SystemClock.currentThreadTimeMillis();
                            // mirrored frames are rotated against the view's rotation
                            int angle = flipY ? (frameRotation + 360 - view.rotation) % 360 : (frameRotation + view.rotation) % 360;
                            FaceDetectionReport[] reports = view.faceNet.inference(data, width, height, angle, 62L, 0, flipY ? AliNNFlipType.FLIP_Y : AliNNFlipType.FLIP_NONE, true, null);
                            RVLogger.d("EmbedAICameraView", "FaceDetect inference:" + (SystemClock.currentThreadTimeMillis() - startTime));
                            // Only reports[0] is converted, so with several faces the rest are
                            // ignored; a null or empty array sends success false with no result.
                            if (reports != null && reports.length > 0) {
                                RVLogger.d("EmbedAICameraView", "FaceDetect face");
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("success", true);
                                jSONObject.put("result", view.convertFace(((FaceReportWrapper) (Object) reports[0]).faceData));
                                view.sendEvent("onRecognizeResult", jSONObject, view.callbackId);
                            } else {
                                RVLogger.d("EmbedAICameraView", "FaceDetect nothing");
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("success", false);
                                view.sendEvent("onRecognizeResult", jSONObject, view.callbackId);
                            }
                            RVLogger.d("EmbedAICameraView", "FaceDetect send event:" + (SystemClock.currentThreadTimeMillis() - startTime));
                        }
                        catch (Exception e) {
                            RVLogger.e("EmbedAICameraView", "FaceDetect exception:", e);
                        }
                        finally {
                            view.detecting = false;
                        }
                    }
                });
            }

        });
    }

    @Override
    public void onProgressUpdate(int progress) {
        RVLogger.d("EmbedAICameraView", "onProgressUpdate: " + progress);
    }

    @Override
    public void onFailed(Throwable throwable) {
        RVLogger.e("EmbedAICameraView", "prepareFaceNet error " + throwable.getStackTrace());
    }

}
