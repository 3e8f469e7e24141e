/*
 * Runs file downloads through one shared RequestQueue and delivers each result to every caller
 * that asked for the same URL, business name and module. submit fills in default names and
 * registers the listener in pendingListeners under buildKey. Only the first caller for a key
 * enqueues a request; later callers wait on that key's list. JobCallback handles the queue's
 * events. On completion it optionally runs the post-processor with retries, notifies and clears
 * the waiters, and trims old files in the job directory; on a first 302 for a URL it moves the
 * waiters to the redirect target and enqueues again. getInstance must run first, because it sets
 * baseDir and starts the static queue that the static helpers use.
 */
package com.milavan.wireless.downloader;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.downloader.config.DownloadConfig;
import com.milavan.wireless.downloader.config.DownloaderMonitor;
import com.milavan.wireless.downloader.config.TrackConfig;
import com.milavan.wireless.downloader.listener.CNDownloaderListener;
import com.milavan.wireless.downloader.processer.CNDownloaderPostProcessor.ProcessResult;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorEnum;
import com.taobao.downloader.api.Request;
import com.taobao.downloader.api.RequestQueue;
import com.taobao.downloader.api.c;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.IFileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DefaultEnLoaderListener;
import unnamed.DefaultRetryPolicy;
import unnamed.FileNameUtils;
import unnamed.FileUtils;
import unnamed.HttpConnection;
import unnamed.MonitorManager;
import unnamed.RedirectUtils;
import unnamed.UrlUtils;

public class DownloadManager2 {

    public static final String TAG = "CNDownloader";

    public static DownloadManager2 instance;

    /**
     * Waiters per job key from buildKey. A non-empty list means a request for that key is in
     * flight, and all access happens under this map's own lock.
     */
    private static final HashMap<String, List<CNDownloaderListener>> pendingListeners = new HashMap<>();

    public static RequestQueue requestQueue = null;

    /**
     * Per-URL guard that JobCallback.onError reads and sets so that only one 302 per URL value is
     * followed. Callers synchronize on the map itself.
     */
    private static HashMap<String, Boolean> redirectFlags = new HashMap<>();

    /**
     * Absolute path of the app's files directory, set by init. getDownloadPath and submit build
     * job directories under it.
     */
    private String baseDir;


    /**
     * Creates and initializes the singleton on the first call. The method is synchronized so that
     * concurrent first calls cannot both run init.
     */
    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2();
            instance.init(context);
        }
        return instance;
    }


    /**
     * Example: bizName "shop" and moduleName "icons" give baseDir/cn_downloader_dir/shop/icons,
     * the same layout submit uses for jobDir.
     */
    public String getDownloadPath(String bizName, String moduleName) {
        return baseDir + File.separator + "cn_downloader_dir" + File.separator + bizName + File.separator + moduleName;
    }


    /**
     * Stores the files directory, and builds the static queue only while requestQueue is still
     * null, so later instances reuse the existing one.
     */
    private void init(Context context) {
        baseDir = context.getApplicationContext().getFilesDir().getAbsolutePath();

        if (requestQueue == null) {
            requestQueue = new RequestQueue(context, new c.a_2()
                    .zh(4)
                    .lw(true)
                    .a(Request.Network.MOBILE)
                    .lx(true)
                    .a(new IFileNameGenerator() {
                        @Override
                        public String generate(String url) {
                            // Uses the same FileNameUtils.generateFileName that enqueueRequest
                            // falls back to, so both agree on the file name for a given URL.
                            String fileName = FileNameUtils.generateFileName(url);
                            MilavanLog.i(TAG, "generate fileName " + fileName + "thread :" + Thread.currentThread().getName());
                            return fileName;
                        }
                    })
                    .aN(HttpConnection.class)
                    .bHF()
            );

            // Started once here; later calls skip this block because requestQueue is no longer
            // null.
            requestQueue.start();
        }
    }


    /**
     * Validates and normalizes config, then either joins a running job with the same key or starts
     * a new one. A null config or an empty URL fails the listener at once, without any tracking.
     */
    public void submit(final DownloadConfig config, final CNDownloaderListener listener) {
        final DownloaderMonitor monitor = new DownloaderMonitor();

        if (config == null || TextUtils.isEmpty(config.getUrl())) {
            if (listener != null) {
                listener.onFail("down config or url is null");
            }
            return;
        }

        // Defaults are filled in before registerListener because buildKey reads bizName and
        // moduleName; filling them in later would change the key.
        if (TextUtils.isEmpty(config.bizName)) {
            config.bizName = "default_biz";
        }
        monitor.setBizName(config.bizName);

        if (TextUtils.isEmpty(config.moduleName)) {
            config.moduleName = UrlUtils.getModuleName(config.getUrl());
        }

        // The same path getDownloadPath would return. It becomes the download directory and later
        // the directory that cleanupOldFiles trims.
        final String jobDir = baseDir + File.separator + "cn_downloader_dir" + File.separator + config.bizName + File.separator + config.moduleName;

        // A true result means a job with the same key is already running and this listener was
        // appended to its waiters. No request is queued, the redirect flag is not reset and
        // job_start is not tracked.
        if (registerListener(config, listener)) {
            MilavanLog.i(TAG, "exist same request ,ignore this");
            return;
        }

        // Clears the one-redirect guard for this URL so that every fresh submit may follow one
        // 302 again. Requests queued after a redirect keep the flags already set.
        synchronized (redirectFlags) {
            redirectFlags.put(config.getUrl(), false);
        }

        // The job_start step is tracked with an empty URL.
        uploadTrack(monitor, "", "job_start");

        // Off the main thread the request is enqueued inline; on the main thread the enqueue is
        // posted through TaskManager.postTask instead.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            enqueueRequest(config, listener, monitor, jobDir);
        } else {
            TaskManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    enqueueRequest(config, listener, monitor, jobDir);
                }
            });
        }
    }


    /**
     * 监听同一请求
     *
     * @param config
     * @param listener
     */
    private static boolean registerListener(DownloadConfig config, CNDownloaderListener listener) {
        synchronized (pendingListeners) {
            if (pendingListeners.containsKey(buildKey(config))) {
                List<CNDownloaderListener> cnDownloaderListeners = pendingListeners.get(buildKey(config));
                if (cnDownloaderListeners != null && cnDownloaderListeners.size() > 0) {
                    cnDownloaderListeners.add(listener);
                    return true;
                }
            }

            List<CNDownloaderListener> cnDownloaderListeners = new ArrayList<CNDownloaderListener>();
            cnDownloaderListeners.add(listener);
            pendingListeners.put(buildKey(config), cnDownloaderListeners);
        }
        return false;
    }


    /**
     * 删除请求，在重定向的时候
     *
     * @param config
     */
    private static void removeListeners(DownloadConfig config) {
        synchronized (pendingListeners) {
            pendingListeners.remove(buildKey(config));
        }
    }


    /**
     * Moves waiters to a new key after a redirect. The config URL is changed in place, so buildKey
     * yields the new key from then on. Returns true when the waiters joined an existing job under
     * the new URL, and false when the caller must enqueue. With no old waiters, only the given
     * listener is registered.
     */
    private static boolean moveListeners(DownloadConfig config, String newUrl, CNDownloaderListener listener) {
        synchronized (pendingListeners) {
            List<CNDownloaderListener> waiters = pendingListeners.remove(buildKey(config));
            config.setUrl(newUrl);
            if (waiters == null || waiters.isEmpty()) {
                return registerListener(config, listener);
            }
            List<CNDownloaderListener> existing = pendingListeners.get(buildKey(config));
            if (existing != null && !existing.isEmpty()) {
                existing.addAll(waiters);
                return true;
            }
            pendingListeners.put(buildKey(config), waiters);
            return false;
        }
    }


    /**
     * 通知所有对应的请求者
     *
     * @param config
     * @param success
     * @param url
     * @param path
     * @param isNew
     * @param errorMsg
     */
    private static void notifyListeners(DownloadConfig config, boolean success, final String url, final String path, final boolean isNew, String errorMsg) {
        List<CNDownloaderListener> cnDownloaderListeners = null;
        synchronized (pendingListeners) {
            if (pendingListeners.containsKey(buildKey(config))) {
                cnDownloaderListeners = pendingListeners.get(buildKey(config));

                if (cnDownloaderListeners == null || cnDownloaderListeners.isEmpty()) {
                    return;
                }

                pendingListeners.remove(buildKey(config));
            }


            // Callbacks run while the pendingListeners lock is held. Because the key is already
            // removed, a submit made from a callback on this thread starts a new job instead of
            // joining this one.
            if (cnDownloaderListeners != null) {
                for (Iterator<CNDownloaderListener> iterator = cnDownloaderListeners.iterator(); iterator.hasNext(); ) {
                    CNDownloaderListener listener = iterator.next();
                    if (listener != null) {
                        if (success) {
                            listener.onSuccess(url, path, isNew);
                        } else {
                            listener.onFail(errorMsg);
                        }
                    }

                    // Each entry is removed as it is handled, so the detached list ends up empty.
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Builds one request from config and passes it to requestQueue. The JobCallback created here
     * carries monitor, config, jobDir and the first listener through every later event.
     */
    private static void enqueueRequest(final DownloadConfig config, final CNDownloaderListener listener, final DownloaderMonitor monitor, final String jobDir) {
        // The file name falls back to FileNameUtils.generateFileName of the URL when
        // config.fileName is empty. Resume is passed as the negation of config.noResume.
        Request.a_2 builder = new Request.a_2()
                .On(config.getUrl())
                .lC(!config.noResume)
                .Oo(TextUtils.isEmpty(config.fileName) ? FileNameUtils.generateFileName(config.getUrl()) : config.fileName)
                .a(Request.Priority.HIGH)
                .Os(jobDir).a(config.fileChecker == null ? new ICustomFileChecker() {
                    // Used only when config.fileChecker is null; it answers CheckResult.SKIP for
                    // every response.
                    @Override
                    public CheckResult checkHeader(Map<String, List<String>> responseHeaders, File fileDir) {
                        MilavanLog.i(TAG, "biz not implement file checker ,ignore");
                        return CheckResult.SKIP;
                    }
                } : config.fileChecker)
                .a(new JobCallback(monitor, config, jobDir, listener))
                .b(new DefaultRetryPolicy() {
                    // These getters read config on every call, so they return whatever the config
                    // holds at the moment the queue asks.
                    @Override
                    public int getRetryCount() {
                        return config.retryCount;
                    }

                    @Override
                    public int getConnectTimeout() {
                        return config.connectTimeout;
                    }

                    @Override
                    public int getReadTimeout() {
                        return config.readTimeout;
                    }
                });

        // Headers are attached only when config has at least one.
        if (config.headers != null && !config.headers.isEmpty()) {
            builder.cb(config.headers);
        }

        Request request = builder.bHQ();

        requestQueue.b(request);
    }


    private static String buildKey(DownloadConfig config) {
        return config.getUrl() + config.bizName + config.moduleName;
    }


    /**
     * Returns the live map, not a copy. Callers lock on the returned object, as onError does.
     */
    public static HashMap getRedirectFlags() {
        return redirectFlags;
    }


    /**
     * Public entry used by JobCallback. The caller keeps the returned result's path as the file to
     * protect during cleanup.
     */
    public static ProcessResult runPostProcessor(boolean isNew,
                                                 String filePath,
                                                 final DownloaderMonitor monitor,
                                                 final DownloadConfig config,
                                                 final CNDownloaderListener listener) {
        ProcessResult result = executePostProcessor(isNew, filePath, monitor, config, listener);
        return result;
    }


    /**
     * 如果配置 那么在线及执行后置处理器，同时在后置处理器中进行重试
     *
     * @param isNew
     */
    private static ProcessResult executePostProcessor(boolean isNew,
                                                      String filePath,
                                                      final DownloaderMonitor monitor,
                                                      final DownloadConfig config,
                                                      final CNDownloaderListener listener) {
        // The monitor records the configured retry count before the first attempt.
        monitor.setProcessStart(config.processorRetryCount);
        uploadTrack(monitor, config.getUrl(), "post_processor_start");

        // Example: processorRetryCount 3 allows at most three process calls, with the counter
        // going 3, 2, 1, 0 and the loop breaking at 0. A value of 0, 1 or a negative number gives
        // exactly one call, because the first decrement already reaches 0 or below.
        AtomicInteger retryCount = new AtomicInteger(0);
        if (config.processorRetryCount > 0) {
            retryCount.set(config.processorRetryCount);
        }

        ProcessResult result = config.postProcessor.process(filePath, config.getUrl());

        while (!result.success) {
            if (retryCount.decrementAndGet() <= 0) {
                break;
            }
            result = config.postProcessor.process(filePath, config.getUrl());
        }

        // Records the counter as the loop left it: 0 or -1 after all attempts are used, or the
        // remaining value at the time of success.
        monitor.setProcessEnd(retryCount.get());
        uploadTrack(monitor, config.getUrl(), "post_processor_end");

        // A failing result and a result whose path does not exist both fail the job. The result is
        // still returned to the caller either way.
        if (!result.success) {
            finishWithFailure(monitor, result.desc, config);
            return result;
        }

        if (!FileUtils.isFileExist(result.path)) {
            finishWithFailure(monitor, String.format("后置处理器返回路径%s不存在", result.path), config);
            return result;
        }

        // On success, listeners receive result.path rather than the downloaded filePath.
        finishWithSuccess(monitor, config.getUrl(), result.path, isNew, config);

        return result;
    }


    /**
     * reportFailure, trackStep and reportSuccess are public wrappers that let the nested
     * JobCallback reach the private finish and tracking steps.
     */
    public static void reportFailure(DownloaderMonitor monitor, String errorMsg, DownloadConfig config) {
        finishWithFailure(monitor, errorMsg, config);
    }


    public static void trackStep(DownloaderMonitor monitor, String url, String step) {
        uploadTrack(monitor, url, step);
    }


    public static void reportSuccess(DownloaderMonitor monitor, String url, String path, boolean isNew, DownloadConfig config) {
        finishWithSuccess(monitor, url, path, isNew, config);
    }


    /**
     * Listeners are notified before the monitor is finalized and job_end is tracked, so callbacks
     * run before the tracking record is made.
     */
    private static void finishWithFailure(DownloaderMonitor monitor, String errorMsg, DownloadConfig config) {
        notifyListeners(config, false, null, null, false, errorMsg);
        monitor.setJobEnd();
        monitor.jobSuccess = false;
        monitor.desc = errorMsg;
        uploadTrack(monitor, config.getUrl(), "job_end");
    }


    /**
     * Unlike the failure path, jobSuccess and desc are set before setJobEnd; listeners are still
     * notified first.
     */
    private static void finishWithSuccess(DownloaderMonitor monitor, String url, String path, boolean isNew, DownloadConfig config) {
        notifyListeners(config, true, url, path, isNew, "");
        monitor.jobSuccess = true;
        monitor.desc = "任务执行成功";
        monitor.setJobEnd();
        uploadTrack(monitor, url, "job_end");
    }


    /**
     * Skips the upload unless TrackConfig enables this step for the monitor's business name.
     * Otherwise it copies the monitor's args and state into one CNMonitorDataItem, with the step,
     * URL and jobId in arg1 to arg3.
     */
    private static void uploadTrack(final DownloaderMonitor monitor, final String url, final String stepName) {
        if (!TrackConfig.isTrackEnabled(monitor.bizName, stepName)) {
            MilavanLog.i(TAG, "can not upload track data bizName = " + monitor.bizName + " stepName = " + stepName);
            return;
        }

        final Map<String, Object> args = monitor.generateTrackArgs();
        final CNMonitorDataItem itemData = new CNMonitorDataItem(TAG, "download_job", args);
        itemData.type = CNMonitorEnum.TypeNormal;
        itemData.setTimeIntoArgs();
        itemData.arg1 = stepName;
        itemData.arg2 = url;
        itemData.arg3 = monitor.jobId;
        itemData.success = monitor.jobSuccess;
        itemData.errorMsg = monitor.desc;
        MonitorManager.getInstance().addMonitorData(itemData);
    }


    /**
     * Receives queue events for one submitted job. jobKey holds the jobDir passed by
     * enqueueRequest and is the directory trimmed after completion.
     */
    public static class JobCallback extends DefaultEnLoaderListener {

        public DownloaderMonitor monitor;

        public DownloadConfig config;

        public String jobKey;

        public CNDownloaderListener listener;

        public JobCallback(DownloaderMonitor monitor, DownloadConfig config, String jobKey, CNDownloaderListener listener) {
            this.monitor = monitor;
            this.config = config;
            this.jobKey = jobKey;
            this.listener = listener;
        }


        /**
         * Tracks download_end, then either runs the post-processor, whose result decides success,
         * or reports success with filePath directly. Cleanup then keeps the path that was handed
         * to listeners.
         */
        @Override
        public void onCompleted(boolean isNewComplete, long startTime, final String filePath) {
            super.onCompleted(isNewComplete, startTime, filePath);
            monitor.setDownloadEnd(isNewComplete, startTime);
            monitor.downloadSuccess = true;
            trackStep(monitor, config.getUrl(), "download_end");

            if (config.postProcessor != null) {
                ProcessResult cnProcessResult = runPostProcessor(isNewComplete, filePath, monitor, config, listener);
                // cnProcessResult.path is kept even when post-processing failed.
                cleanupOldFiles(config, jobKey, cnProcessResult.path, monitor);
            } else {
                reportSuccess(monitor, config.getUrl(), filePath, isNewComplete, config);
                cleanupOldFiles(config, jobKey, filePath, monitor);
            }

            // Clears the listener reference once the job has ended.
            listener = null;
        }


        /**
         * A first 302 for the current URL becomes a retry on the redirect target. Any other error,
         * or a 302 whose redirect URL is empty, fails all waiters.
         */
        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);

            Boolean redirect;
            // The flag is read and set under one lock, and the decision below uses the value read
            // before setting. Of several concurrent 302s for one URL, only the first follows the
            // redirect.
            synchronized (getRedirectFlags()) {
                redirect = (Boolean) getRedirectFlags().get(config.getUrl());
                if (errorCode == 302 && (redirect == null || !redirect)) {
                    getRedirectFlags().put(config.getUrl(), true);
                }
            }
            // Flags are keyed by URL value. Once moveListeners switches the config to newUrl, that
            // URL's own flag is what gets read on its next error.
            if (errorCode == 302 && (redirect == null || !redirect)) {
                String newUrl = RedirectUtils.getRedirectUrl(config.getUrl());
                if (!TextUtils.isEmpty(newUrl)) {
                    // All pending waiters are moved from the old key to the new key, because
                    // buildKey reads the URL. If the new key already has waiters, they join them
                    // and no second request is queued.
                    if (moveListeners(config, newUrl, listener)) {
                        MilavanLog.i(TAG, "same request ignore this 302 request");
                        return;
                    }

                    // Enqueues a new request for the new URL, reusing the same monitor and
                    // directory.
                    startDownload(
                            config,
                            listener,
                            monitor,
                            jobKey);

                    MilavanLog.i(TAG, "after 302 get new url retry :" + config.getUrl());
                    return;
                }
            }

            MilavanLog.i(TAG, String.format("enter error %s %s", errorCode, errorMsg));
            monitor.setDownloadEnd(false, 0);
            monitor.downloadSuccess = false;
            trackStep(monitor, config.getUrl(), "download_end");
            reportFailure(monitor, String.format("errorCode:%s ,errorMsg:%s", errorCode, errorMsg), config);

            listener = null;
        }


        /**
         * The monitor marks the download start with config.retryCount before download_start is
         * tracked.
         */
        @Override
        public void onStart() {
            super.onStart();
            monitor.setDownloadStart(config.retryCount);
            trackStep(monitor, config.getUrl(), "download_start");
        }


        /**
         * A pause is reported as a failure to every waiter, which also removes the key from
         * pendingListeners.
         */
        @Override
        public void onPaused(boolean reset) {
            super.onPaused(reset);
            monitor.setDownloadEnd(false, 0);
            monitor.downloadSuccess = false;
            trackStep(monitor, config.getUrl(), "download_end");
            reportFailure(monitor, "current download job is paused", config);
        }


        /**
         * Cancelling fails all waiters in the same way as a pause, then drops the listener
         * reference.
         */
        @Override
        public void onCanceled() {
            super.onCanceled();
            monitor.setDownloadEnd(false, 0);
            monitor.downloadSuccess = false;
            trackStep(monitor, config.getUrl(), "download_end");
            reportFailure(monitor, "current download job is canceled", config);

            listener = null;
        }
    }


    /**
     * Thin wrapper used by the redirect retry; jobKey is passed on as the directory.
     */
    private static void startDownload(final DownloadConfig config, final CNDownloaderListener listener, final DownloaderMonitor monitor, final String jobKey) {
        enqueueRequest(config, listener, monitor, jobKey);
    }


    /**
     * A false return means the listener is now registered as the first waiter, so the caller must
     * start the job; true means it joined an existing one.
     */
    public static boolean isDuplicateRequest(DownloadConfig config, CNDownloaderListener listener) {
        return registerListener(config, listener);
    }


    /**
     * Removes all waiters for the key without calling any of them.
     */
    public static void removePending(DownloadConfig config) {
        removeListeners(config);
    }


    /**
     * currentUsePath is the file handed to listeners, and neither rule deletes it. The size rule
     * applies when limitBySize is set; the count rule applies otherwise.
     */
    private static void cleanupOldFiles(DownloadConfig config, String dir, String currentUsePath, DownloaderMonitor monitor) {
        if (config.limitBySize) {
            deleteBySize(
                    dir,
                    config.maxSizeMb,
                    currentUsePath,
                    monitor,
                    config.getUrl(),
                    config.maxDeleteCount);
        } else {
            deleteExcessFiles(
                    dir,
                    config.maxCount,
                    currentUsePath,
                    monitor,
                    config.getUrl());
        }
    }


    /**
     * A maxCount below 1 turns count trimming off.
     */
    private static void deleteExcessFiles(String dirPath, int maxCount, String currentUsePath, DownloaderMonitor monitor, String url) {
        if (maxCount < 1) {
            return;
        }

        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // Example: 7 entries with maxCount 5 give diff 2, so the first two entries in
            // FileUtils.sortFiles order become candidates.
            if (files.length > maxCount) {
                int diff = files.length - maxCount;
                List<File> deleteFiles = FileUtils.sortFiles(files).subList(0, diff);
                try {
                    for (File file : deleteFiles) {

                        // Reaching the file in use ends the whole method, so any later candidates
                        // are kept.
                        if (TextUtils.equals(currentUsePath, file.getAbsolutePath())) {
                            return;
                        }

                        if (file.isDirectory()) {
                            FileUtils.deleteDirectory(file.getAbsolutePath());
                        } else {
                            FileUtils.deleteFile(file.getAbsolutePath());
                        }


                        monitor.desc = String.format("deleteFilePath %s success", file.getAbsolutePath());
                        uploadTrack(monitor, url, "job_delete_success");
                    }
                } catch (Exception e) {
                    MilavanLog.e(TAG, "delete file error :" + e.getMessage());
                    monitor.desc = String.format("deleteError %s success", e.getMessage());
                    uploadTrack(monitor, url, "job_delete_error");
                }
            }
        }
    }


    private static void deleteBySize(String dirPath, long maxSizeMb, String currentUsePath, DownloaderMonitor monitor, String url, int maxDeleteCount) {

        // An empty or missing directory path skips size trimming.
        if (TextUtils.isEmpty(dirPath) || !FileUtils.isFileExist(dirPath)) {
            return;
        }

        try {
            int deleteCount = 0;

            // The size is re-read on each pass and compared with 1024 times maxSizeMb, in whatever
            // unit FileUtils.getFileSize returns. For example, maxSizeMb 50 gives a limit of
            // 51200.
            while (FileUtils.getFileSize(dirPath) > 1024 * maxSizeMb) {

                // The check runs before each deletion, with deleteCount starting at 0, so
                // maxDeleteCount 3 allows up to four deletions.
                if (deleteCount > maxDeleteCount) {
                    MilavanLog.e(TAG, "use max memory，current file over delete max num");
                    return;
                }

                File dir = new File(dirPath);

                if (!dir.isDirectory()) {
                    MilavanLog.e(TAG, "use max memory，current file is not directory");
                    return;
                }

                // The listing is re-sorted on every pass and only its first entry is deleted. If
                // that entry is the file in use, trimming stops.
                List<File> sortFiles = FileUtils.sortFiles(dir.listFiles());
                File deleteFile = sortFiles.get(0);

                String currentDeletePath = deleteFile.getAbsolutePath();

                if (TextUtils.equals(currentUsePath, currentDeletePath)) {
                    MilavanLog.e(TAG, "use max memory，current file is large，url = " + url);
                    return;
                }

                FileUtils.deleteFile(currentDeletePath);

                monitor.desc = String.format("deleteFilePath %s success", currentDeletePath);
                uploadTrack(monitor, url, "job_delete_success");

                deleteCount++;
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "delete file error :" + e.getMessage());
            monitor.desc = String.format("deleteError %s success", e.getMessage());
            uploadTrack(monitor, url, "job_delete_error");
        }
    }
}
