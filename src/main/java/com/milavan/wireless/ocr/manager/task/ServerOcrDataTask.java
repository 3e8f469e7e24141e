/*
 * Turns the image at imagePath into a ScanResult using server-side OCR. doInBackground compresses
 * the image into a cache file, and onPostExecute passes that file to handleFile. handleFile either
 * Base64-encodes the file on a TaskManager task (base64Mode) or uploads it with ImageUploader,
 * then calls queryOcrServer with the Base64 text or the upload URL. The first OCR hit becomes a
 * ScanResult carrying the mail number, courier info and remark text. When the server returns an
 * inline image instead of an image URL, attachRemoteImage decodes and uploads it before
 * handleResult runs. Compression, upload and OCR failures are recorded through MonitorManager and
 * end in handleResult with null or an error-flagged result. Temporary files are deleted once they
 * have been consumed, and stage timings accumulate in the inherited extras map.
 */
package com.milavan.wireless.ocr.manager.task;

import android.text.TextUtils;
import android.util.Base64;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.ocr.manager.api.MtopOcrMailNoResponse;
import com.milavan.wireless.ocr.manager.api.OcrMailNoResult;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.utils.ImageCompressor;
import com.milavan.wireless.ocr.manager.utils.ImageUploader;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ServerOcrDataTask extends ProcessDataTask2 {
    private static final String COMPRESS_ERROR = "COMPRESS_ERROR";
    private static final String OCR_ERROR = "OCR_ERROR";
    private static final String TAG = "ServerOCRDataTask";
    private static final String UPLOAD_ERROR = "UPLOAD_ERROR";
    /**
     * Chooses the Base64 request path (true) or the upload-then-URL path (false) in handleFile.
     * The two-argument constructor sets it to false.
     */
    private final boolean base64Mode;
    /**
     * Source image to compress; it is also copied into each successful result's inputSource.
     */
    private final String imagePath;
    /**
     * Separate from the base class field, so the methods of this class are dispatched
     * independently.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The static access* methods let the inner listeners and anonymous callbacks reach this task's
     * private members, each going through the same dispatch check first.
     */
    public static String accessImagePath(ServerOcrDataTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7b2411dd", new Object[]{task});
        }
        return task.imagePath;
    }

    public static String accessEncodeBase64(ServerOcrDataTask task, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f23d686", new Object[]{task, file});
        }
        return task.encodeBase64(file);
    }

    public static void accessAttachRemoteImage(ServerOcrDataTask task, ScanResult scanResult, String base64, Runnable callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e990311", new Object[]{task, scanResult, base64, callback});
            return;
        }
        task.attachRemoteImage(scanResult, base64, callback);
    }

    public static void accessQueryOcrServer(ServerOcrDataTask task, String url, String base64) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f9120cb7", new Object[]{task, url, base64});
            return;
        }
        task.queryOcrServer(url, base64);
    }

    public static void accessDeleteFile(ServerOcrDataTask task, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8c6508b9", new Object[]{task, file});
            return;
        }
        task.deleteFile(file);
    }

    /**
     * Receives the outcome of uploading the compressed file. It keeps the start time to measure
     * the upload and keeps the file so it can delete it afterwards.
     */
    class CompressUploadListener implements ImageUploader.UploadListener {
        public static transient volatile IpChange $ipChange;
        final File compressFile;
        final long startMillis;

        CompressUploadListener(long startMillis, File file) {
            this.startMillis = startMillis;
            this.compressFile = file;
        }

        @Override
        public void onSuccess(String filePath, String serverFilePath) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                MilavanLog.i(ServerOcrDataTask.TAG, "upload image result: " + filePath);
                MilavanLog.i(ServerOcrDataTask.TAG, "upload cost: " + (System.currentTimeMillis() - this.startMillis) + "ms");
                ServerOcrDataTask.this.extras.put("uploadResult", filePath);
                ServerOcrDataTask.this.extras.put("uploadDuration", String.valueOf(System.currentTimeMillis() - this.startMillis));
                // An empty URL counts as an upload failure, because queryOcrServer would have
                // nothing to send.
                if (TextUtils.isEmpty(filePath)) {
                    MonitorManager.getInstance().recordFailure("CN_PackageImport", "imageScanError", ServerOcrDataTask.UPLOAD_ERROR, "url empty", null);
                    ServerOcrDataTask.this.handleResult(null);
                } else {
                    ServerOcrDataTask.accessQueryOcrServer(ServerOcrDataTask.this, filePath, null);
                }
                // Runs on both branches. The OCR request only needs the remote URL, so the local
                // compressed copy is no longer needed.
                ServerOcrDataTask.accessDeleteFile(ServerOcrDataTask.this, this.compressFile);
                return;
            }
            ipChange.ipc$dispatch("2b538f3f", new Object[]{this, filePath, serverFilePath});
        }

        @Override
        public void onFailed(String localFilePath, String reason) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ServerOcrDataTask.this.extras.put("uploadDuration", String.valueOf(System.currentTimeMillis() - this.startMillis));
                MilavanLog.w(ServerOcrDataTask.TAG, "upload image failed: " + reason);
                MonitorManager.getInstance().recordFailure("CN_PackageImport", "imageScanError", ServerOcrDataTask.UPLOAD_ERROR, reason, null);
                ServerOcrDataTask.this.handleResult(null);
                // Failure also removes the compressed copy, so no cache file is left behind on
                // this path.
                ServerOcrDataTask.accessDeleteFile(ServerOcrDataTask.this, this.compressFile);
                return;
            }
            ipChange.ipc$dispatch("eb8b0117", new Object[]{this, localFilePath, reason});
        }
    }

    /**
     * Runs on a pool thread and returns the compressed File, or null when compression failed.
     */
    @Override
    public Object doInBackground(Object... params) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? compressImage(params) : ipChange.ipc$dispatch("e83e4786", new Object[]{this, params});
    }

    /**
     * Runs on the UI thread and, per AsyncTask, only when the task was not cancelled during
     * doInBackground. A null result is forwarded to handleFile, which reports it as an empty
     * result.
     */
    @Override
    public void onPostExecute(Object result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            handleFile((File) result);
        } else {
            ipChange.ipc$dispatch("b105c779", new Object[]{this, result});
        }
    }

    /**
     * Uses upload mode, so the OCR server receives a URL rather than Base64 text.
     */
    public ServerOcrDataTask(String imgPath, ScanResultListener listener) {
        this(imgPath, false, listener);
    }

    public ServerOcrDataTask(String imgPath, boolean encodeBase64, ScanResultListener listener) {
        // "OCR_SERVER" becomes the type stamped on every result this task delivers.
        super("OCR_SERVER");
        setListener(listener);
        this.imagePath = imgPath;
        this.base64Mode = encodeBase64;
    }

    /**
     * The params are ignored; the input is always imagePath. Compression writes into a fresh cache
     * file. If no cache file can be obtained, the compressor reports false, or anything throws,
     * the method records COMPRESS_ERROR, deletes any partial output and returns null.
     */
    public File compressImage(Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (File) ipChange.ipc$dispatch("6840dcf6", new Object[]{this, params});
        }
        File compressFile = null;
        try {
            compressFile = getCacheFile();
            long t1 = System.currentTimeMillis();
            if (compressFile != null && new ImageCompressor(this.imagePath, compressFile.getAbsolutePath()).compressToFile()) {
                MilavanLog.i(TAG, "compress success:" + compressFile.getAbsolutePath());
                MilavanLog.i(TAG, "compress cost:" + (System.currentTimeMillis() - t1) + "ms");
                this.extras.put("compressDuration", String.valueOf(System.currentTimeMillis() - t1));
                return compressFile;
            }
            MilavanLog.w(TAG, "compress failed");
            MonitorManager.getInstance().recordFailure("CN_PackageImport", "imageScanError", COMPRESS_ERROR, "compress failed", null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            MilavanLog.w(TAG, "compress error!" + throwable.getMessage());
            MonitorManager.getInstance().recordFailure("CN_PackageImport", "imageScanError", COMPRESS_ERROR, throwable.getMessage(), null);
        }
        // Reached only on failure. deleteFile accepts null, so this is safe when getCacheFile
        // returned nothing.
        deleteFile(compressFile);
        return null;
    }

    /**
     * Does nothing for a null or missing file and only logs errors, which lets every cleanup path
     * call it unconditionally.
     */
    private void deleteFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                if (file != null && file.exists()) {
                    file.delete();
                    MilavanLog.i(TAG, "clear compress cache");
                }
            } catch (Throwable throwable) {
                MilavanLog.w(TAG, "clear cache file error:" + throwable.getMessage());
            }
            return;
        }
        ipChange.ipc$dispatch("aff183cf", new Object[]{this, file});
    }

    /**
     * Prefers the external cache directory and falls back to the internal one. The name comes from
     * the current time; at millisecond 12345 it is "12345_ocr_compress_cache.nomedia". Returns
     * null if no directory is available or can be created, or if a same-named file exists and
     * cannot be deleted.
     */
    private File getCacheFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (File) ipChange.ipc$dispatch("c1c7177e", new Object[]{this});
        }
        File saveDir = ServiceLocator.INSTANCE.getEnv2().getApplication().getExternalCacheDir();
        if (saveDir == null) {
            saveDir = ServiceLocator.INSTANCE.getEnv2().getApplication().getCacheDir();
        }
        if (saveDir == null) {
            return null;
        }
        if (!saveDir.exists() && !saveDir.mkdirs()) {
            return null;
        }
        File file = new File(saveDir, (System.currentTimeMillis() + "_ocr_compress_cache") + ".nomedia");
        if (!file.exists() || file.delete()) {
            return file;
        }
        return null;
    }

    /**
     * Called on the UI thread from onPostExecute. A cancelled task or a missing file
     * short-circuits to handleResult(null), and handleResult itself ignores results once the task
     * is cancelled.
     */
    public void handleFile(final File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7d9be590", new Object[]{this, file});
        } else if (isCancelled() || file == null) {
            handleResult(null);
        } else {
            // Only the upload branch reads this start time, through CompressUploadListener.
            final long startMillis = System.currentTimeMillis();
            if (this.base64Mode) {
                // Encoding reads the whole file, so it is moved off the UI thread onto
                // TaskManager.
                TaskManager.getInstance().postTask(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            String base64 = ServerOcrDataTask.accessEncodeBase64(ServerOcrDataTask.this, file);
                            if (TextUtils.isEmpty(base64)) {
                                MonitorManager.getInstance().recordFailure("CN_PackageImport", "imageScanError", ServerOcrDataTask.UPLOAD_ERROR, "base64 empty", null);
                                ServerOcrDataTask.this.handleResult(null);
                            } else {
                                ServerOcrDataTask.accessQueryOcrServer(ServerOcrDataTask.this, null, base64);
                            }
                            // The compressed file is deleted after encoding whether or not
                            // encoding produced text.
                            ServerOcrDataTask.accessDeleteFile(ServerOcrDataTask.this, file);
                            return;
                        }
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    }
                });
            } else {
                // The listener owns the next steps: it deletes the file and either queries OCR or
                // reports failure.
                new ImageUploader(file.getAbsolutePath()).setTimeout(10000).upload(new CompressUploadListener(startMillis, file));
            }
        }
    }

    /**
     * Callers pass exactly one non-null source: a URL from the upload path or Base64 text from the
     * encode path.
     */
    private void queryOcrServer(String url, String base64) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d97d4786", new Object[]{this, url, base64});
        } else if (isCancelled()) {
            handleResult(null);
        } else {
            final long t2 = System.currentTimeMillis();
            // Captured only for the monitor extras on failure; it is null in Base64 mode.
            final String str = url;
            QueryCpByMailNoApi.requestOcrMailNo(url, base64, new IRemoteListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int size, MtopResponse response, BaseOutDo baseOutDo, Object object) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.i(ServerOcrDataTask.TAG, "ocr cost: " + (System.currentTimeMillis() - t2) + "ms");
                        ServerOcrDataTask.this.extras.put("ocrDuration", String.valueOf(System.currentTimeMillis() - t2));
                        // Only a MtopOcrMailNoResponse with a non-empty result list counts as
                        // success. Only the first entry is used and any others are ignored.
                        if (baseOutDo instanceof MtopOcrMailNoResponse) {
                            MtopOcrMailNoResponse.MtopOcrResponseData data = ((MtopOcrMailNoResponse) baseOutDo).getData();
                            if (data != null && data.result != null && data.result.size() > 0) {
                                OcrMailNoResult ocrResult = data.result.get(0);
                                final ScanResult scanResult = new ScanResult(ocrResult.mailNo);
                                MilavanLog.i(ServerOcrDataTask.TAG, "requestImageOcrServer: " + ocrResult.mailNo);
                                scanResult.inputSource = ServerOcrDataTask.accessImagePath(ServerOcrDataTask.this);
                                CpInfo cpInfo = new CpInfo();
                                cpInfo.tpCode = ocrResult.cpCode;
                                cpInfo.tpName = ocrResult.cpName;
                                cpInfo.cpLogUrl = ocrResult.cpLogoUrl;
                                scanResult.cpInfo = cpInfo;
                                ScanResult.OcrResult ocrResult2 = new ScanResult.OcrResult();
                                ocrResult2.remarkText = ocrResult.imageTitle;
                                scanResult.ocrResult = ocrResult2;
                                // Platform is copied only when non-empty, so an empty value from
                                // the server does not overwrite anything set on the new OcrResult.
                                if (!TextUtils.isEmpty(ocrResult.platform)) {
                                    scanResult.ocrResult.platform = ocrResult.platform;
                                }
                                // A ready image URL takes precedence over inline image data. For
                                // example, goodImageUrl "u" together with image "b" delivers "u"
                                // and never decodes "b". With neither present, the result is
                                // delivered without a remark image.
                                if (!TextUtils.isEmpty(ocrResult.goodImageUrl)) {
                                    scanResult.ocrResult.remarkImageUrl = ocrResult.goodImageUrl;
                                    ServerOcrDataTask.this.handleResult(scanResult);
                                } else if (TextUtils.isEmpty(ocrResult.image)) {
                                    ServerOcrDataTask.this.handleResult(scanResult);
                                } else {
                                    // Delivery waits for the callback, which runs after the inline
                                    // image has been uploaded or has failed. The result is
                                    // therefore sent exactly once, with or without the remote URL.
                                    ServerOcrDataTask.accessAttachRemoteImage(ServerOcrDataTask.this, scanResult, ocrResult.image, new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                ServerOcrDataTask.this.handleResult(scanResult);
                                            } else {
                                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            }
                                        }
                                    });
                                }
                                return;
                            }
                        }
                        // Reached for an unexpected response type, missing data or an empty result
                        // list; all are reported as OCR_ERROR "empty result".
                        Map<String, String> extrasMsg = new HashMap();
                        extrasMsg.put("url", str);
                        MonitorManager.getInstance().recordFailure("CN_PackageImport", "imageScanError", ServerOcrDataTask.OCR_ERROR, "empty result", extrasMsg);
                        ServerOcrDataTask.this.handleResult(null);
                        MilavanLog.i(ServerOcrDataTask.TAG, "requestImageOcrServer: empty result");
                        return;
                    }
                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, Integer.valueOf(size), response, baseOutDo, object});
                }

                @Override
                public void onError(int size, MtopResponse errorResponse, Object retData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A request error yields an isError result instead of null, so the
                        // listener can tell a server failure apart from an empty scan.
                        ServerOcrDataTask.this.extras.put("ocrDuration", String.valueOf(System.currentTimeMillis() - t2));
                        MilavanLog.w(ServerOcrDataTask.TAG, "requestImageOcrServer error: " + errorResponse.getRetMsg());
                        ScanResult result = new ScanResult();
                        result.isError = true;
                        ServerOcrDataTask.this.handleResult(result);
                        Map<String, String> extrasMsg = new HashMap();
                        extrasMsg.put("url", str);
                        MonitorManager.getInstance().recordFailure("CN_PackageImport", "imageScanError", ServerOcrDataTask.OCR_ERROR, errorResponse.getRetMsg(), extrasMsg);
                        return;
                    }
                    ipChange.ipc$dispatch("d8806274", new Object[]{this, Integer.valueOf(size), errorResponse, retData});
                }
            });
        }
    }

    /**
     * Expects scanResult.ocrResult to be non-null, which queryOcrServer ensures before calling.
     * Decodes the Base64 image into a fresh cache file and uploads it. The callback runs once on
     * each path: write failure, upload success or upload failure.
     */
    private void attachRemoteImage(final ScanResult scanResult, String base64, final Runnable callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9d291b56", new Object[]{this, scanResult, base64, callback});
            return;
        }
        final File cacheFile = getCacheFile();
        // An unusable cache file or bad Base64 skips the upload. Any partial file is removed and
        // the result goes out without a remark image.
        if (cacheFile == null || !saveBase64ToFile(base64, cacheFile)) {
            deleteFile(cacheFile);
            callback.run();
            return;
        }
        // Upload the decoded image and use its remote address as the remark image
        new ImageUploader(cacheFile.getAbsolutePath()).upload(new ImageUploader.UploadListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(String remarkImageUrl, String serverFilePath) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // An empty URL from a successful upload leaves remarkImageUrl unset rather
                    // than blank.
                    if (!TextUtils.isEmpty(remarkImageUrl)) {
                        scanResult.ocrResult.remarkImageUrl = remarkImageUrl;
                    }
                    ServerOcrDataTask.accessDeleteFile(ServerOcrDataTask.this, cacheFile);
                    callback.run();
                    return;
                }
                ipChange.ipc$dispatch("2b538f3f", new Object[]{this, remarkImageUrl, serverFilePath});
            }

            @Override
            public void onFailed(String localFilePath, String reason) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    ServerOcrDataTask.accessDeleteFile(ServerOcrDataTask.this, cacheFile);
                    callback.run();
                    return;
                }
                ipChange.ipc$dispatch("eb8b0117", new Object[]{this, localFilePath, reason});
            }
        });
    }

    /**
     * Reads the whole file into one array sized from file.length() and encodes it with flag 0
     * (Base64.DEFAULT), whose output includes line breaks. An IOException yields null, which
     * handleFile reports as "base64 empty".
     */
    private String encodeBase64(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("da93196f", new Object[]{this, file});
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] bytes = new byte[((int) file.length())];
            fileInputStream.read(bytes);
            return Base64.encodeToString(bytes, 0);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false for empty text, a null target, undecodable input, zero decoded bytes or a
     * write error. It returns true only after the bytes are written, and try-with-resources closes
     * the stream on every path.
     */
    private boolean saveBase64ToFile(String base64, File filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c0837b2", new Object[]{this, base64, filePath})).booleanValue();
        }
        if (TextUtils.isEmpty(base64) || filePath == null) {
            return false;
        }
        byte[] data = null;
        try {
            // Decode errors are caught and logged instead of thrown; data stays null and the check
            // below rejects it.
            data = Base64.decode(base64, 0);
        } catch (Throwable throwable) {
            MilavanLog.w(TAG, "Base64.decode error:" + throwable.getMessage());
        }
        if (data == null || data.length == 0) {
            return false;
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
            fileOutputStream.write(data);
            return true;
        } catch (IOException e) {
            MilavanLog.w(TAG, "saveBase64File error:" + e.getMessage());
            return false;
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(ServerOcrDataTask task, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/ocr/manager/task/e"));
    }
}
