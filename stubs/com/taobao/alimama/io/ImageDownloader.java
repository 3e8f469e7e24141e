// Stand-in for the Alimama ad SDK's image downloader: reads the image at the URL (http, https or
// file) on a background thread, tries again up to retryLimit more times, and tells the listener on
// that thread. An animated image (asGif) is decoded as its first frame and handed over as a still
// bitmap, as no animation decoder runs here.
package com.taobao.alimama.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.taobao.phenix.animate.AnimatedImageDrawable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloader {

    public interface DownloadListener {
        void onFailed(String originUrl, String url, String storeMsg, String errMsg);

        void onSucceeded(String originUrl, String url, Bitmap result);

        void onGifSucceeded(String originUrl, String url, AnimatedImageDrawable result);
    }

    private final String bizId;
    private final String cacheDir;
    private final long maxCacheSize;
    private final int retryLimit;

    public ImageDownloader(String bizId, String cacheDir, long maxCacheSize, int retryLimit) {
        this.bizId = bizId;
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
        this.retryLimit = Math.max(0, retryLimit);
    }

    public void download(final boolean asGif, final String url, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = "empty url";
                if (!TextUtils.isEmpty(url)) {
                    for (int attempt = 0; attempt <= retryLimit; attempt++) {
                        try {
                            Bitmap bitmap = read(url);
                            if (bitmap != null) {
                                if (listener != null) {
                                    listener.onSucceeded(url, url, bitmap);
                                }
                                return;
                            }
                            error = "not an image";
                        } catch (Throwable e) {
                            error = String.valueOf(e.getMessage());
                        }
                    }
                }
                if (listener != null) {
                    listener.onFailed(url, url, "download_fail", error);
                }
            }
        }, "ImageDownloader-" + bizId).start();
    }

    private static Bitmap read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            byte[] bytes = out.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } finally {
            in.close();
        }
    }
}
