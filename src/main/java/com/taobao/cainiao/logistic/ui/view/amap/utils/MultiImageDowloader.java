/*
 * Downloads a fixed set of image URLs through the shared image loader and reports once each one
 * has either succeeded or failed. The constructor registers every URL as waiting, and
 * startDownLoadImage issues one load per URL. Each success or failure callback updates the status
 * and bitmap maps, then invokes the finish callback if no URL is still waiting. The finish
 * callback is read only when results arrive, so it should be set before starting.
 */
package com.taobao.cainiao.logistic.ui.view.amap.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiImageDowloader {

    private static final String DOWNLOAD_WAIT = "download_wait";
    private static final String DOWNLOAD_ERROR = "download_error";
    private static final String DOWNLOAD_SUCCESS = "download_success";

    private boolean downloadTaskFinish;
    /**
     * Keyed by URL, so duplicate URLs in the list collapse into one entry and one request.
     */
    private Map<String, String> downloadStatusMap = new HashMap<String, String>();
    private Map<String, Bitmap> downloadResultMap =  new HashMap<String, Bitmap>();
    private DownloadFinishCallback downloadFinishCallback;
    private List<String> imageUrls;
    public MultiImageDowloader(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        for(String imageUrl : imageUrls) {
            downloadStatusMap.put(imageUrl, DOWNLOAD_WAIT);
        }
    }

    public void setDownloadFinishCallback(DownloadFinishCallback downloadFinishCallback) {
        this.downloadFinishCallback = downloadFinishCallback;
    }

    /**
     * Returns null for an empty URL, for a URL still waiting or failed, and for a URL never
     * registered.
     */
    public Bitmap getDownloadResultByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String status = downloadStatusMap.get(url);
        if (DOWNLOAD_WAIT.equals(status)
                || DOWNLOAD_ERROR.equals(status)) {
            return null;
        } else {
            return downloadResultMap.get(url);
        }
    }

    public void startDownLoadImage() {
        for (Map.Entry<String, String> entry : downloadStatusMap.entrySet()) {
            final String url = entry.getKey();
            ImageLoaderSupport.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String url, Bitmap bitmap) {
                    // Records the result under the URL the loader passes back, while the failure
                    // path below uses the requested URL.
                    onUploadSuccess(url, bitmap);
                }

                @Override
                public void onFailed(Throwable e) {
                     onUploadFailed(url);
                }
            });
        }
    }

    private void onUploadSuccess(String url, Bitmap bitmap) {
        downloadStatusMap.put(url, DOWNLOAD_SUCCESS);
        downloadResultMap.put(url, bitmap);
        // The notification fires on whichever completion is the last to leave the waiting state.
        if (isDownloadTaskFinish() && downloadFinishCallback != null) {
            downloadFinishCallback.doDownLoadFinish();
        }
    }

    private void onUploadFailed(String url) {
        downloadStatusMap.put(url, DOWNLOAD_ERROR);
        downloadResultMap.put(url, null);
        if (isDownloadTaskFinish() && downloadFinishCallback != null) {
            downloadFinishCallback.doDownLoadFinish();
        }
    }

    /**
     * Returns true once no URL is waiting, including for an empty list; with an empty list no load
     * runs, so the finish callback is never triggered.
     */
    public boolean isDownloadTaskFinish() {
        for (Map.Entry<String, String> entry : downloadStatusMap.entrySet()) {
            String status = entry.getValue();
            if (DOWNLOAD_WAIT.equals(status)) {
                return false;
            }
        }
        return true;
    }

    public interface DownloadFinishCallback {
        void doDownLoadFinish();
    }
}
