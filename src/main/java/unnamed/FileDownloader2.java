/*
 * Downloads one URL to a file on a background thread and announces SUCCEED or FAILED to listeners
 * on the main looper. startDownloadFile runs a string state machine (NONE, RUNNING, SUCCEED,
 * FAILED) that refuses a second start while one is running. DownloadThread streams into a temp
 * file in the target folder and renames it into place, so the destination file appears only once
 * it is complete.
 */
package unnamed;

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

public class FileDownloader2 {
    /**
     * Listeners are never removed, so every addListener call adds one more callback for each later
     * outcome.
     */
    private final ArrayList<DownloadStatusListener> listeners = new ArrayList<>();
    /**
     * Written by runnables on the main looper and read by whichever thread calls
     * startDownloadFile.
     */
    private volatile String state = "NONE";

    interface DownloadStatusListener {
        void onStatusChanged(String status);
    }

    public void addListener(DownloadStatusListener listener) {
        listeners.add(listener);
    }

    public synchronized void startDownloadFile(String fileDir, String filePath, String fileUrl) {
        // Returns silently while a download is RUNNING; after SUCCEED or FAILED, a new call starts
        // over.
        if (state.equals("RUNNING")) {
            return;
        }
        // An empty URL counts as immediate success: state becomes SUCCEED, but no listener is
        // called.
        if (TextUtils.isEmpty(fileUrl)) {
            state = "SUCCEED";
            return;
        }
        // Set before the thread starts, and synchronized makes the check and the set one step, so
        // a racing second call sees RUNNING.
        state = "RUNNING";
        new DownloadThread(fileUrl, fileDir, filePath).start();
    }

    class DownloadThread extends Thread {
        /**
         * source file url
         */
        private String url;
        /**
         * the destination directory
         */
        private String dir;

        /**
         * the destination file path
         */
        private String path;

        public DownloadThread(String url, String dir, String path) {
            this.url = url;
            this.dir = dir;
            this.path = path;
        }

        public void copyStream(InputStream input, OutputStream output) throws IOException {
            copyStream(input, output, new byte[8192], 8192);
        }

        /**
         * Copies until read returns -1 and writes exactly the bytes each read produced. The buffer
         * must hold at least bufferSize bytes.
         */
        public void copyStream(InputStream input, OutputStream output, byte[] buffer, int bufferSize)
            throws IOException {
            try {
                int n;
                while ((n = input.read(buffer, 0, bufferSize)) != -1) {
                    output.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw e;
            }
        }

        private String download() {
            InputStream input = null;
            OutputStream output = null;
            File file = new File(this.path);
            // If createTempFile below throws, the finally block deletes this file_tmp placeholder
            // instead. The directory must already exist.
            File tempFile = new File(this.dir, "file_tmp");
            try {
                tempFile = File.createTempFile("download", ".tmp", new File(this.dir));
                input = new URL(this.url).openStream();
                output = new BufferedOutputStream(new FileOutputStream(tempFile));
                copyStream(input, output);
                // Closed before the rename so that all buffered bytes reach disk; the finally
                // block closes it a second time.
                output.close();
                // A failed rename counts as an IO failure, so the temp file is deleted in finally.
                if (!tempFile.renameTo(file.getAbsoluteFile())) {
                    throw new IOException("fail to rename " + tempFile + " to " + file);
                }
                // the temp file is kept from here on, only failed downloads remove it
                tempFile = null;
            } catch (IOException e) {
                Log.w("loader", "fail to download file from " + this.url, e);
                // Wrapped as unchecked so that the catch in run turns it into a FAILED
                // notification.
                throw new RuntimeException(e);
            } finally {
                if (tempFile != null) {
                    try {
                        tempFile.delete();
                    } catch (Exception e) {
                    }
                }

                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                    }
                }
            }

            // Always returns an empty string, which run ignores; success means returning without
            // an exception.
            return "";
        }

        @Override
        public void run() {
            try {
                download();
                // Each outcome is posted to the main looper, so the state change and the listener
                // calls happen there, in order. Until that runnable runs, state stays RUNNING and
                // new starts are ignored.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        state = "SUCCEED";
                        for (DownloadStatusListener listener : listeners) {
                            listener.onStatusChanged("SUCCEED");
                        }
                    }
                });
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        state = "FAILED";
                        for (DownloadStatusListener listener : listeners) {
                            listener.onStatusChanged("FAILED");
                        }
                    }
                });
            }
        }
    }
}
