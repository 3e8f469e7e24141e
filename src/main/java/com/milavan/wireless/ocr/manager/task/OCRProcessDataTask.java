/*
 * Runs local OCR on one image file as a single scan step. scanImage decodes the file into a
 * bitmap, recognizeBitmap runs a decoder chosen by remote config, and pickResultLabel reduces the
 * decoder's labels to one string. The result goes back through deliverResult to handleResult in
 * the parent class. The compiled mail pattern is a static field built on first use and shared by
 * every instance.
 */
package com.milavan.wireless.ocr.manager.task;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.ant.phone.xmedia.algorithm.OCR;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.ocr.IOCRDecoder;
import com.milavan.wireless.ocr.OCRDecoderFactory;
import com.milavan.wireless.ocr.manager.utils.ImageCompressor;
import com.taobao.orange.OrangeConfig;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TryCatchMonitor(moduleName = "QueryPackage")
public class OCRProcessDataTask extends ProcessDataTask2<ScanResult> {

    /**
     * Compiled once from the "mailregex" config key on the first recognizeBitmap call, and later
     * changes to that key are not read while this field is set.
     */
    private static Pattern mailPattern;
    private final String     imagePath;
    private static final String TAG = "OCRProcessDataTask";

    public OCRProcessDataTask(String imagePath, ScanResultListener listener) {
        // This tag matches the "OCR_LOCAL" entry that ProcessDataTask uses in its fallback order.
        super("OCR_LOCAL");
        setListener(listener);
        this.imagePath = imagePath;
    }

    @Override
    public ScanResult doInBackground(Object... objects) {
        return scanImage(objects);
    }

    @Override
    public void onPostExecute(ScanResult result) {
        deliverResult(result);
    }

    /**
     * Returns null when the image cannot be decoded, and otherwise tags the result with imagePath
     * as its input source. The arguments are not used.
     */
    public ScanResult scanImage(Object... objects) {
        Bitmap bitmap = decodeBitmap(imagePath);
        if (bitmap != null) {
            ScanResult result = recognizeBitmap(bitmap);
            result.inputSource = imagePath;
            return result;
        }
        return null;
    }

    public void deliverResult(ScanResult result) {
        handleResult(result);
    }



    /**
     * Input that cannot be parsed falls back to 0: both "abc" and null make parseInt throw, and 0
     * is returned.
     */
    private static int safeToInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ocr/manager/task/OCRProcessDataTask", "", "safeToInt", 0);
            return 0;
        }
    }
    /**
     * 识别图片中的信息
     */
    public ScanResult recognizeBitmap(Bitmap bitmap) {
        ScanResult scanResult = new ScanResult();
        long current = System.nanoTime();

        // Lazy compile, so extractMail relies on this running before it is called.
        if (mailPattern == null) {
            mailPattern = Pattern.compile(OrangeConfig.getInstance().getConfig("common", "mailregex", "[a-zA-Z0-9]{6,26}"), Pattern.CASE_INSENSITIVE);
        }
        // The default is the mail-match type, so the regex path is used unless the config says
        // otherwise.
        String ocrTypeStr = OrangeConfig.getInstance().getConfig("common", "ocrtype", OCRDecoderFactory.OCR_TYPE_MAIL_MATCH + "");
        int ocrType = safeToInt(ocrTypeStr);
        IOCRDecoder decoder = OCRDecoderFactory.getDecoder(ocrType);
        // When the factory has no decoder for the type, an empty ScanResult is returned with
        // result left unset.
        if (decoder == null) {
            MilavanLog.e(TAG, "decoder is null type=" + ocrType);
            return scanResult;
        }
        MilavanLog.i(TAG, "decoder type=" + ocrTypeStr);
        List<OCR.Result> result = null;
        try {
            result = decoder.recognize(bitmap);
        } catch (Throwable throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/ocr/manager/task/OCRProcessDataTask", "", "processOCRBitmapData", 0);
            MilavanLog.e(TAG, "recognize error", throwable);
        } finally {
            decoder.releaseOCR();
        }
        if (result != null && !result.isEmpty() && result.get(0) != null) {
            String resultLabel = pickResultLabel(result, ocrType);
            scanResult.result = resultLabel;
        }
        // Converts nanoseconds to milliseconds, e.g. 25,000,000 ns is logged as 25.
        Log.i("OCRProcessDataTask", "ocr time " + (System.nanoTime() - current) / 1000000L);
        return scanResult;
    }


    private String pickResultLabel(List<OCR.Result> result, int ocrType) {
        String resultLabel = "";
        if (result != null && !result.isEmpty()) {
            // The first-label type returns the first label as-is, with no regex filtering.
            if (ocrType == OCRDecoderFactory.OCR_TYPE_FIRST_LABEL && result.get(0) != null) {
                return result.get(0).label;
            }
            if (ocrType == OCRDecoderFactory.OCR_TYPE_MAIL_MATCH) {
                // Sorts the decoder's list in place, longest label first: compare(len 8, len 14)
                // gives 14 - 8 = 6 > 0, so the 14-character label comes first. A null element
                // compares equal to anything.
                Collections.sort(result, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareResult((OCR.Result) lhs, (OCR.Result) rhs);
                    }

                    public int compareResult(OCR.Result lhs, OCR.Result rhs) {
                        if (lhs != null && rhs != null) {
                            int diff = rhs.label.length() - lhs.label.length();
                            return diff;
                        }
                        return 0;
                    }
                });
                // The first label, in sorted order, that holds a regex match wins. If none
                // matches, or the type is neither known type, the method returns "".
                for (OCR.Result label : result) {
                    if (label != null) {
                        resultLabel = extractMail(label.label);
                        if (!TextUtils.isEmpty(resultLabel)) {
                            return resultLabel;
                        }
                    }
                }
            }
        }
        return resultLabel;
    }

    /**
     * Returns the first matching substring. With the default pattern, "NO:SF1234567890" skips "NO"
     * because it is shorter than 6 characters and yields "SF1234567890".
     */
    private String extractMail(String result) {
        Matcher matcher = mailPattern.matcher(result);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }


    /**
     * Any throwable from compression yields null, which scanImage treats as no result.
     */
    public static Bitmap decodeBitmap(String filePath) {
        Bitmap bitmap;
        try {
            ImageCompressor imageCompressor = new ImageCompressor(filePath, "");
            bitmap = imageCompressor.compressToBitmap();
            return bitmap;
        } catch (Throwable throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/ocr/manager/task/OCRProcessDataTask", "", "getDecodeAbleBitmap", 0);
            throwable.printStackTrace();
        }
        return null;
    }

}
