/*
 * Takes a snapshot of a splash ad view after a configurable delay, but only when a config switch
 * lists the source and render mode pair and the user is not on a configured blacklist. The bitmap
 * and request data are kept in the single shared captureMaterial field. A task posted on
 * AdSplashProcessor later downscales the bitmap, computes a fingerprint, writes a JPEG under the
 * app's external files directory and hands that file to CaptureMaterialUploader. When the upload
 * succeeds, the fingerprint, source, remote path, request id and render mode are reported through
 * one of two event channels chosen by config. After either outcome the capture directory is
 * emptied.
 */
package com.milavan.wireless.homepage.splash.capture;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.homepage.util.BitmapHashUtils;
import com.milavan.wireless.homepage.view.splash.AdSplashProcessor;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.ut.device.UTDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * 开屏素材抓取核心逻辑
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
public class SplashCaptureMaterialManager {


    private SplashCaptureMaterialManager() {

    }

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first initialized, which happens on
     * the first getInstance call. Java class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final SplashCaptureMaterialManager INSTANCE = new SplashCaptureMaterialManager();

        private InstanceHolder() {
        }

        public static SplashCaptureMaterialManager getManager() {
            return INSTANCE;
        }
    }

    public static SplashCaptureMaterialManager getInstance() {
        return SplashCaptureMaterialManager.InstanceHolder.getManager();
    }


    /**
     * The name() of a mode forms the second half of the switch token SOURCE_MODE, as in
     * YLH_S2BIDDING, and is also reported under is_sdk.
     */
    public enum SplashAdRenderMode {
        /**
         * 竞价
         */
        S2BIDDING,

        /**
         * 自渲染
         */
        SDK_RENDER
    }

    private static final String TAG = SplashCaptureMaterialManager.class.getSimpleName();

    /**
     * Used when the delay key is absent from the "advertise" config.
     */
    private static final long CAPTURE_DELAY_MS = 200L;

    /**
     * 从配置中获取：压缩比例。默认取3
     */
    private static final String COMPRESS_RATIO_KEY = "capture_material_compress_ratio";

    private static final String BLACK_LIST_KEY = "capture_material_black_list";

    /**
     * 客户端上传请求唯一id
     */
    private static final String CLIENT_REQUEST_ID_KEY = "client_request_id";

    private static final String FILE_PATH = "filePath";

    private static final String FINGERPRINT = "fingerprint";

    private static final String IS_SDK_KEY = "is_sdk";

    private static final String CAPTURE_DIR = ".capture_material";

    /**
     * Filled by buildFileName with the source name, app version code, Base64 device id and
     * millisecond timestamp.
     */
    private static final String FILE_NAME_FORMAT = "%s_%d_%s_%d.jpeg";

    private static final String REPORT_PAGE = "Page_Ads_Screen_Shot";

    private static final String ACTION = "adsCaptureMaterial";

    /**
     * 从配置中获取：上报类型 SLS 或 UT
     */
    private static final String REPORT_TYPE = "capture_material_report_type";

    /**
     * 上报字段：DSP名称
     */
    private static final String DSP_NAME_KEY = "dspName";

    /**
     * Used as the postDelayed delay between the snapshot and triggerUpload on AdSplashProcessor.
     */
    private static final long UPLOAD_TIMEOUT_MS = 6000L;

    /**
     * Shared between the two phases: innerCaptureView sets it for each snapshot, and upload reads
     * it when the delayed task fires. A second capture before that moment replaces the first.
     */
    private AnimParameter captureMaterial;

    /**
     * Reads the delay from config (default 200 ms) and posts the capture to the UI thread, where
     * the view's drawing cache is read. If reading the config throws, the error is logged and
     * nothing is scheduled.
     */
    public void captureView(final SplashAdRenderMode mode, final SplashSourceEnum sse, final View view) {
        long delayTime = CAPTURE_DELAY_MS;
        try {
            delayTime = ServiceLocator.INSTANCE.getConfig3().getLong("advertise",
                    "ylh_capture_material_delay_time", CAPTURE_DELAY_MS);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "capture action delay time config parse error!", e);
            return;
        }
        ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThreadDelay(() -> dispatchCapture(mode, sse, view), delayTime);
    }

    private void dispatchCapture(final SplashAdRenderMode mode , final SplashSourceEnum sse, final View view) {
        innerCaptureView(mode, sse, view);
    }

    /**
     * Returns true only when a snapshot was stored and the upload task posted. A null view, a
     * disabled switch, a blacklisted user or any throwable gives false.
     */
    private boolean innerCaptureView(final SplashAdRenderMode mode, final SplashSourceEnum sse, final View view) {
        try {
            MilavanLog.i(TAG, "start to execute capture material " + sse.getName());
            if (view == null) {
                return false;


            }
            if (!isCaptureEnabled(mode, sse)) {
                MilavanLog.i(TAG, "Be Intercepted by orangeSwitch!");
                return false;
            }
            if (isInBlackList()) {
                MilavanLog.i(TAG, "Be Intercepted by blacklist!");
                return false;
            }

            long currentTime = System.currentTimeMillis();
            // The snapshot is copied from the view's drawing cache. The cache is disabled and
            // destroyed again once the bitmap is stored.
            view.setDrawingCacheEnabled(true);

            Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
            // Looks up the id of the current ad request by the current request key. It is null
            // when the map has no entry for that key.
            String requestId = AdsHttpReportUtils.INSTANCE.getRequestIdMap()
                    .get(AdsHttpReportUtils.INSTANCE.getCurrentRequestKey());

            captureMaterial = new AnimParameter();
            //设置获取到的bitmap对象
            captureMaterial.setBitmap(b);
            //DSP名称
            captureMaterial.setDspName(sse.getName());
            //客户端请求id
            captureMaterial.setClientRequestId(requestId);
            //渲染方式
            captureMaterial.setRenderMode(mode);

            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
            MilavanLog.i(TAG, "capture view snapshot cost : " + (System.currentTimeMillis() - currentTime));

            // The runnable runs later, outside this try block, so it catches its own failures. The
            // delay gives time before the upload phase starts.
            AdSplashProcessor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        triggerUpload(SplashCaptureMaterialManager.this);
                    } catch (Throwable e) {
                        MilavanLog.e(TAG, "capture upload task execute failed!", e);
                    }
                }
            }, UPLOAD_TIMEOUT_MS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 命中orange配置，触发抓取
     *
     * @return true 命中配置，开启抓取
     */
    private boolean isCaptureEnabled(final SplashAdRenderMode mode, final SplashSourceEnum sse) {
        // The switch value is a comma-separated list of SOURCE_MODE tokens. The default enables
        // four combinations.
        final String captureOrangeSwitch = ServiceLocator.INSTANCE.getConfig3().getString("advertise",
                "capture_material_dsp_and_scene_switch", "CSJ_S2BIDDING,CSJ_SDK_RENDER,YLH_S2BIDDING,MS_S2BIDDING");

        // This is a substring match. YLH with S2BIDDING forms "YLH_S2BIDDING", which the default
        // contains, so the result is true. YLH with SDK_RENDER forms "YLH_SDK_RENDER", which is
        // absent from the default, so the result is false.
        if (captureOrangeSwitch.contains(String.format("%s_%s", sse.getName(), mode.name()))) {
            return true;
        }
        return false;
    }

    /**
     * 黑名单校验
     *
     * @return true 是黑名单，终止抓取逻辑
     */
    private boolean isInBlackList() {
        try {
            // The config holds a JSON array of user ids. The default "[]" parses to an empty list,
            // which lets capture proceed.
            String text = ServiceLocator.INSTANCE.getConfig3().getString("advertise", BLACK_LIST_KEY, "[]");
            List<String> blackList = JSON.parseArray(text, String.class);
            if (blackList != null && blackList.size() != 0) {
                String userId = LoginUserInfoUtils.getInstance().getCNUserId();
                // An empty user id is never treated as blacklisted.
                if (TextUtils.isEmpty(userId)) {
                    return false;
                } else {
                    if (blackList.contains(userId)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            MilavanLog.i(TAG, "blacklist parse exception!");
            return false;
        }
    }

    /**
     * 将Bitmap存储到文件中
     */
    private String saveBitmapToFile(final String stringBuilder, final Bitmap bitmap) {
        // getExternalFilesDir returns null when external storage is unavailable. In that case, or
        // when mkdir fails, the method returns null and the task stops.
        File file = ServiceLocator.INSTANCE.getEnv2().getApplication().getExternalFilesDir(CAPTURE_DIR);
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            if (!file.mkdir()) {
                return null;
            }

        }
        file = new File(file, stringBuilder);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Writes the bitmap as a JPEG at quality 100, then recycles it. A null bitmap throws
            // here, which is caught, and the method returns null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            MilavanLog.e(TAG, "Bitmap save to file failed!", e);
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    MilavanLog.e(TAG, "Close FileOutputStream failed!", e);
                }
            }
        }
    }

    /**
     * Skips when no capture exists or its bitmap is null. executeTask clears the bitmap, so a task
     * that already ran is not processed again.
     */
    private void upload() {
        if ( !hasValidTask(captureMaterial)) {
            MilavanLog.i(TAG, "Don't have valid upload task!");
            return;
        }
        executeTask(captureMaterial);
    }

    private void executeTask(final AnimParameter task) {
        MilavanLog.i(TAG, "start to executeTask");
        final long startTime = System.currentTimeMillis();

        // The compression ratio is read as a string with default "3". A non-numeric value is
        // logged and 3 is kept. The ratio is then passed to BitmapHashUtils.scaleBitmap.
        int compressRatio = 3;
        try {
            compressRatio = Integer.parseInt(
                    ServiceLocator.INSTANCE.getConfig3().getString("advertise", COMPRESS_RATIO_KEY, "3"));
        } catch (Throwable t) {
            MilavanLog.e(TAG, "compress screenshot failed!", t);
        }
        task.setCompressRatio(compressRatio);
        // preHandle swaps in the scaled bitmap and recycles the original. If it fails, the bitmap
        // becomes null, the fingerprint is null, saving fails and the task stops at the empty-path
        // check below.
        task.setBitmap((preHandle(task)));
        MilavanLog.i(TAG, "compress bitmap cost : " + (System.currentTimeMillis() - startTime));

        long currentTime = System.currentTimeMillis();
        task.setFingerprint(computeFingerprint(task));
        MilavanLog.i(TAG, "compute fingerprint cost : " + (System.currentTimeMillis() - currentTime));

        final long uploadStartTime = System.currentTimeMillis();
        String fileName = saveBitmapToFile(buildFileName(task.getDspName()), task.getBitmap());
        // Both paths release the bitmap because from here on only the saved file is needed.
        if (TextUtils.isEmpty(fileName)) {
            MilavanLog.e(TAG, "executeTask failed as saveBitmapToFile failed and filePath is null!");
            if (task.getBitmap() != null) {
                task.getBitmap().recycle();
                task.setBitmap(null);
            }
            return;
        }
        task.setFilePath(fileName);
        if (task.getBitmap() != null) {
            task.getBitmap().recycle();
            task.setBitmap(null);
        }
        // The upload is asynchronous. Each listener callback passes its outcome to postHandle
        // through triggerPostHandle.
        CaptureMaterialUploader captureMaterialUploader = new CaptureMaterialUploader(task.getFilePath(), task.getDspName());
        captureMaterialUploader.setListener(new CaptureMaterialUploader.CaptureMaterialUploadListener() {
            @Override
            public void onSuccess(String url, String fileName) {
                task.setOssFilePath(url);
                MilavanLog.i(TAG, "save and upload image success and cost : " + (System.currentTimeMillis() - uploadStartTime));
                MilavanLog.i(TAG, "total executeTask success cost : " + (System.currentTimeMillis() - startTime));
                triggerPostHandle(SplashCaptureMaterialManager.this, task,true);
            }

            @Override
            public void onFailed(String fileName, String message) {
                MilavanLog.e(TAG, "save and upload image failed and cost : " + (System.currentTimeMillis() - uploadStartTime));
                MilavanLog.i(TAG, "total executeTask failed cost : " + (System.currentTimeMillis() - startTime));
                triggerPostHandle(SplashCaptureMaterialManager.this, task, false);
            }
        });
        captureMaterialUploader.upload();
    }

    /**
     * Deletes every file in the capture directory, not only this task's file. It reports only when
     * the upload succeeded.
     */
    private void postHandle(AnimParameter task, boolean success) {
        deleteFile();
        if (success) {
            MilavanLog.i(TAG, "postHandle fingerprint=" + task.getFingerprint() + " ossFilePath=" + task.getOssFilePath());
            reportCapture(task);
        }
    }

    /**
     * Returns null on any exception. The original bitmap is recycled only after scaling succeeds.
     */
    private Bitmap preHandle(final AnimParameter task) {
        try {
            Bitmap bitmap = task.getBitmap();
            Bitmap result = BitmapHashUtils.scaleBitmap(bitmap, task.getCompressRatio());
            bitmap.recycle();
            return result;
        } catch (Exception e) {
            MilavanLog.e(TAG, "preHandle save to file failed!", e);
            return null;
        }
    }

    /**
     * Shrinks the bitmap to an 8x8 thumbnail and runs it through the BitmapHashUtils gray,
     * average-gray and binary-code steps. The result is hex-encoded, and both intermediate bitmaps
     * are recycled. A null bitmap yields a null fingerprint.
     */
    private String computeFingerprint(AnimParameter task) {
        Bitmap bitmap = task.getBitmap();
        if (bitmap == null) {
            return null;
        }
        Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(bitmap, 8, 8);
        Bitmap grayExtract = BitmapHashUtils.toGrayBitmap(extractThumbnail);
        String binaryCode = BitmapHashUtils.toBinaryCode(grayExtract, BitmapHashUtils.averageGray(grayExtract));
        String result = BitmapHashUtils.binaryToHex(binaryCode);
        extractThumbnail.recycle();
        grayExtract.recycle();
        return result;
    }

    /**
     * ${dspName}_${appVersionCode}_${utdid}_${timestamp}.jpeg
     */
    private String buildFileName(final String stringBuilder) {
        long timestamp = System.currentTimeMillis();
        // The device id is Base64-encoded with NO_WRAP, so no line breaks enter the file name.
        String utdid = Base64.encodeToString(UTDevice.getUtdid(ServiceLocator.INSTANCE.getEnv2().getApplication()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        String filename = String.format(FILE_NAME_FORMAT,
                stringBuilder,
                ServiceLocator.INSTANCE.getEnv2().getAppVersionCode(),
                utdid,
                timestamp);
        return filename;
    }

    private void deleteFile() {
        File file = ServiceLocator.INSTANCE.getEnv2().getApplication().getExternalFilesDir(CAPTURE_DIR);
        if (file == null || !file.exists()) {
            return;
        }
        final File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File f : files) {
            if (f != null && f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Every value is taken from the task, so the fingerprint and remote path must already be set,
     * as they are on the upload success path.
     */
    private void reportCapture(final AnimParameter task) {
        final HashMap<String, String> map = new HashMap<>();
        map.put(FINGERPRINT, task.getFingerprint());
        map.put(DSP_NAME_KEY, task.getDspName());
        map.put(FILE_PATH, task.getOssFilePath());
        map.put(CLIENT_REQUEST_ID_KEY, task.getClientRequestId());
        // Holds the render mode name, SDK_RENDER or S2BIDDING, or an empty string when no mode was
        // set.
        map.put(IS_SDK_KEY, task.getRenderMode() == null ? "" : task.getRenderMode().name());

        String reportType = ServiceLocator.INSTANCE.getConfig3().getString("advertise",
                REPORT_TYPE, "UT");
        // Only the exact value "SLS" selects MonitorManager. Any other value, including the
        // default "UT", goes to StatisticsTracker.
        if ("SLS".equals(reportType)) {
            //SLS日志上报
            MonitorManager.getInstance().recordNormalEvent(REPORT_PAGE, ACTION, map);
        } else {
            StatisticsTracker.ctrlClick(REPORT_PAGE, ACTION, map);
        }
    }

    private boolean hasValidTask(AnimParameter task) {
        if (task == null) {
            return false;
        } else if (task.getBitmap() == null) {
            return false;
        }
        return true;
    }

    /**
     * Static entry points that the delayed runnable and the upload listener use to reach the
     * private upload and postHandle methods.
     */
    public static void triggerUpload(SplashCaptureMaterialManager manager){
        manager.upload();
    }

    public static void triggerPostHandle(SplashCaptureMaterialManager manager,AnimParameter animParameter,boolean isupload){
        manager.postHandle(animParameter,isupload);
    }

}
