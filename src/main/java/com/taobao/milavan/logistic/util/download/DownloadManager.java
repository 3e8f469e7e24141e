/*
 * Fetches one URL to a file on a background thread and reports the outcome to registered listeners
 * on the main thread. startDownloadFile moves the shared state to RUNNING and starts a
 * DownloadThread. If the target file already exists, the thread skips the network. Otherwise it
 * streams the URL into a temporary file in the target directory and renames it into place. The
 * result, SUCCEED or FAILED, is set and broadcast from a Runnable posted to the main looper.
 */
package com.taobao.milavan.logistic.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class DownloadManager {
    public static final String STATE_NONE = "NONE";
    public static final String STATE_RUNNING = "RUNNING";
    public static final String STATE_SUCCEED = "SUCCEED";
    public static final String STATE_FAILED = "FAILED";

    private final ArrayList<StatusChangeListener> listeners
            = new ArrayList<StatusChangeListener>();
    /**
     * Volatile because the main-looper Runnables write it while callers may read it through
     * state() from any thread.
     */
    private volatile String state = STATE_NONE;
    private long lastSucceedMillis = 0;

    private final Context context;
    public File dir;

    public DownloadManager(Context context) {
        this.context = context;
        dir = new File(context.getFilesDir().getAbsolutePath());
    }

    public synchronized String state() {
        return state;
    }

    public void addListener(StatusChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StatusChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls made while RUNNING return without effect, so one manager runs at most one transfer at
     * a time; after SUCCEED or FAILED, a new call starts again. An empty URL marks success
     * directly, and on that path no thread runs and no listener is notified.
     */
    public synchronized void startDownloadFile(String dir, String filePath, String url) {
        if (state == STATE_RUNNING) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            state = STATE_SUCCEED;
        } else {
            state = STATE_RUNNING;
            DownloadThread thread = new DownloadThread(url, dir, filePath);
            thread.start();
        }
    }

    public String url() {
        return "";
    }

    public class DownloadThread extends Thread {

        private String url;
        private String dir;
        private String path;

        public DownloadThread(String url, String dir, String path) {
            this.url = url;
            this.dir = dir;
            this.path = path;
        }

        public void copyStream(InputStream in, OutputStream out) throws IOException {
            // Copies with an 8 KB buffer. For example, a 20,000-byte body is written as chunks of
            // 8192, 8192 and 3616 bytes.
            copyStream(in, out, new byte[8192], 8192);
        }

        /**
         * bufSize must not exceed buffer.length. The loop ends only when read returns -1, and any
         * IOException is logged and rethrown to the caller.
         */
        public void copyStream(InputStream in, OutputStream out, byte[] buffer, final int bufSize) throws IOException {
            try {
                int count;
                while ((count = in.read(buffer, 0, bufSize)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

        /**
         * The body goes to a uniquely named temp file that is renamed last. A file therefore
         * appears at path only after the whole body was copied, which the existence check in run
         * relies on.
         */
        private String download() {
            File outputFile = new File(path);
            File outFile = new File(dir, "file_tmp");
            InputStream in = null;
            OutputStream out = null;
            // the temporary file is only removed when the download did not complete
            boolean succeeded = false;
            try {
                outFile = File.createTempFile("download", ".tmp",
                        new File(dir));
                in = new URL(url)
                        .openStream();
                out = new BufferedOutputStream(new FileOutputStream(outFile));
                copyStream(in, out);
                // Closed before the rename so the buffered bytes are flushed into the temp file
                // first. The second close in finally is then harmless.
                out.close();
                if (!outFile.renameTo(outputFile.getAbsoluteFile())) {
                    throw new IOException("fail to rename " + outFile + " to " + outputFile);
                }
                succeeded = true;
            } catch (IOException e) {
                Log.w("loader", "fail to download file from " + url, e);
                // Wrapped as an unchecked exception so the catch block in run reports FAILED.
                throw new RuntimeException(e);
            } finally {
                try {
                    if (!succeeded && outFile != null) {
                        outFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        public void run() {
            try {
                // An existing file at path counts as done: no request is made and SUCCEED is
                // reported.
                if (!isFileExist(path)) {
                    Log.i("loader", "begin download file");
                    download();
                }
                // Posted to the main looper so the state change and every listener callback happen
                // on the main thread rather than on this worker.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        state = STATE_SUCCEED;
                        for (StatusChangeListener listener : listeners) {
                            listener.onStatusChanged(DownloadManager.STATE_SUCCEED);
                        }
                    }
                });
            } catch (Exception e) {
                Log.w("loader", "failed download", e);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        state = DownloadManager.STATE_FAILED;
                        for (StatusChangeListener listener : listeners) {
                            listener.onStatusChanged(DownloadManager.STATE_FAILED);
                        }
                    }
                });
            }
        }

        private boolean isFileExist(String path) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public interface StatusChangeListener {
        void onStatusChanged(String state);
    }
}
