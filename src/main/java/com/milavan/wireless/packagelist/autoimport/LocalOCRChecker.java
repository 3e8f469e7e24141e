/*
 * Runs on-device OCR over a batch of gallery images and hands the ScanResults to a listener on the
 * main thread. scan arms a timeout and loads keywords through onPreExecute. It then queues a
 * background task that downsizes each image, recognizes its text and appends a result to the
 * shared list. When the batch ends or the timeout fires, finish runs on the main looper, and the
 * cancelled flag lets it deliver only once. That flag also stops further images from being
 * scanned.
 */
package com.milavan.wireless.packagelist.autoimport;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ant.phone.xmedia.algorithm.OCR;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ocr.IOCRDecoder;
import com.milavan.wireless.ocr.OCRDecoderFactory;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.ocr.manager.utils.ImageCompressor;
import com.milavan.wireless.packagelist.autoimport.config.AutoImportConfig;
import com.milavan.wireless.packagelist.autoimport.config.AutoImportOperationData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ImageGallery.ImageInfo;

@TryCatchMonitor(moduleName = "QueryPackage")
public class LocalOCRChecker {

    private static final String TAG = "LocalOCRChecker";

    /**
     * Keywords from the operation config, read by matchKeyword; when empty, any non-empty label
     * counts as a keyword.
     */
    private final Set<String> scanWords = new HashSet<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by finish, the timeout or cancel and never cleared, so an instance delivers at most one
     * result and a later scan delivers nothing.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Milliseconds before partial results are delivered; zero or negative disables the timeout.
     */
    private int timeout = 5000;
    /**
     * Written by the background task and read on the main thread; the listener receives this same
     * list.
     */
    private final List<ScanResult> results = new CopyOnWriteArrayList<ScanResult>();
    private final ScanResultListener listener;
    private static Pattern codePattern;

    private static final int maxSize = 800;
    private long startTime;

    public LocalOCRChecker(ScanResultListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * The flag is checked once per image, so a timeout stops the batch before the next image
     * rather than in the middle of one.
     */
    private void scanSource(ImageInfo inputSource) {
        if (cancelled.get()) {
            return;
        }
        ScanResult scanResult = scanPath(inputSource.getPath());
        if (scanResult != null) {
            scanResult.inputSource = inputSource;
            results.add(scanResult);
        }
    }

    private ScanResult scanPath(String path) {
        Bitmap bitmap = loadScaledBitmap(path);
        if (bitmap != null) {
            ScanResult scanResult = recognize(bitmap);
            // scanSource overwrites this with the ImageInfo itself.
            scanResult.inputSource = path;
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return scanResult;
        }
        return null;
    }

    /**
     * Null or empty input does nothing: no timeout is armed and the listener is never called.
     */
    public void scan(final ImageInfo... inputs) {
        if (inputs != null && inputs.length > 0) {
            onPreExecute();
            // AsyncTask's shared serial executor runs tasks one at a time, so this batch may wait
            // behind other queued work while the timeout clock is already running.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (ImageInfo imageInfo : inputs) {
                            scanSource(imageInfo);
                        }
                    } catch (Throwable e) {
                        // A failure ends the loop early but still falls through to onPostExecute,
                        // which delivers the images scanned so far.
                        ServiceLocator.INSTANCE.getLog2().e(TAG, "doInBackground error");
                    }
                    onPostExecute(results);
                }
            });
        }
    }

    public void onPreExecute() {
        startTime = System.nanoTime();
        if (timeout > 0) {
            // The timeout delivers whatever results holds at that moment; finish removes it if the
            // batch completes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish(results);
                    cancel();
                }
            }, timeout);
        }
        loadScanWords();
    }

    public void cancel() {
        cancelled.set(true);
    }

    private void loadScanWords() {
        // 加载OCR识别词
        AutoImportOperationData scanWordsConfig = AutoImportConfig.INSTANCE.getOperationConfig().getConfigData();
        if (scanWordsConfig != null) {
            String scanWords = scanWordsConfig.getScanWords();
            if (!TextUtils.isEmpty(scanWords) && scanWords != null) {
                // For example, "waybill,,tracking" yields waybill and tracking, and the empty
                // middle piece is skipped.
                String[] split = scanWords.split(",");
                for (String w : split) {
                    if (!TextUtils.isEmpty(w)) {
                        this.scanWords.add(w);
                    }
                }
            }
        }
    }

    /**
     * Every call to finish goes through this handler, so its check-then-set on cancelled never
     * runs concurrently.
     */
    public void onPostExecute(final List<ScanResult> results) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish(results);
            }
        });
    }

    private void finish(List<ScanResult> results) {
        if (cancelled.get()) {
            return;
        }
        cancelled.set(true);
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onResult(results);
        }
        MilavanLog.i(TAG, "ocr time " + (System.nanoTime() - startTime) / 1000000L);
    }

    /**
     * Returns a ScanResult with no code when no decoder exists or OCR finds nothing; the callers
     * fill in inputSource.
     */
    public ScanResult recognize(Bitmap bitmap) {
        ScanResult scanResult = new ScanResult(null);
        if (codePattern == null) {
            codePattern = Pattern.compile("[a-zA-Z0-9]{" + 6 + "," + 26 + "}", Pattern.CASE_INSENSITIVE);
        }

        IOCRDecoder mOcrDecoder = OCRDecoderFactory.createDecoder(OCRDecoderFactory.DEFAULT_DECODER_TYPE);

        if (mOcrDecoder == null) {
            return scanResult;
        }
        List<OCR.Result> results = null;
        try {
            results = mOcrDecoder.recognize(bitmap);
        } catch (Throwable t) {
            MilavanLog.e(TAG,"processOCRBitmapData recognize error", t);
        } finally {
            // The per-image decoder is released even when recognize throws.
            mOcrDecoder.releaseOCR();
        }
        if (results != null && !results.isEmpty()) {
            scanResult.result = extractCode(results);
        }
        return scanResult;
    }

    /**
     * Keeps the first code match and the first keyword match, which may come from different
     * labels. For labels "Order SF1234567890" and "Delivered" with the scan word "Deliver", it
     * returns SF1234567890; if no keyword is found, it returns "".
     */
    private String extractCode(List<OCR.Result> results) {
        if (results != null && !results.isEmpty()) {
            String code = null;
            String keyword = null;
            for (OCR.Result result : results) {
                if (result != null) {
                    String text = result.label;
                    if (TextUtils.isEmpty(code)) {
                        code = matchCode(text);
                    }
                    if (TextUtils.isEmpty(keyword)) {
                        keyword = matchKeyword(text);
                    }
                }
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(keyword)) {
                    return code;
                }
            }
            return "";
        }
        return "";
    }

    /**
     * Takes the first run of 6 to 26 letters or digits. A 30-character run yields its first 26
     * characters, and "ABC12" yields "".
     */
    private String matchCode(String text) {
        Matcher matcher = codePattern.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    private String matchKeyword(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (scanWords.isEmpty()) {
            return text;
        }
        for (String word : scanWords) {
            if (text.contains(word)) {
                return word;
            }
        }
        return "";
    }

    /**
     * Returns null when decoding fails. Otherwise both sides are scaled so the longer one is at
     * most maxSize: 3000x2000 gives a size of 3.75 and becomes 800x533, while 640x480 is returned
     * unchanged.
     */
    public static Bitmap loadScaledBitmap(String imageAddress) {
        Bitmap bitmap = null;
        try {
            ImageCompressor imageCompressor = new ImageCompressor(imageAddress, "");
            bitmap = imageCompressor.compressToBitmap();
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int max = Math.max(width, height);
                float size = ((float) max) * 1.0f / maxSize;
                if (size > 1.0f) {
                    int scaledW = (int) (width / size);
                    int scaledH = (int) (height / size);
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, false);
                    // The original is freed once the scaled copy exists; scanPath recycles the
                    // bitmap that is returned.
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
        } catch (Throwable e) {
            MilavanLog.e(TAG,"compress bitmap error",e);
        }
        return bitmap;
    }

    public interface ScanResultListener {
        void onResult(List<ScanResult> results);
    }

}
