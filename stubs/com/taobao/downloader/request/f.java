// Stand-in for the maker's downloader SDK: hands one Request's events to a DownloadListener
// (on the main thread when asked), alone or as part of a batch (request.d).
package com.taobao.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.IEnLoaderListener;

public class f implements IEnLoaderListener {
    private final Request request;
    private final DownloadListener listener;
    private final Handler handler;
    private final d batch;

    public f(Request request, boolean mainThread, DownloadListener listener) {
        this(request, mainThread, listener, null);
    }

    f(Request request, boolean mainThread, DownloadListener listener, d batch) {
        this.request = request;
        this.listener = listener;
        this.handler = mainThread ? new Handler(Looper.getMainLooper()) : null;
        this.batch = batch;
    }

    void post(Runnable runnable) {
        if (listener == null) return;
        if (handler != null) handler.post(runnable);
        else runnable.run();
    }

    private void finish(boolean success) {
        if (batch != null) batch.finished(success);
        else post(() -> listener.onFinish(success));
    }

    @Override
    public void onStart() {
        post(() -> listener.onDownloadStateChange(request.url, true));
    }

    @Override
    public void onProgress(long current, long total) {
        if (total <= 0) return;
        int percent = (int) (current * 100 / total);
        if (batch != null) batch.progress(request, percent);
        else post(() -> listener.onDownloadProgress(percent));
    }

    @Override
    public void onCompleted(boolean fromCache, long elapsed, String filePath) {
        post(() -> listener.onDownloadFinish(request.url, filePath));
        finish(true);
    }

    @Override
    public void onPaused(boolean networkLimit) {
        post(() -> listener.onDownloadStateChange(request.url, false));
    }

    @Override
    public void onCanceled() {
        post(() -> listener.onDownloadStateChange(request.url, false));
        finish(false);
    }

    @Override
    public void onError(int code, String msg) {
        post(() -> listener.onDownloadError(request.url, code, msg));
        finish(false);
    }
}
