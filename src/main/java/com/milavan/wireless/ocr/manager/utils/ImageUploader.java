/*
 * Uploads a single local JPEG through the shared UploaderManager and reports exactly one outcome
 * to an UploadListener. Every uploader callback, and the optional timeout, funnel into
 * notifySuccess or postFailure. Each of these clears pending Handler messages and posts the result
 * to the Handler's thread. The finished flag, read and set only on that thread, keeps later
 * results from reaching the listener.
 */
package com.milavan.wireless.ocr.manager.utils;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.brinoro.export.ITaskListener;
import com.brinoro.export.ITaskResult;
import com.brinoro.export.IUploaderManager;
import com.brinoro.export.IUploaderTask;
import com.brinoro.export.UploadError;
import com.brinoro.export.UploaderManager;

import java.util.Map;

public class ImageUploader implements ITaskListener {
    private static final String TAG = "ImageUploader";

    public interface UploadListener {
        void onSuccess(String remoteUrl, String localFile);

        void onFailed(String localFile, String errorMessage);
    }

    /**
     * Describes the upload with a fixed biz type "cngg", a ".jpg" file type and no metadata,
     * whatever the file actually contains.
     */
    public static class FileUploadTask implements IUploaderTask {

        private final String filePath;

        public FileUploadTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        @NonNull
        public String getFilePath() {
            return filePath;
        }

        @Override
        @NonNull
        public String getBizType() {
            return "cngg";
        }

        @Override
        @NonNull
        public String getFileType() {
            return ".jpg";
        }

        @Override
        @Nullable
        public Map<String, String> getMetaInfo() {
            return null;
        }

    }

    private final IUploaderManager uploaderManager;
    private final String imagePath;
    private UploadListener listener;
    /**
     * Timeout in milliseconds. Zero or a negative value disables the timer.
     */
    private int timeout = 5000;
    /**
     * Handler() binds to the Looper of the thread that builds this object, so that thread must
     * have a Looper and receives all listener callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * Once true, no further listener call is made.
     */
    private boolean finished = false;

    public ImageUploader(String imagePath) {
        this.imagePath = imagePath;
        this.uploaderManager = UploaderManager.getInstance();
    }

    public ImageUploader setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public void upload(UploadListener listener) {
        // listener is never cleared, so each instance starts at most one upload, even after it has
        // finished.
        if (this.listener != null) {
            MilavanLog.w(TAG, "uploading...");
            return;
        }
        this.listener = listener;

        uploaderManager.uploadAsync(new FileUploadTask(imagePath), this, null);

        if (timeout > 0) {
            // The timer reports "timeout" only if no result has cleared it first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postFailure("timeout");
                }
            }, timeout);
        }
    }

    @Override
    public void onSuccess(IUploaderTask task, ITaskResult result) {
        // A missing or empty URL is reported as an "empty url" failure rather than a success.
        String url = (task != null) ? result.getFileUrl() : null;
        if (!TextUtils.isEmpty(url)) {
            notifySuccess(url);
        } else {
            postFailure("empty url");
        }
    }

    @Override
    public void onFailure(IUploaderTask task, UploadError errorCode) {
        postFailure(errorCode.info);
    }

    @Override
    public void onCancel(IUploaderTask task) {
        postFailure("onCancel");
    }

    @Override
    public void onPause(IUploaderTask task) {

    }

    @Override
    public void onProgress(IUploaderTask task, int progress) {

    }

    @Override
    public void onResume(IUploaderTask task) {

    }

    @Override
    public void onStart(IUploaderTask task) {

    }

    @Override
    public void onWait(IUploaderTask task) {

    }

    private void notifySuccess(final String url) {
        // Dropping all queued messages cancels the timeout and any result posted earlier but not
        // yet run, so only the latest result is delivered.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!finished && listener != null) {
                    listener.onSuccess(url, imagePath);
                }
                finished = true;
            }
        });
    }

    private void postFailure(final String errorMessage) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!finished && listener != null) {
                    listener.onFailed(imagePath, errorMessage);
                }
                finished = true;
            }
        });
    }


}
