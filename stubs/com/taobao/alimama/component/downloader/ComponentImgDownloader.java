// Stand-in for the Alimama ad SDK's image fetcher of ad components: reads the image at the URL
// (http, https or file), decodes it to a bitmap no larger than needed for the size asked for, and
// hands it to the listener on the main thread with status 1, or a null bitmap with status 0 when
// it cannot be read. Animated images are decoded as their first frame.
package com.taobao.alimama.component.downloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.alimama.component.render.AbsComponentRender;
import com.taobao.phenix.animate.AnimatedImageDrawable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ComponentImgDownloader {

    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;

    public interface OnFetchListener {
        void fetchComplete(Bitmap bitmap, int status);

        void fetchGifComplete(AnimatedImageDrawable drawable, int status);
    }

    public static class ImageRequest2 {
        private final String namespace;
        private final String url;
        private int width;
        private int height;
        private String pid;
        private OnFetchListener listener;

        public ImageRequest2(String namespace, String url) {
            this.namespace = namespace;
            this.url = url;
        }

        /** The size the image is shown at, in pixels (0 for any), for the ad of the pid. */
        public ImageRequest2 configure(int width, int height, AbsComponentRender.RenderConfig renderConfig, String pid) {
            this.width = width;
            this.height = height;
            this.pid = pid;
            return this;
        }

        /** The same as configure, in the order the video cover request gives. */
        public ImageRequest2 setImageParams(int width, int height, AbsComponentRender.RenderConfig imageConfig, String pid) {
            return configure(width, height, imageConfig, pid);
        }

        public ImageRequest2 setFetchListener(OnFetchListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageRequest2 prepare() {
            return this;
        }

        public ImageRequest2 build() {
            return this;
        }

        /** Reads the image on a worker thread, or on this one when sync. */
        public void fetch(boolean sync) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = load();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.fetchComplete(bitmap, bitmap != null ? STATUS_SUCCESS : STATUS_FAIL);
                            }
                        }
                    });
                }
            };
            if (sync) {
                task.run();
            } else {
                new Thread(task, "ComponentImgDownloader").start();
            }
        }

        private Bitmap load() {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            InputStream in = null;
            try {
                in = new URL(url).openStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                byte[] bytes = out.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int sample = 1;
                while (width > 0 && height > 0
                        && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Throwable e) {
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
