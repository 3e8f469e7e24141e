// Stand-in for the scan SDK's engine (com.alipay.mobile.mascanengine): decodes the scan box of a
// camera preview frame (NV21/YUV luminance) with ZXing, for the code kinds set by setSubScanType.
package com.alipay.mobile.mascanengine;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class MaEngineService {
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean started;

    public void init(Context context, Map<String, Object> params) {
        setSubScanType(BQCCameraParam.MaEngineType.DEFAULT);
    }

    public void start() {
        started = true;
    }

    public void destroy() {
        started = false;
        reader.reset();
    }

    public void setSubScanType(BQCCameraParam.MaEngineType type) {
        Set<BarcodeFormat> formats;
        if (type == BQCCameraParam.MaEngineType.BAR) {
            formats = EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODABAR, BarcodeFormat.ITF, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
                    BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);
        } else if (type == BQCCameraParam.MaEngineType.QRCODE || type == BQCCameraParam.MaEngineType.LOTTERY) {
            formats = EnumSet.of(BarcodeFormat.QR_CODE);
        } else {
            formats = EnumSet.allOf(BarcodeFormat.class);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    /**
     * Decodes the part of the frame inside rect (the whole frame when rect is null); null when
     * the engine is not started or no code is found.
     */
    public Object process(byte[] data, Camera camera, Rect rect, Camera.Size previewSize, int previewFormat) {
        if (!started || data == null || previewSize == null) {
            return null;
        }
        int width = previewSize.width;
        int height = previewSize.height;
        Rect area = new Rect(0, 0, width, height);
        if (rect != null && !area.intersect(rect)) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    area.left, area.top, area.width(), area.height(), false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            MaScanResult value = new MaScanResult(result.getText(), MaScanType.from(result.getBarcodeFormat()));
            return new MultiMaScanResult(new MaScanResult[]{value});
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
