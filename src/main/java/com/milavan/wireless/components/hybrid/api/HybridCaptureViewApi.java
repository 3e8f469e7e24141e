package com.milavan.wireless.components.hybrid.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.milavan.wireless.components.hybrid.model.CaptureViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves a page's captured view as a PNG in the app's cache ("capture" folder) off the main thread,
 * and gives the page its file url; once the page is gone no answer is given.
 */
public class HybridCaptureViewApi {

    public interface CaptureCallback {
        void onSuccess(String imageUrl);

        void onFail(String msg);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public void draw(Context context, Activity activity, CaptureViewModel model, final Bitmap bitmap, final CaptureCallback callback) {
        final File dir = new File(context.getCacheDir(), "capture");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = null;
                String error = null;
                File file = new File(dir, "capture_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = null;
                try {
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    out = new FileOutputStream(file);
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("cannot encode the capture");
                    }
                    url = Uri.fromFile(file).toString();
                } catch (IOException e) {
                    error = e.getMessage();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                final String imageUrl = url;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed || callback == null) {
                            return;
                        }
                        if (imageUrl != null) {
                            callback.onSuccess(imageUrl);
                        } else {
                            callback.onFail(message);
                        }
                    }
                });
            }
        });
    }

    public void onPageDestroy() {
        destroyed = true;
        executor.shutdown();
    }
}
