package com.milavan.wireless.ocr.manager.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The barcode ("MA") step of ProcessDataTask: decodes the bar or QR code in the picture at
 * imagePath and hands the result on like the OCR steps, with the code format as its type. A
 * picture that cannot be read gives no result; one without a code gives a result with no text.
 */
public class MaScanTask extends ProcessDataTask2<ScanResult> {

    private final String imagePath;

    public MaScanTask(String imagePath, ScanResultListener listener) {
        super("MA");
        setListener(listener);
        this.imagePath = imagePath;
    }

    @Override
    public ScanResult doInBackground(Object... objects) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }
        ScanResult result = decode(bitmap);
        result.inputSource = imagePath;
        return result;
    }

    @Override
    public void onPostExecute(ScanResult result) {
        handleResult(result);
    }

    private static ScanResult decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return new ScanResult(result.getText(), result.getBarcodeFormat().toString());
        } catch (Exception e) {
            return new ScanResult(null);
        }
    }
}
