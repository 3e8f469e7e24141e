/*
 * Uploads a list of local images through UploaderManager and records each file's state in
 * localPathsMap. A single finish callback is notified once no file is left waiting.
 * startMutiUploadImage marks every path as waiting and starts one asynchronous upload per path.
 * Each upload decodes the file, either by its own scaling and recompression or through
 * ImageCompressor if setEnableCompress was called first. It then writes the result as a JPEG into
 * an upload cache directory and sends that copy. Success replaces the map value with the returned
 * URL and failure with upload_error. The cached copy is deleted only after a success.
 */
package com.milavan.wireless.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ocr.manager.utils.ImageCompressor;
import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;
import com.brinoro.export.ITaskListener;
import com.brinoro.export.ITaskResult;
import com.brinoro.export.IUploaderTask;
import com.brinoro.export.UploadError;
import com.brinoro.export.UploaderManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MutiPictureUploadUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by setEnableCompress and never cleared. It is read when each upload starts, so it
     * must be set before startMutiUploadImage.
     */
    private boolean enableCompress;
    /**
     * Notified each time a result leaves no entry waiting; removeCallback sets it back to null.
     */
    private MutilUploadFinishCallback mutilUploadFinishCallback;
    /**
     * Map value for a path whose upload has started but not yet reported; isUploadTaskFinish looks
     * only for this value.
     */
    private static final String UPLOAD_WAIT = "upload_wait";
    /**
     * Map value for a failed path: a blank path, a bitmap that could not be made, an uploader
     * failure, or a success with a null URL.
     */
    public static final String UPLOAD_ERROR = "upload_error";

    /**
     * Must be non-null before startMutiUploadImage iterates it. Duplicate paths collapse into one
     * map key, so each distinct path is uploaded once.
     */
    private List<String> filepaths;

    //多张图片上传状态的集合
    public Map<String, String> localPathsMap = new HashMap<>();

    public MutiPictureUploadUtil(List<String> filepaths) {
        this.filepaths = filepaths;
    }

    public void setEnableCompress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("823a200e", new Object[]{this});
        } else {
            this.enableCompress = true;
        }
    }

    /**
     * Carries no data. Results stay in the public localPathsMap, keyed by the original path, with
     * a URL for each success and upload_error for each failure.
     */
    public interface MutilUploadFinishCallback {
        void doMutiUploadFinish();
    }

    public void setMutilUploadFinishCallback(MutilUploadFinishCallback mutilUploadFinishCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70202dba", new Object[]{this, mutilUploadFinishCallback});
        } else {
            this.mutilUploadFinishCallback = mutilUploadFinishCallback;
        }
    }

    public void startMutiUploadImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d89327c2", new Object[]{this});
            return;
        }
        // Every path is marked waiting before any upload starts. Otherwise an early result, such
        // as the synchronous failure for a blank path, could find the map finished while later
        // paths were not yet entered.
        for (String string : filepaths) {
            localPathsMap.put(string, UPLOAD_WAIT);
        }
        // The callbacks only put values for keys that already exist, which does not structurally
        // change the HashMap. So a synchronous failure reported inside this loop does not break
        // the iteration.
        for (Map.Entry<String, String> entry : localPathsMap.entrySet()) {
            uploadImage(entry.getKey(), new UploadPhotoListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUploadSuccess(String photoUrl, String filepath) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("4dc43e3e", new Object[]{this, photoUrl, filepath});
                    } else if (photoUrl != null) {
                        updateMutiUploadSuccess(photoUrl, filepath);
                    } else {
                        updateMutiUploadFailed(filepath);
                    }
                }

                @Override
                public void onUploadFailed(String filepath, String retCode, String ex, String info) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("92f6f4c", new Object[]{this, filepath, retCode, ex, info});
                    } else {
                        updateMutiUploadFailed(filepath);
                    }
                }
            });
        }
    }

    private void updateMutiUploadSuccess(String photoUrl, String filepath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea70f3f7", new Object[]{this, photoUrl, filepath});
        } else {
            localPathsMap.put(filepath, photoUrl);
            // Example with paths a and b: a's success still leaves b waiting, so nothing fires;
            // b's later failure leaves nothing waiting, and the callback fires.
            if (isUploadTaskFinish() && mutilUploadFinishCallback != null) {
                mutilUploadFinishCallback.doMutiUploadFinish();
            }
        }
    }

    private void updateMutiUploadFailed(String filepath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d0726d5", new Object[]{this, filepath});
        } else {
            // Mirrors the success path but stores upload_error, which still counts as finished.
            localPathsMap.put(filepath, UPLOAD_ERROR);
            if (isUploadTaskFinish() && mutilUploadFinishCallback != null) {
                mutilUploadFinishCallback.doMutiUploadFinish();
            }
        }
    }

    public void removeCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b7fa0f0", new Object[]{this});
        } else {
            // Results that arrive afterwards still update localPathsMap but notify nobody.
            mutilUploadFinishCallback = null;
        }
    }

    public boolean isUploadTaskFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1a360bae", new Object[]{this})).booleanValue();
        } else {
            // An empty map counts as finished, and one waiting entry makes it false. With an empty
            // filepaths list nothing is uploaded, so the finish callback is never called even
            // though this returns true.
            boolean result = true;
            Iterator<Map.Entry<String, String>> iterable = localPathsMap.entrySet().iterator();
            Map.Entry<String, String> entry = null;
            while (iterable.hasNext()) {
                entry = iterable.next();
                if (UPLOAD_WAIT.equals(entry.getValue())) {
                    result = false;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * 返回文件存储目录
     */
    private String getFileDir() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("adbb409e", new Object[]{this});
        }
        String fileDir = null;
        // Uses the upload cache directory with a trailing separator appended. If that directory is
        // unavailable, a fixed path under external storage is used instead.
        File cacheFile = getCacheDir();
        if (cacheFile != null) {
            fileDir = cacheFile.getAbsolutePath() + File.separator;
        } else {
            fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/milavan/uploadcache.nomedia";
        }
        return fileDir;
    }

    private File getCacheDir() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("4c9546e5", new Object[]{this});
        }
        // External cache is preferred, with internal cache as the second choice. Null is returned
        // when neither exists or a directory cannot be created, which sends getFileDir to its
        // fallback.
        File externalCache = ServiceLocator.instance.getEnv2().getApplication().getExternalCacheDir();
        if (externalCache == null) {
            externalCache = ServiceLocator.instance.getEnv2().getApplication().getCacheDir();
        }
        if (externalCache == null) {
            return null;
        }
        if (!externalCache.exists()) {
            if (!externalCache.mkdirs()) {
                return null;
            }
        }
        File file = new File(externalCache, "uploadcache/");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        return file;
    }

    public void uploadImage(final String filepath, final UploadPhotoListener uploadPhotoListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a772567", new Object[]{this, filepath, uploadPhotoListener});
            return;
        }
        if (StringUtil.isBlank(filepath)) {
            // The failure is reported with the filepath that was passed in.
            uploadPhotoListener.onUploadFailed(filepath, "", "", "");
            return;
        }
        UploadTask task = new UploadTask();
        Bitmap bitmap = null;
        if (enableCompress) {
            bitmap = getCompressImage(filepath);
        } else {
            bitmap = getImage(filepath);
        }
        // A null bitmap from either decoder is reported as a failure with info "bitmap null", and
        // nothing is uploaded.
        if (bitmap != null) {
            // A random UUID name keeps two uploads of the same source from sharing one cache file.
            final String cacheImagePath = getFileDir() + UUID.randomUUID() + ".jpg";
            task.bizType = "cngg";
            // If writing the copy fails, saveMyBitmap returns the original filepath, so the source
            // file is uploaded instead of the re-encoded copy.
            task.filePath = saveMyBitmap(bitmap, filepath, cacheImagePath);
            task.fileType = ".jpg";

            // Only onFailure and onSuccess act; the other lifecycle callbacks do nothing unless
            // $ipChange is set.
            ITaskListener bindFamilyListener = new ITaskListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onStart(IUploaderTask iUploaderTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("f33e623", new Object[]{this, iUploaderTask});
                    }
                }

                @Override
                public void onProgress(IUploaderTask iUploaderTask, int i) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("34b23fa9", new Object[]{this, iUploaderTask, i});
                    }
                }

                @Override
                public void onWait(IUploaderTask iUploaderTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("e3e24ed2", new Object[]{this, iUploaderTask});
                    }
                }

                @Override
                public void onPause(IUploaderTask iUploaderTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("c85aa60f", new Object[]{this, iUploaderTask});
                    }
                }

                @Override
                public void onResume(IUploaderTask iUploaderTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("e581d4da", new Object[]{this, iUploaderTask});
                    }
                }

                @Override
                public void onCancel(IUploaderTask iUploaderTask) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("c7d021ed", new Object[]{this, iUploaderTask});
                    }
                }

                @Override
                public void onFailure(IUploaderTask iUploaderTask, UploadError failReason) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("483a304b", new Object[]{this, iUploaderTask, failReason});
                    } else {
                        // The cached copy is left on disk after a failure.
                        uploadPhotoListener.onUploadFailed(filepath, failReason.code, failReason.subcode, failReason.info);
                    }
                }

                @Override
                public void onSuccess(IUploaderTask uploadTask, ITaskResult result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("10b3127c", new Object[]{this, uploadTask, result});
                    } else {
                        uploadPhotoListener.onUploadSuccess(result.getFileUrl(), filepath);
                        // Runs after the listener, so the cached file still exists while
                        // onUploadSuccess executes.
                        deleteCacheImage(cacheImagePath);
                    }
                }
            };
            // Returns without waiting; results arrive later through bindFamilyListener.
            UploaderManager.getInstance().uploadAsync(task, bindFamilyListener, null);
        } else {
            uploadPhotoListener.onUploadFailed(filepath, "", "", "bitmap null");
        }
    }

    private String saveMyBitmap(Bitmap mybitmap, String filepath, String cacheImagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b637e17d", new Object[]{this, mybitmap, filepath, cacheImagePath});
        }
        try {
            // Recreates the cache directory in case it was removed after the path was built.
            // Errors here are only printed, and the write below decides the result.
            File f = new File(getFileDir());
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File f = new File(cacheImagePath);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // Re-encodes the decoded bitmap as JPEG at quality 100, so the uploaded file is the
            // scaled and rotated image, not the original bytes.
            mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Any write failure falls back to the original path so the upload can still go ahead
            // with the source file.
            return filepath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {

                }
            }
        }
        return f.getAbsolutePath();
    }

    private Bitmap getCompressImage(String filepath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("f1d70892", new Object[]{this, filepath});
        }
        ImageCompressor imageCompressor = new ImageCompressor(filepath, "");
        Bitmap compressBitmap = imageCompressor.compressToBitmap();
        return compressBitmap;
    }

    private Bitmap getImage(String srcPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("41b5dd54", new Object[]{this, srcPath});
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight. bitmap stays null here and is
        // replaced by the real decode below.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Scaling applies only above 384000 pixels (480 x 800). For example, a 4000x3000 landscape
        // image gives be=(int)(4000/480+0.5)=8, and a 1080x1920 portrait image gives
        // (int)(1920/800+0.5)=2. A square image over the limit matches neither branch and keeps
        // be=1.
        if (384000 < w * h) {
            if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
                be = (int) (newOpts.outWidth / ww + 0.5);
            } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
                be = (int) (newOpts.outHeight / hh + 0.5);
            }
            if (be <= 0) {
                be = 1;
            }
        }
        // BitmapFactory rounds inSampleSize down to a power of two, so be=3 decodes like 2.
        newOpts.inSampleSize = be;// 设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888; // 设置像素是默认

        // 推荐使用 RGB_565 解码负载更小, 如需要高质量图片, 可使用 ARGB_8888
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        try {
            // Any exception in compressImage, such as the one raised by a null bitmap from an
            // undecodable file, becomes a null return here.
            return compressImage(bitmap, srcPath);// 压缩好比例大小后再进行质量压缩
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap compressImage(Bitmap image, String filepath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a9ac7c36", new Object[]{this, image, filepath});
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 质量压缩方法，这里质量为80，把压缩后的数据存放到baos中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos
                .toByteArray());
        // The bitmap is rebuilt from the quality-80 JPEG bytes, so the result carries that loss
        // even though saveMyBitmap later writes at 100.
        image = BitmapFactory.decodeStream(isBm, null, null);
        // 修正图片旋转角度
        ExifInterface exif;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            return image;
        }
        int angle = 0;
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);
        // Only the three pure rotation tags are applied; flipped, transposed and undefined
        // orientations keep angle 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            default:
                break;
        }
        if (angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // Rotating by 90 or 270 swaps the dimensions, so a 600x800 image becomes 800x600.
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
                    image.getHeight(), matrix, true);
        }
        return image;
    }

    private void deleteCacheImage(String cacheFilePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("13b55295", new Object[]{this, cacheFilePath});
            return;
        }
        File file = null;
        try {
            file = new File(cacheFilePath);
            // Only an existing regular file is deleted; a missing path or a directory is ignored,
            // and a failed delete is not reported.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder handed to UploaderManager. uploadImage fills bizType, filePath and fileType, and
     * leaves metaInfo null, so getMetaInfo returns null for those tasks. The private constructor
     * means only this file creates instances.
     */
    public class UploadTask implements IUploaderTask {
        public static transient volatile IpChange $ipChange;
        public String bizType;
        public String filePath;
        public String fileType;
        public Map<String, String> metaInfo;

        private UploadTask() {

        }

        @Override
        public String getBizType() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("9c07dca2", new Object[]{this});
            }
            return bizType;
        }

        @Override
        public String getFilePath() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("1bcb7a22", new Object[]{this});
            }
            return filePath;
        }

        @Override
        public String getFileType() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("105a7e2d", new Object[]{this});
            }
            return fileType;
        }

        @Override
        public Map<String, String> getMetaInfo() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Map<String, String>) ipChange.ipc$dispatch("8d01c005", new Object[]{this});
            }
            return metaInfo;
        }
    }
}
