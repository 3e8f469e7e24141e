/*
 * Scan view that turns camera preview frames and still bitmaps into barcode or QR text, or into
 * OCR text. A scan engine is created and started during construction with the DEFAULT subtype, and
 * onDestroy destroys it. The scan box rectangle is computed on the first preview frame and passed
 * to the engine with each frame. The OCR frame path copies each frame into a reused NV21 buffer
 * and maps the framing rectangle into frame coordinates at rotation 90. Frame methods return null
 * when nothing is found, while bitmap methods return a ScanResult whose result is null.
 */
package com.milavan.wireless.ggscancode.capture.alipay.alipay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.mascanengine.MaEngineService;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.ant.phone.xmedia.algorithm.OCR;
import com.ant.phone.xmedia.api.utils.PositionUtils;
import com.ant.phone.xmedia.params.NV21Frame;
import com.milavan.wireless.ggscancode.capture.alipay.core.BGAQRCodeUtil;
import com.milavan.wireless.ggscancode.capture.alipay.core.BarcodeType;
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeView;
import com.milavan.wireless.ggscancode.capture.alipay.core.ScanResult;
import com.milavan.wireless.ocr.mailno.OCRBitmapDecoder;
import com.milavan.wireless.ocr.mailno.OCRFrameDecoder;
import com.milavan.wireless.utils.encode.MaCodeDecoder;

import java.util.List;

public class GuoGuoScanView extends QRCodeView {
    /**
     * Stays null until onPreviewFrameShow first runs, so processData passes null for frames that
     * arrive before then.
     */
    private Rect scanBoxAreaRect;

    private final String TAG = getClass().getSimpleName();

    private MaEngineService maEngineService;
    /**
     * Reusable OCR frame buffer; processOCRData reallocates it only when the preview size changes.
     */
    private NV21Frame mFrame = new NV21Frame();

    public GuoGuoScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GuoGuoScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs from the three-argument constructor, so maEngineService is non-null once construction
     * finishes.
     */
    public void init(Context context) {
        maEngineService = new MaEngineService();
        maEngineService.init(context, null);
        maEngineService.start();
        setScanType(BarcodeType.DEFAULT);
    }

    @Override
    protected void onPreviewFrameShow() {
        super.onPreviewFrameShow();
        // Computed only once; later changes to the view or preview size do not refresh it.
        if (scanBoxAreaRect == null) {
            scanBoxAreaRect = mScanBoxView.getScanBoxAreaRect(mCamera, getWidth(), getHeight());
        }
    }

    /**
     * Maps each BarcodeType to the engine type of the same name; any other value keeps the DEFAULT
     * set at the start.
     */
    public void setScanType(BarcodeType type) {
        BQCCameraParam.MaEngineType subScanType = BQCCameraParam.MaEngineType.DEFAULT;
        switch (type) {
            case ALL:
                subScanType = BQCCameraParam.MaEngineType.ALL;
                break;
            case BAR:
                subScanType = BQCCameraParam.MaEngineType.BAR;
                break;
            case QRCODE:
                subScanType = BQCCameraParam.MaEngineType.QRCODE;
                break;
            case LOTTERY:
                subScanType = BQCCameraParam.MaEngineType.LOTTERY;
                break;
            case DEFAULT:
                subScanType = BQCCameraParam.MaEngineType.DEFAULT;
                break;
        }
        maEngineService.setSubScanType(subScanType);
    }

    @Override
    public void onDestroy() {
        // The superclass cleanup runs before the engine is released.
        super.onDestroy();
        maEngineService.destroy();
    }

    @Override
    protected ScanResult processBitmapData(Bitmap bitmap) {
        // Nanoseconds are divided by 1,000,000 for the log, so 12,500,000 ns logs as 12 ms.
        long decodeStart = System.nanoTime();
        MaScanResult result = MaCodeDecoder.syncDecodeQRCodeWithType(bitmap);
        long decodeEnd = System.nanoTime();
        Log.i(TAG, "ma decode time " + ((decodeEnd - decodeStart) / 1000000));
        // No decode gives a ScanResult holding null rather than null itself, unlike processData.
        if (result == null) {
            return new ScanResult(null);
        }
        // The type string is attached only when the decoder reports a type.
        if (result.type != null) {
            return new ScanResult(result.text, result.type.toString());
        } else {
            return new ScanResult(result.text);
        }
    }

    @Override
    protected ScanResult processOCRBitmapData(Bitmap bitmap) {
        ScanResult scanResult = new ScanResult(null);

        long decodeStart = System.nanoTime();
        // Both a null list and an empty list leave scanResult.result null.
        List<OCR.Result> ocrResults = OCRBitmapDecoder.getInstance().recognizeIfReady(bitmap);

        if (ocrResults != null && ocrResults.size() != 0) {
            if (ocrResults.get(0) != null) {
                // The first entry is the answer, and every entry goes into ocrInfo; for labels A
                // and B this gives [label:A conf:…label:B conf:…], with no separator between
                // entries.
                scanResult.result = ocrResults.get(0).label;

                String ocrInfo = "";
                for (int i = 0; i < ocrResults.size(); i++) {
                    OCR.Result ocrResult = ocrResults.get(i);
                    if (i == 0) {
                        ocrInfo += "[";
                    }

                    ocrInfo += ("label:" + ocrResult.label + " conf:" + ocrResult.conf);

                    if (i == ocrResults.size() - 1) {
                        ocrInfo += "]";
                    }
                }
                scanResult.ocrInfo = ocrInfo;
            }
        }
        long decodeEnd = System.nanoTime();
        Log.i(TAG, "ocr time " + ((decodeEnd - decodeStart) / 1000000));

        return scanResult;
    }

    @Override
    protected ScanResult processData(byte[] data, int width, int height, boolean isRetry) {
        // Preview size and format are read from the camera for every frame and sent to the engine
        // together with the scan box rectangle.
        Camera.Parameters parameters = mCamera.getParameters();
        MultiMaScanResult maScanResult = (MultiMaScanResult) maEngineService.process(data, mCamera, scanBoxAreaRect, parameters.getPreviewSize(), parameters.getPreviewFormat());
        // Only the first of possibly several results is used, and empty text counts as no hit.
        if (maScanResult != null && maScanResult.maScanResults[0] != null) {
            MaScanResult value = maScanResult.maScanResults[0];
            String result = value.text;
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            BGAQRCodeUtil.d("格式为：" + value.type);
            return new ScanResult(result, value.type.toString());
        }
        return null;
    }

    @Override
    protected ScanResult processOCRData(byte[] data, int width, int height, boolean isRetry) {
        // NV21 takes 12 bits per pixel, a full Y plane plus interleaved VU at half that size; a
        // 1280x720 frame needs 1,382,400 bytes.
        if ((mFrame.width != width) || (mFrame.height != height)) {
            mFrame.width = width;
            mFrame.height = height;
            int size = mFrame.width * mFrame.height * 12 / 8;
            mFrame.data = new byte[size];
        }
        // The copy means the OCR decoder reads the view-owned mFrame buffer instead of the
        // caller's array.
        System.arraycopy(data, 0, mFrame.data, 0, data.length);

        // Rotation 90 is the same value that getFramingRectInFrame uses to map the region.
        List<OCR.Result> ocrResults = OCRFrameDecoder.getInstance().recognizeFrame(mFrame, getFramingRectInFrame(), 90, null);

        if (ocrResults != null && ocrResults.size() != 0) {
            if (ocrResults.get(0) != null) {
                // A first result with an empty label is treated as no recognition.
                if (!TextUtils.isEmpty(ocrResults.get(0).label)) {
                    return new ScanResult(ocrResults.get(0).label);
                }
            }
        }
        return null;
    }
    private boolean shouldAutoZoom() {
        return isAutoZoom();
    }

    /**
     * Converts the scan box ROI from view pixels into frame coordinates, using the current mFrame
     * size and rotation 90, and packs it as left, top, width and height; processOCRData sets
     * mFrame's size before calling it.
     */
    private float[] getFramingRectInFrame() {
        float[] rect = new float[ 4 ];
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        RectF roi = PositionUtils.viewRectToFrameRect(mScanBoxView.getFramingROIRect(), viewWidth, viewHeight, mFrame.width, mFrame.height, 90, false);
        rect[ 0 ] = roi.left;
        rect[ 1 ] = roi.top;
        rect[ 2 ] = roi.width();
        rect[ 3 ] = roi.height();
        return rect;
    }
}
