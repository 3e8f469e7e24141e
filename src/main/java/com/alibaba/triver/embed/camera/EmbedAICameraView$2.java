package com.alibaba.triver.embed.camera;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.base.CameraFrameCallbacks;
import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.entity.FaceDetectionReport;
import com.taobao.android.alinnkit.net.FaceDetectionNet;
import com.taobao.android.alinnkit.net.a;

import unnamed.NetPrepareListener;

/**
 * face detect model callback<br />
 * 1. prepare face detect model<br />
 * 2. start detect<br />
 * 3. return result to js
 *
 */
public class EmbedAICameraView$2 implements NetPrepareListener {
    public final BridgeCallback callback;
    public final EmbedAICameraView view;

    /**
     * Holds the view that owns the model and the callback that every frame result goes through.
     */
    public EmbedAICameraView$2(EmbedAICameraView view, BridgeCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    /**
     * Runs once the model is prepared. The cast expects a FaceDetectionNet and throws
     * ClassCastException for any other model.
     */
    @Override
    public void onSucceeded(a model) {
            FaceDetectionNet faceDetectionNet = (FaceDetectionNet) model;
        RVLogger.d("EmbedAICameraView", "onSucceeded");
        // The net is stored on the view before the frame callback is installed, because onFrame
        // reads it back through the view.
        EmbedAICameraView.setFaceDetectionNet(view, faceDetectionNet);
        EmbedAICameraView.getFaceDetectionNet(view).setSmileThreshold(0.1f);
        EmbedAICameraView.getFaceDetectionNet(view).setParamThreshold(FaceDetectionNet.DetectParamType.FACE_PARAM_DETECT_INTERVAL, 5.0f);
        EmbedAICameraView.getFaceDetectionNet(view).setSmileThreshold(0.1f);
        //set frame callback which triggered when camera update frame data
        EmbedAICameraView.getCamera(view).setOnFrameCallback(new CameraFrameCallbacks.FrameCallback() {
            /**
             * @param data frame image data
             * @param offset not used
             * @param w image width
             * @param h image height
             * @param rotation image rotation
             * @param length not used
             * @param mirror is mirror
             */
            @Override
            public void onFrame(final byte[] data, int offset, int w, int h, int rotation, int length, boolean mirror) {
                // Frames that arrive while no net is stored are dropped without a response.
                if (EmbedAICameraView.getFaceDetectionNet(view) != null) {
                    if (mirror) {
                        // Adding 360 keeps the result non-negative. Example: rotation 90 and
                        // display rotation 270 give (90 + 360 - 270) % 360 = 180 when mirrored,
                        // and (270 + 90) % 360 = 0 otherwise.
                        rotation = (rotation + 360 - EmbedAICameraView.getDisplayRotation(view)) % 360;
                    } else {
                        rotation = (EmbedAICameraView.getDisplayRotation(view) + rotation) % 360;
                    }
                    long start = System.currentTimeMillis();
                    //start detect face through face detect model
                    FaceDetectionReport[] reports = EmbedAICameraView.getFaceDetectionNet(view)
                        .inference(data, w, h, rotation, 0b111110, 0, mirror ? AliNNFlipType.FLIP_Y : AliNNFlipType.FLIP_NONE, true, null);
                    RVLogger.d("EmbedAICameraView", "FaceDetect:" + (System.currentTimeMillis() - start));
                    // Only the first report is used. Each frame sends one response, so JS receives
                    // a stream of results.
                    if (reports != null && reports.length > 0) {
                        JSONObject ret = new JSONObject();
                        ret.put("success", true);
                        ret.put("result", EmbedAICameraView.buildFaceResult(view, reports[0].V));
                        callback.sendJSONResponse(ret);
                    } else {
                        //no face detected
                        JSONObject ret = new JSONObject();
                        ret.put("success", false);
                        callback.sendJSONResponse(ret);
                    }
                }
            }
        });
    }

    @Override
    public void onProgressUpdate(int i) {
        RVLogger.d("EmbedAICameraView", "onProgressUpdate: " + i);
    }

    @Override
    public void onFailed(Throwable throwable) {
        // A failure is logged and reported to the callback as an unsuccessful response.
        RVLogger.e("EmbedAICameraView", "prepareFaceNet error", throwable);
        JSONObject ret = new JSONObject();
        ret.put("success", false);
        callback.sendJSONResponse(ret);
    }
}
