// Stand-in for the maker's downloader SDK: runs each Request on its threads as a real HTTP GET
// through the configured INetConnection (java.net by default), writing the file into the request's
// folder, with retries, the md5 and the caller's file check; reports to the request's listeners.
package com.taobao.downloader.api;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.INetConnection;
import com.taobao.downloader.inner.IRetryPolicy;
import com.taobao.downloader.util.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_MD5 = -2;
    public static final int ERROR_FILE_CHECK = -3;
    public static final int ERROR_FILE = -4;
    /** read by callers to load the class early */
    public static final Object obj = new Object();

    private final Context context;
    private final c config;
    private ExecutorService executor;

    public RequestQueue(Context context, c config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config == null ? new c() : config;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(config.threadPoolSize);
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** enqueues a download */
    public synchronized void b(final Request request) {
        start();
        request.queue = this;
        request.canceled = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
    }

    /** cancels a download */
    /** Queues a request, under the readable name; its readable listener is the one called. */
    public void add(Request request) {
        if (request.listener != null) {
            request.jlF = request.listener;
        }
        b(request);
    }

    public void d(Request request) {
        request.canceled = true;
    }

    private String folder(Request r) {
        if (!TextUtils.isEmpty(r.cachePath)) return r.cachePath;
        if (!TextUtils.isEmpty(config.cachePath)) return config.cachePath;
        return new File(context.getCacheDir(), "download-sdk").getAbsolutePath();
    }

    private String fileName(Request r) {
        if (!TextUtils.isEmpty(r.name)) return r.name;
        if (config.fileNameGenerator != null) return config.fileNameGenerator.generate(r.url);
        try {
            String name = new File(new URL(r.url).getPath()).getName();
            if (!TextUtils.isEmpty(name)) return name;
        } catch (Exception ignored) {
        }
        return String.valueOf(r.url.hashCode());
    }

    private void download(Request r) {
        long start = System.currentTimeMillis();
        File dir = new File(folder(r));
        dir.mkdirs();
        File file = new File(dir, fileName(r));
        if (r.useCache && !TextUtils.isEmpty(r.md5) && file.exists() && e.en(r.md5, file.getAbsolutePath())) {
            completed(r, true, 0, file);
            return;
        }
        if (r.jlF != null) r.jlF.onStart();
        if (r.gUL != null) r.gUL.onStart();
        IRetryPolicy policy = r.jlu != null ? r.jlu : config.retryPolicy;
        int tries = 1 + (policy == null ? 0 : Math.max(0, policy.getRetryCount()));
        int connectTimeout = policy == null ? 10000 : policy.getConnectTimeout();
        int readTimeout = policy == null ? 10000 : policy.getReadTimeout();
        int code = ERROR_NETWORK;
        String msg = "not started";
        for (int i = 0; i < tries; i++) {
            if (stopped(r)) return;
            INetConnection conn = null;
            File tmp = new File(dir, file.getName() + ".tmp");
            try {
                conn = config.netConnection.newInstance();
                conn.openConnection("GET", r.url, connectTimeout, readTimeout, true);
                if (r.headers != null) {
                    for (Map.Entry<String, String> header : r.headers.entrySet()) {
                        conn.addRequestProperty(header.getKey(), header.getValue());
                    }
                }
                conn.connect();
                int status = conn.getResponseCode();
                if (status < 200 || status >= 300) {
                    code = status;
                    msg = "http status " + status;
                    continue;
                }
                long total = r.size;
                String length = conn.getHeaderField("Content-Length");
                if (!TextUtils.isEmpty(length)) total = Long.parseLong(length.trim());
                long done = 0;
                try (OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = conn.read(buffer)) != -1) {
                        if (r.canceled || r.stopped) break;
                        out.write(buffer, 0, n);
                        done += n;
                        r.getProgress().downloadedSize = done;
                        if (r.jlF != null) r.jlF.onProgress(done, total);
                        if (r.gUL != null) r.gUL.onProgress(done, total);
                    }
                }
                if (stopped(r)) {
                    tmp.delete();
                    return;
                }
                file.delete();
                if (!tmp.renameTo(file)) {
                    code = ERROR_FILE;
                    msg = "cannot write " + file;
                    continue;
                }
                if (!TextUtils.isEmpty(r.md5) && !e.en(r.md5, file.getAbsolutePath())) {
                    file.delete();
                    code = ERROR_MD5;
                    msg = "md5 mismatch";
                    continue;
                }
                if (r.fileChecker != null && r.fileChecker.checkHeader(conn.getHeaderFields(), file) == ICustomFileChecker.CheckResult.FAIL) {
                    file.delete();
                    code = ERROR_FILE_CHECK;
                    msg = "file check failed";
                    continue;
                }
                completed(r, false, System.currentTimeMillis() - start, file);
                return;
            } catch (Exception ex) {
                tmp.delete();
                code = ERROR_NETWORK;
                msg = String.valueOf(ex);
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
        if (r.jlF != null) r.jlF.onError(code, msg);
        if (r.gUL != null) r.gUL.onError(code, msg);
    }

    private boolean stopped(Request r) {
        if (r.canceled) {
            if (r.jlF != null) r.jlF.onCanceled();
            if (r.gUL != null) r.gUL.onCanceled();
            return true;
        }
        if (r.stopped) {
            if (r.jlF != null) r.jlF.onPaused(false);
            if (r.gUL != null) r.gUL.onPaused(false);
            return true;
        }
        return false;
    }

    private void completed(Request r, boolean fromCache, long elapsed, File file) {
        if (r.jlF != null) r.jlF.onCompleted(fromCache, elapsed, file.getAbsolutePath());
        if (r.gUL != null) r.gUL.onCompleted(fromCache, elapsed);
    }
}
