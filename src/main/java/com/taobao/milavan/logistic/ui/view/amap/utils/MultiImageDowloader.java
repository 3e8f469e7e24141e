/*
 * Fetches a set of image URLs through the image load service and reports once every URL has either
 * succeeded or failed. Per-URL state lives in two maps keyed by URL: statusMap moves each URL from
 * waiting to success or error, and bitmapMap holds the result. The caller sets the finish
 * callback, then calls startDownload, then reads results with getBitmap inside that callback.
 */
package com.taobao.milavan.logistic.ui.view.amap.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.milavan.service.ImageLoadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoadServiceProxy;

public class MultiImageDowloader {
    private static final String WAIT_STATUS = "download_wait";
    private static final String ERROR_STATUS = "download_error";
    private static final String SUCCESS_STATUS = "download_success";

    /**
     * Keyed by URL, so duplicate URLs in the constructor list collapse into one entry and one
     * request.
     */
    private Map<String, String> statusMap = new HashMap<String, String>();
    private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();
    private List<String> urls;

    private boolean finished;

    private DownloadFinishCallback finishCallback;

    public static transient volatile IpChange $ipChange;

    public MultiImageDowloader(List<String> urls) {
        this.urls = urls;
        for (String url : urls) {
            statusMap.put(url, WAIT_STATUS);
        }
    }

    public void setFinishCallback(DownloadFinishCallback finishCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a4c80b0", new Object[]{this, finishCallback});
        } else {
            this.finishCallback = finishCallback;
        }
    }

    /**
     * Returns null for an empty URL, for a URL still waiting or failed, and for one never passed
     * to the constructor. A success with a null bitmap also returns null.
     */
    public Bitmap getBitmap(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("84a7b64", new Object[]{this, url});
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            String status = statusMap.get(url);
            if (WAIT_STATUS.equals(status) || "download_error".equals(status)) {
                return null;
            }
            return bitmapMap.get(url);
        }
    }

    /**
     * Issues one request per distinct URL. Results arrive through markLoaded and markFailed, which
     * update the maps and may trigger the finish callback.
     */
    public void startDownload() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0eadb8b", new Object[]{this});
            return;
        }
        for (Map.Entry entry : statusMap.entrySet()) {
            final String url = (String) entry.getKey();
            ImageLoadServiceProxy.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onCompleted(String url, Bitmap bitmap) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("26ec7411", new Object[]{this, url, bitmap});
                    } else {
                        // Status is recorded under the URL the service passes back, not the
                        // captured one. That URL must equal the requested string for the entry to
                        // leave the waiting state.
                        MultiImageDowloader.markLoaded(MultiImageDowloader.this, url, bitmap);
                    }
                }

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onFailed(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                    } else {
                        // Failure uses the captured URL, since onFailed carries none.
                        MultiImageDowloader.markFailed(MultiImageDowloader.this, url);
                    }
                }
            });
        }
    }

    private void onImageLoaded(String url, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3920cdfa", new Object[]{this, url, bitmap});
            return;
        }
        // Any completion counts as success here, even when the bitmap is null.
        statusMap.put(url, SUCCESS_STATUS);
        bitmapMap.put(url, bitmap);
        // The callback fires each time a result arrives while no URL is still waiting, so it runs
        // on whichever result settles last. A callback set after that point is not invoked.
        if (isAllFinished() && this.finishCallback != null) {
            this.finishCallback.doDownLoadFinish();
        }
    }

    private void onImageFailed(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bcbcace1", new Object[]{this, url});
            return;
        }
        statusMap.put(url, "download_error");
        bitmapMap.put(url, null);
        if (isAllFinished() && this.finishCallback != null) {
            this.finishCallback.doDownLoadFinish();
        }
    }

    /**
     * True when no entry is waiting. That includes an empty URL list, where no request is ever
     * made and the callback never fires.
     */
    public boolean isAllFinished() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c0f8f310", new Object[]{this})).booleanValue();
        }
        for (Map.Entry entry : statusMap.entrySet()) {
            if (WAIT_STATUS.equals((String) entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Implemented by the caller to collect results once isAllFinished holds.
     */
    public interface DownloadFinishCallback {
        void doDownLoadFinish();
    }

    // Called from the image load callback when an image has failed to load.
    public static void markFailed(MultiImageDowloader downloader, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5b904c6", new Object[]{downloader, url});
        } else {
            downloader.onImageFailed(url);
        }
    }

    // Called from the image load callback when an image has been loaded.
    public static void markLoaded(MultiImageDowloader downloader, String url, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("211be028", new Object[]{downloader, url, bitmap});
        } else {
            downloader.onImageLoaded(url, bitmap);
        }
    }
}
