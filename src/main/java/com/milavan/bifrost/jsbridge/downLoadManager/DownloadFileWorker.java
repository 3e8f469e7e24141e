/*
 * Downloads a file from a URL on a background thread into a target path, then reports SUCCEED or
 * FAILED to registered listeners on the Android main thread. startDownloadFile moves the state to
 * RUNNING and starts a Worker. The Worker either finds the target already present, or streams the
 * URL into a temp file in the given directory and renames it onto the target. The state string is
 * shared between the calling thread and the main-thread callbacks, and while it is RUNNING further
 * start calls do nothing. When the static $ipChange hook is set, every method other than the
 * constructors hands its arguments to it and skips its own body.
 */
package com.milavan.bifrost.jsbridge.downLoadManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class DownloadFileWorker {
    public static transient volatile IpChange $ipChange;

    /**
     * The state field only ever holds one of these four constants, written by startDownloadFile
     * and by the Worker's main-thread callbacks.
     */
    public final static String STATE_NONE = "NONE";
    public final static String STATE_SUCCEED = "SUCCEED";
    public final static String STATE_FAILED = "FAILED";
    public final static String STATE_RUNNING = "RUNNING";

    private final Context context;

    /**
     * Iterated on the main thread by the Worker's posted callbacks; a listener added twice is
     * notified twice, and removeListener drops a single occurrence.
     */
    private final ArrayList<StatusChangeListener> listeners = new ArrayList<>();

    /**
     * Set to the app's internal files directory; the Worker writes into the directory passed to
     * startDownloadFile instead.
     */
    public File dir;

    /**
     * Volatile, because it is written on the main thread and read on the caller's thread; it
     * starts as NONE and stays RUNNING from a start call until a posted result runs.
     */
    private volatile String state = STATE_NONE;

    private long lastSucceedMillis = 0;

    /**
     * Called on the main thread with STATE_SUCCEED or STATE_FAILED, after the state field already
     * holds that value.
     */
    public interface StatusChangeListener {
        void onStatusChanged(String state);
    }

    public DownloadFileWorker(Context context) {
        this.context = context;
        dir = new File(this.context.getFilesDir().getAbsolutePath());
    }

    /**
     * Synchronized on the same monitor as startDownloadFile, so it never reads the field halfway
     * through a start call.
     */
    public synchronized String state() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("9fa19f08", new Object[]{this}) : state;
    }

    public void addListener(StatusChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("93231cdf", new Object[]{this, listener});
        } else {
            listeners.add(listener);
        }
    }

    public void removeListener(StatusChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e1f44c02", new Object[]{this, listener});
        } else {
            listeners.remove(listener);
        }
    }

    /**
     * dir is where the temp file is created and targetPath is the final file. Calls made while the
     * state is RUNNING are ignored, and that lasts until the Worker's posted result runs, so a
     * caller must wait for a listener callback before starting again.
     */
    public synchronized void startDownloadFile(String dir, String targetPath, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("607e834b", new Object[]{this, dir, targetPath, url});
            return;
        }
        if (state == STATE_RUNNING) {
            return;
        }

        // An empty or null url marks success at once without a thread, and no listener is notified
        // on this path.
        if (TextUtils.isEmpty(url)) {
            state = STATE_SUCCEED;
        } else {
            state = STATE_RUNNING;
            Worker worker = new Worker(url, dir, targetPath);
            worker.start();
        }
    }

    public String url() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("ae8274ea", new Object[]{this}) : "";
    }


    /**
     * One thread per download; it touches the outer state and listeners only inside runnables
     * posted to the main looper.
     */
    public class Worker extends Thread {
        public static transient volatile IpChange $ipChange;
        private String url;
        private String dir;

        private String path;

        public Worker(String url, String dir, String targetPath) {
            this.url = url;
            this.dir = dir;
            this.path = targetPath;
        }

        /**
         * Delegates with an 8192-byte buffer that is used in full on each read.
         */
        public void copyStream(InputStream input, OutputStream output) throws IOException {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("8e5ef569", new Object[]{this, input, output});
            } else {
                copyStream(input, output, new byte[8192], 8192);
            }
        }

        public void copyStream(InputStream input, OutputStream output, byte[] buffer, int bufSize) throws IOException {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("df293d13", new Object[]{this, input, output, buffer, new Integer(bufSize)});
                return;
            }
            try {
                int bytesRead;
                // read can return fewer bytes than requested, so only bytesRead bytes are written,
                // and -1 ends the loop; for example, a 20000-byte body read in full chunks goes
                // out as 8192, 8192 and 3616.
                while ((bytesRead = input.read(buffer, 0, bufSize)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                throw e;
            }
        }

        private String download() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("67488b71", new Object[]{this});
            }
            InputStream input = null;
            OutputStream output = null;
            // The target may be a relative path; the rename below uses its absolute form.
            File finalFile = new File(path);
            // This placeholder is what the finally block deletes if createTempFile throws;
            // otherwise it is replaced by the real temp file.
            File tempFile = new File(dir, "file_tmp");
            boolean succeeded = false;
            try {
                // Gives a unique name starting with "download" and ending in ".tmp" inside dir, so
                // two workers using the same dir never share a temp file; it throws IOException if
                // dir does not exist.
                tempFile = File.createTempFile("download", ".tmp", new File(dir));
                input = new URL(url).openStream();
                output = new BufferedOutputStream(new FileOutputStream(tempFile));
                copyStream(input, output);
                // Closed before the rename so buffered bytes reach the file; the second close in
                // finally then has nothing left to do.
                output.close();
                // The target only appears once the whole body has been written. renameTo reports
                // failure by returning false rather than throwing, so the result is checked here.
                if (!tempFile.renameTo(finalFile.getAbsoluteFile())) {
                    throw new IOException("fail to rename " + tempFile + " to " + finalFile);
                }
                succeeded = true;
            } catch (IOException e) {
                Log.w("loader", "fail to download file from " + url, e);
                // Wrapped so that run's catch (Exception) posts FAILED; the IOException stays as
                // the cause.
                throw new RuntimeException(e);
            } finally {
                // ensure that the temp file is deleted in case of failure
                if (!succeeded && tempFile != null) {
                    try {
                        tempFile.delete();
                    } catch (Exception ignored) {
                    }
                }

                // ensure that the streams are closed
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ignored) {
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return "";
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            try {
                // An existing file at the target counts as success with no network access, so an
                // existing file is never refreshed by this worker.
                if (isFileExist(path)) {
                    // Posting to the main looper puts the state change and the listener calls on
                    // the main thread, in the order they were posted.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            state = STATE_SUCCEED;
                            for (StatusChangeListener listener : listeners) {
                                listener.onStatusChanged(STATE_SUCCEED);
                            }
                        }
                    });
                    return;
                }

                Log.i("loader", "begin download file");
                // Either returns after a successful rename or throws; the returned string is not
                // used.
                download();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        state = STATE_SUCCEED;
                        for (StatusChangeListener listener : listeners) {
                            listener.onStatusChanged(STATE_SUCCEED);
                        }
                    }
                });

            } catch (Exception e) {
                // Catches the RuntimeException from download and any other failure in this block,
                // then posts FAILED.
                Log.w("loader", "failed download", e);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        state = STATE_FAILED;
                        for (StatusChangeListener listener : listeners) {
                            listener.onStatusChanged(STATE_FAILED);
                        }
                    }
                });
            }
        }

        /**
         * Only existence is checked, so a directory or an empty file at the path also passes; a
         * null name makes new File throw, which is caught and gives false.
         */
        private boolean isFileExist(String fileName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("6c5e2ca6", new Object[]{this, fileName})).booleanValue();
            }
            try {
                File file = new File(fileName);
                if (file.exists()) {
                    return true;
                }
            } catch (Exception e) {

            }
            return false;
        }
    }

}
