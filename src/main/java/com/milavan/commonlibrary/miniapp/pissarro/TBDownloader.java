/*
 * Fetches a Pissarro file by URL through the shared Taobao downloader into a sticker folder under
 * the cache directory, and relays the outcome to the Pissarro listener. download builds its
 * request from getCacheFile, so a finished download lands at the path getCacheFile returned for
 * those options.
 */
package com.milavan.commonlibrary.miniapp.pissarro;

import android.content.Context;

import com.taobao.android.pissarro.adaptive.download.DownloadListener;
import com.taobao.android.pissarro.adaptive.download.Downloader;
import com.taobao.android.pissarro.adaptive.download.Options;
import com.taobao.android.pissarro.util.MD5Utils;
import com.taobao.android.pissarro.util.StorageUtils;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import java.io.File;

public class TBDownloader implements Downloader {
    public static final String STICKER_DIR_NAME = "PISSARRO_STICKER";

    @Override
    public void download(Options options, final DownloadListener downloadListener) {
        DownloadRequest downloadRequest = new DownloadRequest();
        File cacheDir = getCacheDirectory(options.getContext());
        downloadRequest.downloadParam.fileStorePath = cacheDir.getAbsolutePath();
        downloadRequest.downloadParam.bizId = "pissarro";
        Item item = new Item();
        item.url = options.getUrl();
        // The item name is the last path segment of this file, and the request's store path is its
        // directory, so the two together rebuild the cache path.
        final File cacheFile = getCacheFile(options);
        item.name = cacheFile.getName();
        downloadRequest.downloadList.add(item);
        // Only the error and per-file finish callbacks are forwarded; the progress, overall
        // finish, network-limit and state-change callbacks are left empty.
        com.taobao.downloader.Downloader.getInstance().download(downloadRequest, new com.taobao.downloader.request.DownloadListener() {
            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadError(String url, int code, String errorMsg) {
                // The numeric error code is dropped, since the Pissarro listener takes only the
                // URL and the message.
                downloadListener.onDownloadError(url, errorMsg);

            }

            @Override
            public void onDownloadFinish(String url, String filePath) {
                downloadListener.onDownloadFinish(url, filePath);

            }

            @Override
            public void onFinish(boolean isSuccess) {

            }

            @Override
            public void onNetworkLimit(int i, Param param, NetworkLimitCallback networkLimitCallback) {

            }

            @Override
            public void onDownloadStateChange(String url, boolean isStart) {

            }
        });

    }

    /**
     * Creates the PISSARRO_STICKER folder under StorageUtils' cache directory when it is absent,
     * then returns it; download and getCacheFile both resolve their directory through here.
     */
    public static File getCacheDirectory(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context);
        File stickerDir = new File(cacheDir, STICKER_DIR_NAME);
        if (!stickerDir.exists()) {
            stickerDir.mkdirs();
        }
        return stickerDir;
    }

    @Override
    public File getCacheFile(Options options) {
        File cacheDir = getCacheDirectory(options.getContext());
        return new File(cacheDir, MD5Utils.encrypt(options.getUrl()));
    }
}
