/*
 * Implements ILoaderListener by passing each event to b. Progress, start and the completed, paused
 * and canceled events reach b only when b.isPrintLog accepts 0, 1 or 2 in that order. onError
 * reaches b.e on every call. Unlike DefaultEnLoaderListener, onCompleted gets no file path. No
 * state is kept.
 */
package unnamed;

import com.taobao.downloader.inner.ILoaderListener;

public class DefaultLoaderListener implements ILoaderListener {

    private static final String TAG = "DefListener";

    public void onStart() {
        if (com.taobao.downloader.util.b.isPrintLog(1)) {
            com.taobao.downloader.util.b.d(TAG, "onStart", null);
        }
    }

    /**
     * 不加锁
     */
    public void onProgress(long current, long total) {
        // For example current 300 of total 1200 gives 30000 / 1200 = 25. This runs before the
        // isPrintLog check, so a zero total throws ArithmeticException even when nothing is
        // logged.
        int progress = (int)(current * 100 / total);
        if (com.taobao.downloader.util.b.isPrintLog(0)) {
            com.taobao.downloader.util.b.h(TAG, "onProgress", null, "progress", progress);
        }
    }

    public void onCompleted(boolean cache, long size) {
        if (com.taobao.downloader.util.b.isPrintLog(2)) {
            com.taobao.downloader.util.b.i(TAG, "onCompleted", null, "fromCache", cache, "elapsed", size);
        }
    }

    public void onPaused(boolean retryLimit) {
        if (com.taobao.downloader.util.b.isPrintLog(2)) {
            com.taobao.downloader.util.b.i(TAG, "onPaused", null, "isNetworkLimit", retryLimit);
        }
    }

    public void onCanceled() {
        if (com.taobao.downloader.util.b.isPrintLog(2)) {
            com.taobao.downloader.util.b.i(TAG, "onCanceled", null);
        }
    }

    public void onError(int code, String message) {
        com.taobao.downloader.util.b.e(TAG, "onError", null, "code", code, "msg", message);
    }

}
