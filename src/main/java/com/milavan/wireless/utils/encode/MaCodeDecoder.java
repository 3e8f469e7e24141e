package com.milavan.wireless.utils.encode;

import android.graphics.Bitmap;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads the QR or bar code in a picture with ZXing, the counterpart of MaCodeEncoder. Null when the
 * picture holds no code that can be read.
 */
public class MaCodeDecoder {

    public static String syncDecodeQRCode(Bitmap bitmap) {
        MaScanResult result = syncDecodeQRCodeWithType(bitmap);
        return result == null ? null : result.text;
    }

    /**
     * The code's text with its kind (QR, product, express...), or null.
     */
    public static MaScanResult syncDecodeQRCodeWithType(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return new MaScanResult(result.getText(), MaScanType.from(result.getBarcodeFormat()));
        } catch (Exception e) {
            return null;
        }
    }
}
