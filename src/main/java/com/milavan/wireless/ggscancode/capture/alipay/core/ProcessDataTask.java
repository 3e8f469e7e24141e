/*
 * Runs a barcode decode task, and optionally an OCR decode task, on the same bitmap, camera frame
 * or picture path, and merges their results into one delivery to the QRCodeView. Both tasks report
 * back through this object's listener callbacks. onPostParseBitmapOrPicture stores each result,
 * elapsed time and done flag in shared fields under a lock, so whichever task finishes second sees
 * the other's state. Barcode text wins over OCR text, which is used only when the barcode decode
 * finished empty. onPostParseData results skip the merge and go straight to the view by decode
 * type.
 */
package com.milavan.wireless.ggscancode.capture.alipay.core;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.ggscancode.capture.alipay.listener.IParseResultListener;
import com.milavan.wireless.ggscancode.capture.constants.DECODE_TYPE;

/**
 * 功能：扫描、识别来自相机数据、图片等来源的内容
 */
public class ProcessDataTask implements IParseResultListener {

    private QRCodeView qrCodeView;
    private final String TAG = ProcessDataTask.class.getSimpleName();

    private AsyncTask maTask;

    private AsyncTask ocrTask;

    /**
     * Set when the OCR result arrives, so a later empty barcode result can fall back to the stored
     * OCR text.
     */
    private boolean ocrDone;

    /**
     * Set when the barcode result arrives; the OCR callback checks it together with maResult.
     */
    private boolean maDone;

    private String maResult;

    private long ocrTime;

    private long maTime;

    /**
     * Base for elapsed times, set after both tasks start; the camera constructor never sets it, so
     * there it stays 0.
     */
    private long startTime;

    private String ocrResult;

    private String ocrInfo;

    public ProcessDataTask(Bitmap bitmap, QRCodeView qrCodeView) {
        this.qrCodeView = qrCodeView;
        // Tasks start inside the constructor, so qrCodeView is assigned first, before any callback
        // can read it.
        maTask = new QRCodeDecodeTask(bitmap, qrCodeView, this).startTask();
        ocrTask = new OCRDecodeTask(bitmap, qrCodeView, this).startTask();
        startTime = System.nanoTime();
    }

    public ProcessDataTask(Camera camera, byte[] data, QRCodeView qrCodeView, boolean photographing, boolean decodeOCR) {
        this.qrCodeView = qrCodeView;
        // The photographing flag is passed unchanged to both tasks.
        maTask = new QRCodeDecodeTask(camera, data, qrCodeView, this, photographing).startTask();
        if (decodeOCR) {
            ocrTask = new OCRDecodeTask(camera, data, qrCodeView, this, photographing).startTask();
        }
    }

    public ProcessDataTask(String picturePath, QRCodeView qrCodeView, boolean decodeOCR) {
        this.qrCodeView = qrCodeView;
        maTask = new QRCodeDecodeTask(picturePath, qrCodeView, this).startTask();
        if (decodeOCR) {
            ocrTask = new OCRDecodeTask(picturePath, qrCodeView, this).startTask();
        }
        startTime = System.nanoTime();
    }

    /**
     * Cancels with interruption only tasks not yet FINISHED; a null OCR task is skipped.
     */
    void cancelTask() {
        cancelIfUnfinished(maTask);
        cancelIfUnfinished(ocrTask);
    }

    private void cancelIfUnfinished(AsyncTask task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    /**
     * True if either task has not begun executing; an absent OCR task counts as not pending.
     */
    public boolean hasPendingTask() {
        if ((maTask != null && maTask.getStatus() == AsyncTask.Status.PENDING) || (ocrTask != null && ocrTask.getStatus() == AsyncTask.Status.PENDING)) {
            return true;
        }
        return false;
    }

    public boolean hasRunningTask() {
        if ((maTask != null && maTask.getStatus() == AsyncTask.Status.RUNNING) || (ocrTask != null && ocrTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return true;
        }
        return false;
    }

    @Override
    public void onPostParseBitmapOrPicture(ScanResult result, DECODE_TYPE type) {
        // Locks on this object because each branch reads fields written by the other task's
        // callback.
        synchronized (this) {
            if (qrCodeView == null) return;
        if (DECODE_TYPE.MA == type) {
            maResult = result.result;
            maDone = true;
            // Nanoseconds to milliseconds, e.g. 250,000,000 ns / 1,000,000 = 250 ms.
            maTime = (System.nanoTime() - startTime) / 1000000L;
            result.maTime = maTime;
            // Stays 0 unless OCR already finished.
            result.ocrTime = ocrTime;
            // A non-empty barcode result is delivered at once. An empty one is delivered only if
            // OCR already finished, carrying the OCR text, or as is if no OCR task was started.
            // Otherwise nothing is delivered here.
            if (!TextUtils.isEmpty(result.result)) {
                //条码结果优先，解析出结果不为空则取消OCR识别
                cancelIfUnfinished(ocrTask);
                result.decodeSource = "scan";
                qrCodeView.onPostParseBitmapOrPicture(result);
            } else if (ocrDone == true) {
                //OCR识别已经完成
                result.result = ocrResult;
                result.decodeSource = "ocr";
                result.ocrInfo = ocrInfo;
                qrCodeView.onPostParseBitmapOrPicture(result);
            } else if (ocrTask == null) {
                result.decodeSource = "scan";
                qrCodeView.onPostParseBitmapOrPicture(result);
            }
            Log.i(TAG, "ma decode time is " + maTime);
        } else if (DECODE_TYPE.OCR == type) {
            ocrResult = result.result;
            ocrDone = true;
            ocrTime = (System.nanoTime() - startTime) / 1000000L;
            ocrInfo = result.ocrInfo;
            result.ocrTime = ocrTime;
            result.maTime = maTime;
            // If the barcode decode has not finished, the OCR result is only stored, and the
            // barcode callback delivers it later if its own text is empty. If barcode text exists,
            // nothing is delivered here.
            if (maDone == true && TextUtils.isEmpty(maResult)) {
                //条码解析已经完成但没有结果，使用OCR结果
                result.decodeSource = "ocr";
                qrCodeView.onPostParseBitmapOrPicture(result);
            }
            Log.i(TAG, "ocr time is " + ocrTime);
        }
        }
    }

    @Override
    public void onPostParseData(ScanResult result, DECODE_TYPE type) {
        if (qrCodeView == null) return;
        if (DECODE_TYPE.MA == type) {
            qrCodeView.onPostParseData(result);
        } else if (DECODE_TYPE.OCR == type) {
            qrCodeView.onPostOCRParseData(result);
        }
    }

}
