// Stand-in for the maker's Lottie build (not in the served Lottie 2.7.0): the composition factory
// under the build's short names. q loads an animation file from a URL off the main thread and
// parses it with the served parser; a(listener) hears the composition (a d), c(listener) the failure,
// both on the main thread.
package com.airbnb.lottie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class e {

    private final List<LottieListener> listeners = new ArrayList<LottieListener>();
    private final List<LottieListener<Throwable>> failureListeners = new ArrayList<LottieListener<Throwable>>();
    private d result;
    private Throwable error;

    public static e q(Context context, final String url) {
        final e task = new e();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = download(url);
                    LottieResult<LottieComposition> parsed = LottieCompositionFactory.fromJsonStringSync(json, url);
                    if (parsed.getException() != null) {
                        task.finish(null, parsed.getException());
                    } else {
                        task.finish(d.from(parsed.getValue(), new JSONObject(json).optString("v")), null);
                    }
                } catch (Throwable t) {
                    task.finish(null, t);
                }
            }
        }, "lottie-url").start();
        return task;
    }

    private static String download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IllegalStateException("lottie url answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void finish(final d composition, final Throwable throwable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<LottieListener> success;
                List<LottieListener<Throwable>> failure;
                synchronized (e.this) {
                    result = composition;
                    error = throwable;
                    success = new ArrayList<LottieListener>(listeners);
                    failure = new ArrayList<LottieListener<Throwable>>(failureListeners);
                }
                if (composition != null) {
                    for (LottieListener listener : success) {
                        listener.onResult(composition);
                    }
                } else {
                    for (LottieListener<Throwable> listener : failure) {
                        listener.onResult(throwable);
                    }
                }
            }
        });
    }

    public synchronized e a(LottieListener listener) {
        if (result != null) {
            listener.onResult(result);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized e c(LottieListener<Throwable> listener) {
        if (error != null) {
            listener.onResult(error);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }
}
