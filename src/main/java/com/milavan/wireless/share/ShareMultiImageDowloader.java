/*
 * Downloads a list of image URLs through the shared image loader and records, per URL, either a
 * local cache path or a waiting or error marker. Callers read paths with getLocalPathByUrl and
 * learn of completion through DownloadFinishCallback, which must be set before startDownLoadImage
 * to be notified. Each loader callback updates the map and then rescans it for waiting entries.
 */
package com.milavan.wireless.share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMultiImageDowloader {
    /**
     * Marker strings stored as map values in place of a path; getLocalPathByUrl turns both into an
     * empty string.
     */
    private static final String DOWNLOAD_WAIT = "download_wait";
    private static final String DOWNLOAD_ERROR = "download_error";
    private List<String> imageUrls;

    private boolean downloadTaskFinish;

    ImageLoaderHelper helper = ImageLoaderHelper.getInstance();

    /**
     * Keyed by URL, so duplicate URLs in the list collapse into one entry and are downloaded once.
     */
    private Map<String, String> localPathsMap = new HashMap<String, String>();

    private DownloadFinishCallback downloadFinishCallback;

    public ShareMultiImageDowloader(List<String> imageUrls) {
        super();
        this.imageUrls = imageUrls;
        for (String url : imageUrls) {
            localPathsMap.put(url, DOWNLOAD_WAIT);
        }
    }

    public void setDownloadFinishCallback(
            DownloadFinishCallback downloadFinishCallback) {
        this.downloadFinishCallback = downloadFinishCallback;
    }

    public String getLocalPathByUrl(String url) {
        String localPath = "";
        if (!TextUtils.isEmpty(url)) {
            // A URL that was never in the list is absent from the map, so get returns null and
            // this method returns null rather than an empty string.
            localPath = localPathsMap.get(url);
            if (DOWNLOAD_WAIT.equals(localPath)
                    || DOWNLOAD_ERROR.equals(localPath)) {
                localPath = "";
            }
        }
        return localPath;
    }

    public void startDownLoadImage() {
        // An empty list makes this loop do nothing, so the finish callback is never invoked even
        // though isDownloadTaskFinish reports true.
        for (Map.Entry<String, String> entry : localPathsMap.entrySet()) {
            helper.loadImage(entry.getKey(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                        FailReason failReason) {
                    onUploadFailed(imageUri);

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                        Bitmap loadedImage) {
                    String localCacheImagePah = helper.getCachePath(imageUri);
                    onUploadSuccess(imageUri, localCacheImagePah);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    onUploadFailed(imageUri);
                }
            });
        }
    }

    /**
     * The callback fires on every result that arrives while no entry is still waiting, not just
     * once; with three URLs it first fires on the third result.
     */
    final void onUploadSuccess(String url, String localPath) {
        localPathsMap.put(url, localPath);
        if (isDownloadTaskFinish()) {
            if (null != downloadFinishCallback) {
                downloadFinishCallback.doDownLoadFinish();
            }
        }
    }

    /**
     * A failure counts as finished, so one broken URL does not stop the callback from firing.
     */
    final void onUploadFailed(String url) {
        localPathsMap.put(url, DOWNLOAD_ERROR);
        if (isDownloadTaskFinish()) {
            if (null != downloadFinishCallback) {
                downloadFinishCallback.doDownLoadFinish();
            }
        }
    }

    /**
     * Returns false on the first waiting entry; for example, values path, error, wait give false,
     * while path, error, error give true.
     */
    public boolean isDownloadTaskFinish() {
        boolean finish = true;
        for (Map.Entry<String, String> entry : localPathsMap.entrySet()) {
            if (DOWNLOAD_WAIT.equals(entry.getValue())) {
                finish = false;
                break;
            }
        }
        return finish;
    }

    public interface DownloadFinishCallback {
        void doDownLoadFinish();
    }

}
