/*
 * Decodes a code image off the main thread and hands the result to a listener on the main thread.
 * The image comes from a file path or from a bitmap given to the constructor. startTask runs the
 * task on the shared thread pool, scan builds a ScanResult through decodeQrCode, and onPostExecute
 * passes it to the listener.
 */
package com.milavan.wireless.ocr.manager.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.milavan.wireless.utils.encode.MaCodeDecoder;

class ScanDecodeTask extends AsyncTask<Void, Void, ScanResult> {
    private ScanResultListener listener;

    // 待识别图片路径
    private String imagePath;

    // 待识别图片
    private Bitmap mBitmap;
    private static final String TAG = "MaProcessDataTask";

    ScanDecodeTask(String path, ScanResultListener listener) {
        this.imagePath = path;
        this.listener = listener;
    }

    ScanDecodeTask(Bitmap bitmap, ScanResultListener listener) {
        this.mBitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected ScanResult doInBackground(Void... voids) {
        return scan(voids);
    }

    @Override
    protected void onPostExecute(ScanResult sr) {
        notifyResult(sr);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.mBitmap = null;
    }

    /**
     * A path wins over a bitmap. If neither is set, the listener receives null.
     */
    protected ScanResult scan(Void... voids) {
        if (imagePath != null) {
            Bitmap bitmap = loadBitmap(imagePath);
            ScanResult sr = decodeQrCode(bitmap);
            sr.inputSource = imagePath;
            return sr;
        } else if (mBitmap != null) {
            ScanResult sr = decodeQrCode(mBitmap);
            sr.inputSource = mBitmap;
            // Drops the reference once decoding is done, so a finished task no longer holds the
            // image.
            mBitmap = null;
            return sr;
        }
        return null;
    }

    protected void notifyResult(ScanResult sr) {
        if (listener == null) return;
        listener.onResult(sr);
    }

    protected ScanResult decodeQrCode(Bitmap bitmap) {
        long startTime = System.nanoTime();
        MaScanResult scanResult = MaCodeDecoder.syncDecodeQRCodeWithType(bitmap);
        // Converts nanoseconds to milliseconds: 25,000,000 ns logs 25.
        Log.i(TAG, "ma decode time " + ((System.nanoTime() - startTime) / 1000000));
        // Still returns an object when nothing decodes, because scan sets inputSource on it.
        if (scanResult == null) {
            return new ScanResult(null);
        }
        if (scanResult.type != null) {
            return new ScanResult(scanResult.text, scanResult.type.toString());
        } else {
            return new ScanResult(scanResult.text);
        }
    }


    ScanDecodeTask startTask() {
        // Uses the pool executor so several tasks can run at once instead of queuing on the serial
        // default.
        this.executeOnExecutor(THREAD_POOL_EXECUTOR);
        return this;
    }

    void cancelTask() {
        // Once cancelled, onPostExecute is not called, so the listener hears nothing and
        // onCancelled releases the bitmap.
        if (this.getStatus() != Status.FINISHED) {
            this.cancel(true);
        }
    }

    /**
     * 根据路径加载图像，失败时返回null
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
