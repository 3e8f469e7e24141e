/*
 * Lazily created singleton that runs general-image OCR through the xmedia OCR engine. Its model
 * files are kept in a folder under the app's files directory, and the folder is named by the MD5
 * of the download URL. Both the constructor and a successful downloadModel check that folder for
 * xnntflite, txt and json files, collect the matching paths into modelFilePaths, and call
 * checkIsInit, which initializes the engine with fixed options. recognize turns a Bitmap into an
 * ARGB frame and hands it to runOcr, which calls checkIsInit again and so calls ocr.init again
 * before each ocr.run. release frees the engine and clears the singleton.
 */
package com.milavan.wireless.ocr.general;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.ant.phone.xmedia.algorithm.OCR;
import com.ant.phone.xmedia.params.AFrame;
import com.ant.phone.xmedia.params.ARGBFrame;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.taobao.milavan.util.MD5Util;
import com.milavan.wireless.ocr.IOCRDecoder;
import com.milavan.wireless.utils.download.FileDownloadListener;
import com.milavan.wireless.utils.download.SubDownloadFileManager;
import com.milavan.wireless.utils.file.FileUtils;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Map;

public class OCRGeneralBitmapDecoder implements IOCRDecoder {
    public static transient volatile IpChange $ipChange;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OCRGeneralBitmapDecoder sInstance;
    private final String TAG = OCRGeneralBitmapDecoder.class.getSimpleName();

    private static final String DOWNLOAD_URL = "https://assets.example/ch/android_assets/0.0.2/general_picture_ocr_model.zip";

    private final String modelDir;
    /**
     * Stays null until scanModelFiles runs; while it is null checkIsInit returns false, so
     * recognize returns null.
     */
    private volatile String[] modelFilePaths = null;

    private volatile OCR ocr;

    private OCRGeneralBitmapDecoder() {
        ocr = new OCR();
        // The path has the form filesDir/downloadfile/<MD5 of DOWNLOAD_URL>, so it is the same on
        // every launch.
        modelDir = MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "downloadfile" + File.separator + MD5Util.getMD5Value(DOWNLOAD_URL);
        // Files are scanned only if a complete model is already on disk; otherwise the paths wait
        // for downloadModel to succeed.
        if (isValidModelDir(modelDir)) {
            scanModelFiles(modelDir);
        }
    }

    public static OCRGeneralBitmapDecoder getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { return (OCRGeneralBitmapDecoder) ipChange.ipc$dispatch("51516908", new Object[0]);
        }

        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two threads from each building one.
        if (sInstance == null) {
            synchronized (OCRGeneralBitmapDecoder.class) {
                if (null == sInstance) {
                    sInstance = new OCRGeneralBitmapDecoder();
                }
            }
        }
        return sInstance;
    }

    // A usable model directory holds at least three files, among them a .xnntflite, a .txt and a .json file
    private boolean isValidModelDir(String modelDir) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { return (boolean) ipChange.ipc$dispatch("3a385358", new Object[]{this, modelDir});
        }

        try {
            boolean isInitSuccess = false;
            if (!TextUtils.isEmpty(modelDir) && FileUtil.isExists(modelDir)) {
                boolean hasModel = false;
                boolean hasParams = false;
                boolean hasData = false;
                File[] fs = new File(modelDir).listFiles();
                // With fewer than three entries the directory fails at once, even if the files it
                // holds are correct.
                if (fs != null && fs.length >= 3) {
                    for (File f : fs) {
                        if (f != null && f.exists()) {
                            // Suffixes are matched without a dot, so a file named "notes_txt" also
                            // counts as the txt file.
                            if (f.getName().endsWith("xnntflite")) {
                                hasModel = true;
                            } else if (f.getName().endsWith("txt")) {
                                hasParams = true;
                            } else if (f.getName().endsWith("json")) {
                                hasData = true;
                            }
                        }
                    }
                }

                // All three kinds are needed; for example, a.xnntflite, b.txt and c.txt leave
                // hasData false, so the result is false.
                isInitSuccess = hasModel && hasParams && hasData;

            }

            return isInitSuccess;
        } catch (Exception e) {
            // Any exception while listing is logged and treated as an invalid directory.
            MilavanLog.e(TAG, e.toString());
        }

        return false;
    }

    public void downloadModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("d25c3d73", new Object[]{this}); return;
        }

        // When the model is already valid nothing is downloaded; this method does not rescan the
        // files either.
        if (isValidModelDir(modelDir)) {
            return;
        }

        // The old contents are removed first, so leftover files from an earlier attempt can't
        // count toward the check after the download.
        FileUtils.deleteDirectory(modelDir);

        SubDownloadFileManager.getInstance().downloadFile(DOWNLOAD_URL, new FileDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("96871d03", new Object[]{this}); return;
                }

                MilavanLog.d("SubDownloadFileManager", "download success: " + DOWNLOAD_URL);

                OCRGeneralBitmapDecoder decoder = OCRGeneralBitmapDecoder.this;
                // The directory is checked again after the download; if it fails, modelFilePaths
                // keeps its old value and the engine is not initialized.
                if (checkModelDir(decoder, getModelDir(decoder))) {
                    loadModelPaths(decoder, getModelDir(decoder));
                }
            }

            @Override
            public void onDownloadFailed() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("d654fd2b", new Object[]{this}); return;
                }

                MilavanLog.e("SubDownloadFileManager", "download failure: " + DOWNLOAD_URL);

                // On failure the directory is cleared, so the next downloadModel starts from
                // empty.
                FileUtils.deleteDirectory(getModelDir(OCRGeneralBitmapDecoder.this));
            }
        });
    }

    /**
     * Static accessors that take the decoder explicitly; the download listener reaches the private
     * directory, check and scan through them.
     */
    public static String getModelDir(OCRGeneralBitmapDecoder decoder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { return (String) ipChange.ipc$dispatch("5aeb8354", new Object[]{decoder});
        }

        return decoder.modelDir;
    }

    public static boolean checkModelDir(OCRGeneralBitmapDecoder decoder, String dir) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { return (boolean) ipChange.ipc$dispatch("a745719a", new Object[]{decoder, dir});
        }

        return decoder.isValidModelDir(dir);
    }

    public static void loadModelPaths(OCRGeneralBitmapDecoder decoder, String modelDir) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("87bec797", new Object[]{decoder, modelDir}); return;
        }

        decoder.scanModelFiles(modelDir);
    }

    private void scanModelFiles(String dir) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("8469ec95", new Object[]{this, dir}); return;
        }

        // The filter keeps the same three suffixes as isValidModelDir, so only those files are
        // passed to ocr.init.
        modelFilePaths = FileUtils.getSubFilePath(dir, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) { return (boolean) ipChange.ipc$dispatch("50e018ca", new Object[]{this, pathname});
                }

                return null != pathname && !TextUtils.isEmpty(pathname.getName())
                    && (pathname.getName().endsWith("xnntflite")
                    || pathname.getName().endsWith("txt")
                    || pathname.getName().endsWith("json"));
            }
        });
        // The engine is initialized right after scanning, and the boolean result is discarded
        // here.
        checkIsInit();
    }

    private boolean checkIsInit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { return (boolean) ipChange.ipc$dispatch("2866a00d", new Object[]{this});
        }

        // Without scanned model paths the engine is never initialized.
        if (null == modelFilePaths) {
            return false;
        }

        try {
            OCR.Options options = new OCR.Options();
            // The engine and algorithm settings are fixed strings passed unchanged to the engine.
            options.xnnConfig = "common:xnnnextgen=1|xNNSec:enginenames=xInt8$";
            options.algoConfig = "{\n"
                + "\t\"OCR_Type\": 1,\n"
                + "\t\"Img_MaxL\": 2340,\n"
                + "\t\"Img_MaxR\": 3,\n"
                + "\t\"Dct_MinN\": 1,\n"
                + "\t\"Dct_MaxN\": 100,\n"
                + "\t\"Dct_Conf\": 0.1,\n"
                + "\t\"Dct_MaxWHR\": 50,\n"
                + "\t\"Dct_MinWHR\": 0,\n"
                + "\t\"TopK_Num\": 100,\n"
                + "\t\"TopK_Type\": 0,\n"
                + "\t\"XNN_Mem\": 50\n"
                + "}";

            // Returns the result of init; any exception is printed and gives false.
            return ocr.init("demo", "", modelFilePaths, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public List<OCR.Result> recognize(Bitmap bm) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { return (List<OCR.Result>) ipChange.ipc$dispatch("5a4c736e", new Object[]{this, bm});
        }

        // A null bitmap or a failed initialization gives null instead of an empty list.
        if (bm != null && checkIsInit()) {
            try {
                AFrame frame = toArgbFrame(bm);
                return runOcr(frame, null, 0, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        return null;
    }

    public List<OCR.Result> runOcr(AFrame frame, float[] images, int resultType, Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { return (List<OCR.Result>) ipChange.ipc$dispatch("536dcaec", new Object[]{this, frame, images, resultType, params});
        }

        if (!checkIsInit()) {
            return null;
        }

        // Passes the frame, the image array, the result type and params straight to the engine;
        // recognize calls this with null, null, 0 and null.
        return ocr.run(frame, images, resultType, params);
    }

    private ARGBFrame toArgbFrame(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { return (ARGBFrame) ipChange.ipc$dispatch("404de5ec", new Object[]{this, bitmap});
        }

        ARGBFrame frame = new ARGBFrame();
        frame.width = bitmap.getWidth();
        frame.height = bitmap.getHeight();
        // One int per pixel; for example, a 1080 by 1920 bitmap needs 2,073,600 ints.
        frame.data = new int[frame.width * frame.height];
        // The stride equals the width, so rows are packed one after another with no padding.
        bitmap.getPixels(frame.data, 0, frame.width, 0, 0, frame.width, frame.height);

        return frame;
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("ca5510e", new Object[]{this}); return;
        }

        // Only the ocr field of this instance is released; after sInstance is cleared, the next
        // getInstance builds a new decoder with a new engine.
        ocr.release();
        sInstance = null;
    }
}
