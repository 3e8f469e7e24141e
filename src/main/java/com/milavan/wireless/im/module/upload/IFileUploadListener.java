package com.milavan.wireless.im.module.upload;

/**
 * Told how one file upload goes: start, progress in percent, pause, resume, cancel, the error, or
 * the finished upload with its result.
 */
public interface IFileUploadListener {

    void onStart(UploadFileInfo fileInfo);

    void onProgress(int power);

    void onPaused(UploadFileInfo fileInfo);

    void onResume(UploadFileInfo fileInfo);

    void onCancel(UploadFileInfo fileInfo);

    void onError(String errorCode, Throwable ex);

    void onFinish(UploadFileInfo fileInfo, UploadResult result);
}
