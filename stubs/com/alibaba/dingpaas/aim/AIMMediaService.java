// Stand-in for the maker's IM engine (dingpaas): media files of messages. There is no network here, so a download copies a file of
// this machine (a path or a file: URL) to the asked path; any other URL fails.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class AIMMediaService {
    /** The engine's code for a download that could not be made. */
    public static final int ERROR_DOWNLOAD = 500;

    private final AtomicInteger taskIds = new AtomicInteger();

    public void downloadFile(final AIMDownloadFileParam param, final AIMDownloadFileListener listener) {
        final String taskId = "download-" + taskIds.incrementAndGet();
        listener.onCreate(taskId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy(param, listener);
            }
        }, taskId).start();
    }

    private static void copy(AIMDownloadFileParam param, AIMDownloadFileListener listener) {
        String url = param.downloadUrl;
        if (url == null || (url.contains("://") && !url.startsWith("file://"))) {
            listener.onFailure(new DPSError(ERROR_DOWNLOAD, "no network: " + url));
            return;
        }
        File source = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
        if (!source.isFile()) {
            listener.onFailure(new DPSError(ERROR_DOWNLOAD, "not found: " + url));
            return;
        }
        listener.onStart();
        long total = source.length();
        long done = 0;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(param.path);
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                listener.onProgress(done, total);
            }
        } catch (Exception e) {
            listener.onFailure(new DPSError(ERROR_DOWNLOAD, String.valueOf(e.getMessage())));
            return;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
        listener.onSuccess(param.path);
    }
}
