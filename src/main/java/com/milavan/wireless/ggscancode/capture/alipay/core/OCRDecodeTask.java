/*
 * Runs OCR decoding off the main thread for one of three inputs: a camera preview frame, an image
 * file path, or a bitmap. Each constructor sets exactly one input. When the task is started,
 * parseInBackground selects the input, and the result is handed back on the main thread through
 * deliverResult. The view is held weakly, so a collected view makes the task return null.
 */
package com.milavan.wireless.ggscancode.capture.alipay.core;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;

import com.milavan.wireless.ggscancode.capture.alipay.listener.IParseResultListener;
import com.milavan.wireless.ggscancode.capture.constants.DECODE_TYPE;

import java.lang.ref.WeakReference;

class OCRDecodeTask extends AsyncTask<Void, Void, ScanResult> {
    private WeakReference<QRCodeView> viewRef;

    private Bitmap mBitmap;
    private byte[] mData;
    private Camera mCamera;
    private String inputPath;

    private IParseResultListener parseListener;

    @Override
    protected ScanResult doInBackground(Void... params) {
        return parseInBackground(params);
    }

    @Override
    protected void onPostExecute(ScanResult result) {
        deliverResult(result);
    }

    OCRDecodeTask(Camera camera, byte[] data, QRCodeView view, IParseResultListener parseListener, boolean isPortrait) {
        mCamera = camera;
        mData = data;
        viewRef = new WeakReference<>(view);
        this.parseListener = parseListener;
    }

    OCRDecodeTask(String inputPath, QRCodeView view, IParseResultListener parseListener) {
        this.inputPath = inputPath;
        viewRef = new WeakReference<>(view);
        this.parseListener = parseListener;
    }

    OCRDecodeTask(Bitmap bitmap, QRCodeView view, IParseResultListener parseListener) {
        this.mBitmap = bitmap;
        viewRef = new WeakReference<>(view);
        this.parseListener = parseListener;
    }

    /**
     * Uses the shared thread pool, so several decode tasks can run at the same time.
     */
    OCRDecodeTask startTask() {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    /**
     * A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the listener is not
     * notified.
     */
    void cancelTask() {
        if (this.getStatus() != Status.FINISHED) {
            this.cancel(true);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        viewRef.clear();
        mBitmap = null;
        mData = null;
    }

    /**
     * The frame size is read from the camera's current preview size at decode time. Any exception,
     * including one from the view, yields null.
     */
    private ScanResult parseCameraData(QRCodeView view) {
        byte[] data = mData;
        if (null == data) {
            return null;
        }

        try {
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            ScanResult result = view.processOCRData(data, size.width, size.height, false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When more than one input is set, the file path takes precedence, then the bitmap, then the
     * camera frame.
     */
    protected ScanResult parseInBackground(Void... params) {

        QRCodeView view = viewRef.get();
        if (null == view) {
            return null;
        }

        Bitmap bitmap = mBitmap;
        if (null != inputPath) {
            ScanResult result = view.processOCRBitmapData(BGAQRCodeUtil.decodeBitmap(inputPath));
            result.inputSource = inputPath;
            return result;
        } else if (null != bitmap) {
            ScanResult result = view.processOCRBitmapData(bitmap);
            result.inputSource = mBitmap;
            // mBitmap stays set so the result is delivered as a bitmap result; deliverResult clears it
            return result;
        }
        return parseCameraData(view);
    }

    /**
     * The callback is chosen from which input fields are set, not from the result, which may be
     * null on the camera path.
     */
    protected void deliverResult(ScanResult result) {
        if (null == parseListener) {
            return;
        }

        if (null == inputPath && null == mBitmap) {
            parseListener.onPostParseData(result, DECODE_TYPE.OCR);
        } else {
            mBitmap = null;
            parseListener.onPostParseBitmapOrPicture(result, DECODE_TYPE.OCR);
        }
    }
}
