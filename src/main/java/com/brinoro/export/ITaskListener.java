package com.brinoro.export;

/**
 * Follows one upload from start to its end: success with the result, or failure with the reason.
 */
public interface ITaskListener {
    void onStart(IUploaderTask task);

    void onProgress(IUploaderTask task, int progress);

    void onWait(IUploaderTask task);

    void onPause(IUploaderTask task);

    void onResume(IUploaderTask task);

    void onCancel(IUploaderTask task);

    void onFailure(IUploaderTask task, UploadError failReason);

    void onSuccess(IUploaderTask task, ITaskResult result);
}
