/*
 * Downloads one URL into a file on a background thread and reports the outcome to registered
 * listeners on the main thread. For a non-empty url, startDownloadFile sets the state to RUNNING
 * and starts a DownloadThread. That thread streams the response into a temporary file in dir and
 * renames it onto path. It then posts a task to the main looper that sets the state to SUCCEED or
 * FAILED and calls every listener with that value. The state field and the listener list are
 * shared between the calling thread, the worker and the main thread.
 */
package com.milavan.wireless.components.download.threeaddress;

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

public class ThreeAddressDownloadManager {
    public static transient volatile IpChange $ipChange;

    /**
     * Callers compare these state strings with equals; listeners only ever receive SUCCEED or
     * FAILED.
     */
    public static final String STATE_NONE = "NONE";
    public static final String STATE_RUNNING = "RUNNING";
    public static final String STATE_SUCCEED = "SUCCEED";
    public static final String STATE_FAILED = "FAILED";

    interface StatusChangeListener {
        void onStatusChanged(String state);
    }

    /**
     * Volatile, so reads from any thread see the value last written by the main-thread completion
     * task, which writes it without taking the lock.
     */
    private volatile String state = STATE_NONE;
    /**
     * Listeners are added on the caller's thread and iterated on the main thread; nothing removes
     * them, so each one is notified on every later completion of this manager.
     */
    private final ArrayList<StatusChangeListener> listeners = new ArrayList<StatusChangeListener>();

    /**
     * Each method here first forwards to $ipChange when it holds an IpChange, returning or
     * discarding that result and skipping its own body.
     */
    public synchronized String state() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("9fa19f08", new Object[]{this});
        }
        return state;
    }

    public void addListener(StatusChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ff5e69", new Object[]{this, listener});
            return;
        }
        listeners.add(listener);
    }

    /**
     * Worker for one download; it captures its own url, dir and path, so later calls with other
     * arguments do not affect it.
     */
    public class DownloadThread extends Thread {
        public transient volatile IpChange $ipChange;

        private String url;
        private String dir;
        private String path;


        public DownloadThread(String url, String dir, String path) {
            this.url = url;
            this.dir = dir;
            this.path = path;
        }

        /**
         * Copies the contents of the InputStream into the OutputStream,
         * using a temporary byte array buffer before writing to the
         * OutputStream.  The streams are not closed.
         *
         * @param in  stream to read
         * @param out stream to write
         */
        public void copyStream(InputStream in, OutputStream out)
                throws IOException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8e5ef569", new Object[]{this, in, out});
                return;
            }
            // Delegates with a fresh 8192-byte buffer, so each call allocates its own buffer.
            copyStream(in, out, new byte[8192], 8192);
        }

        /**
         * Copies the contents of the InputStream into the OutputStream,
         * using a temporary byte array buffer before writing to the
         * OutputStream.  The streams are not closed.
         *
         * @param in          stream to read
         * @param out         stream to write
         * @param buf         byte array to use for the buffer
         * @param buffer_size size of the byte array
         */
        public void copyStream(InputStream in, OutputStream out, byte[] buf, int buffer_size)
                throws IOException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("df293d13", new Object[]{this, in, out, buf, new Integer(buffer_size)});
                return;
            }
            try {
                // Reads up to buffer_size bytes per pass and writes exactly the count read,
                // stopping only when read returns -1; buffer_size must not exceed buf.length or
                // read throws.
                for (int len = in.read(buf, 0, buffer_size);
                     len != -1;
                     len = in.read(buf, 0, buffer_size)) {
                    out.write(buf, 0, len);
                }
            } catch (IOException ex) {
                throw ex;
            }
        }

        private String download() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("67488b71", new Object[]{this});
            }
            InputStream is = null;
            OutputStream os = null;
            // Stays false until after the rename succeeds; the finally block uses it to decide
            // whether to delete the temp file.
            boolean succeeded = false;

            //full path of the target file
            File file = new File(path);

            //tmp file while downloading
            File filetmp = new File(dir, "file_tmp");
            try {
                // Replaces the fixed file_tmp name with a uniquely named download*.tmp file inside
                // dir, so two downloads into the same dir never share a temp file; this throws
                // IOException if the file cannot be created there.
                filetmp = File.createTempFile("download", ".tmp", new File(dir));
                is = new URL(url).openStream();
                os = new BufferedOutputStream(new FileOutputStream(filetmp));
                copyStream(is, os);
                // Closing first flushes the buffered bytes to disk before the rename moves the
                // file.
                os.close();
                // path is used as given, not joined with dir; a false return from renameTo becomes
                // an IOException so the failure path deletes the temp file.
                if (!filetmp.renameTo(file.getAbsoluteFile())) {
                    throw new IOException("fail to rename " + filetmp + " to " + file);
                }
                succeeded = true;
                // run ignores this empty string; returning without an exception is what signals
                // success.
                return "";
            } catch (IOException e) {
                Log.w("loader", "fail to download file from " + url, e);
                // Wrapping in an unchecked RuntimeException lets run catch it and post FAILED.
                throw new RuntimeException(e);
            } finally {
                // the tmp file is only removed when the download failed
                if (!succeeded && filetmp != null) {
                    try {
                        // Deletion errors are ignored; on success the temp file was already
                        // renamed away, so there is nothing to delete.
                        filetmp.delete();
                    } catch (Exception e) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (os != null) {
                    try {
                        // On success os is already closed, so this second close only matters after
                        // an early failure; its exceptions are swallowed so they cannot replace
                        // the one thrown from the try block.
                        os.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            try {
                // Network and file I/O happen here on the worker thread, never on the main thread.
                download();
                // Posting to the main looper puts state updates and listener calls on the main
                // thread; state becomes SUCCEED before any listener runs, so state() read inside a
                // callback already returns it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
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
                // Any exception, including the RuntimeException wrapping an IOException, ends in
                // FAILED the same way.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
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
    }

    /**
     * Synchronized so two concurrent calls cannot both see a non-RUNNING state and start two
     * threads.
     */
    synchronized public void startDownloadFile(final String dir, final String path, final String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("607e834b", new Object[]{this, dir, path, url});
            return;
        }

        // Calls made while a download runs are dropped, not queued; after SUCCEED or FAILED the
        // same manager can start again.
        if (this.state.equals(STATE_RUNNING)) {
            return;
        }
        // A null or empty url counts as success at once: no thread starts and no listener is
        // notified, only the state changes.
        if (TextUtils.isEmpty(url)) {
            this.state = STATE_SUCCEED;
        } else {
            // RUNNING is set inside the lock before the thread starts, so the guard above already
            // sees it.
            this.state = STATE_RUNNING;
            new DownloadThread(url, dir, path).start();
        }
    }

    public String url() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("ae8274ea", new Object[]{this});
        }
        // Always returns an empty string; the url given to startDownloadFile is kept only in its
        // DownloadThread.
        return "";
    }

}
