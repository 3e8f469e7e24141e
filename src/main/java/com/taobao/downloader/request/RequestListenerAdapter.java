package com.taobao.downloader.request;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.IEnLoaderListener;

/**
 * the request listener, passes the request's events to a legacy download listener.
 */
@Deprecated
public class RequestListenerAdapter implements IEnLoaderListener {
    Request request;
    DownloadListener listener;

    private boolean networkLimited = false;
    /**
     * When true, percent progress and the onFinish after each completion or error are withheld;
     * state changes, per-url finish and errors still pass on.
     */
    boolean suppressFinish = false;

    /**
     * bridge caller, limiting network and the request and download listener
     *
     * @param request the request
     * @param isLimitedNetwork has limited the network
     * @param listener the download listener, if null no event is passed on
     */
    public RequestListenerAdapter(Request request, boolean isLimitedNetwork, DownloadListener listener) {
        this.request = request;
        this.networkLimited = isLimitedNetwork;
        this.listener = listener;
    }

    /**
     * notify the download has started
     */
    @Override
    public void onStart() {
        if (listener != null) {
            listener.onDownloadStateChange(request.url, true);
        }
    }

    /**
     * notify the current progress to callback caller, percent value range is [0, 100]
     * @param current the cursor has handled
     * @param total the data size
     */
    @Override
    public void onProgress(long current, long total) {
        if (!suppressFinish && listener != null) {
            // Integer division truncates: 25 of 200 gives 12.
            listener.onDownloadProgress((int)(current * 100/total));
        }
    }

    /**
     * post the request has completed to the caller
     *
     * @param succeed whether the request completed
     * @param data the data size
     * @param replacedUrl passed to the download listener
     */
    @Override
    public void onCompleted(boolean succeed, long data, String replacedUrl) {
        if (listener != null) {
            listener.onDownloadFinish(request.url, replacedUrl);
            if (!suppressFinish) {
                listener.onFinish(true);
            }
        }
    }

    /**
     * paused the request
     *
     * @param limitedNetwork if {@code true} network limited
     */
    @Override
    public void onPaused(boolean limitedNetwork) {
        if (listener != null) {
            // The limit callback fires only if this adapter was built for a limited network and
            // the pause is due to it; a limited pause otherwise sends nothing, and any other pause
            // reports stopped.
            if (networkLimited && limitedNetwork) {
                // Passes fresh default options, not this request's.
                listener.onNetworkLimit(2, new RequestOptions(), null);
            } else if (!limitedNetwork) {
                listener.onDownloadStateChange(request.url, false);
            }
        }
    }

    /**
     * canceled the request, notify the watcher
     */
    @Override
    public void onCanceled() {
        if (listener != null) {
            // A cancel is reported the same way as a pause that is not network-limited.
            listener.onDownloadStateChange(request.url, false);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null) {
            listener.onDownloadError(request.url, errCode, errMsg);
            if (!suppressFinish) {
                listener.onFinish(false);
            }
        }
    }

}
