/*
 * Downloads a patch archive from a URL on a background thread and reports the result to a single
 * listener. start checks a cooldown measured from the last success, and also checks the current
 * state, before it spawns a Worker. The Worker streams the URL into a temp file in the app files
 * directory and renames it to patch.zip. On success it records the time, sets SUCCEED and calls
 * the listener from the worker thread. On failure, FAILED is set later through a post to the main
 * looper. The state string and lastSucceedMillis are the shared state that start reads under the
 * object lock.
 */
package milavan.hotpatch.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONObject;

public class DownloadManager {
    public static final String STATE_FAILED = "FAILED";
    public static final String STATE_NONE = "NONE";
    public static final String STATE_RUNNING = "RUNNING";
    public static final String STATE_SUCCEED = "SUCCEED";
    private static final String DEFAULT_DIR = "hotpatch";
    private static final String TAG = "DownloadManager";
    private final Context context;
    /**
     * The constructor sets this to the app's files directory itself, so patch.zip lands directly
     * there and not under the hotpatch subfolder.
     */
    File dir;
    private JSONObject patchJsonInfo;
    /**
     * This is the elapsed-realtime stamp of the last successful download, and 0 means none yet.
     * With no success yet, a call with any delay passes the cooldown once the device has been up
     * longer than that delay.
     */
    long lastSucceedMillis = 0L;
    private PatchDownloadStatusChangedListener listener = null;
    private int mPatchVersion;
    /**
     * Holds one of the four STATE_ constants and starts at NONE; readers outside the Worker go
     * through the synchronized state().
     */
    String state = STATE_NONE;
    public DownloadManager(Context context) {
        this.context = context;
        this.dir = new File(context.getFilesDir().getAbsolutePath());
    }

    public synchronized String state() {
        return this.state;
    }

    /**
     * Copies srcFile into files/hotpatch/1.0/ under its own name and returns the new path. It
     * returns null when the source does not exist; if the copy throws, it still returns the path
     * already built.
     */
    private String copyFileToPatchDir(String srcFile){
        String newFileName = null;

        try {
            int bytesum = 0;
            int byteread = 0;
            File file  = new File (srcFile);
            if (file.exists()) {
                InputStream inStream = new FileInputStream(srcFile);
                newFileName = this.context.getFilesDir().getAbsolutePath()
                    + File.separator + DEFAULT_DIR + File.separator + "1.0" +
                    File.separator + file.getName();

                File newFile = new File (newFileName);

                FileOutputStream fs = new FileOutputStream(newFileName);

                byte[] buffer = new byte[1444];
                while ( ( byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }

        }catch(Exception exp) {
            System.out.println("复制单个文件操作出错");
            exp.printStackTrace();
        }
      return newFileName;
    }


    public synchronized void start(long delayMillis, String url, PatchDownloadStatusChangedListener listener, int patchVersion) {
        // For example, with delayMillis 60000 and a success at elapsed time 100000, calls before
        // 160000 are ignored. A delay of zero or below skips the wait.
        if(delayMillis <= 0 || SystemClock.elapsedRealtime() >= this.lastSucceedMillis + delayMillis) {
            // A download in progress is not started twice, and the listener and version passed in
            // such a call are dropped.
            if(this.state.equals(STATE_RUNNING)) {
                return;
            } else {
                this.listener = listener;
                // An empty or null url marks success at once, without starting a thread or calling
                // the listener.
                if(TextUtils.isEmpty(url)){
                    this.state = STATE_SUCCEED;
                } else {
                    this.state = STATE_RUNNING;
                    // Stored before the thread starts so the Worker reports the version this call
                    // asked for.
                    mPatchVersion = patchVersion;
                    new Worker(url).start();
                }
            }
        }
    }

    public interface PatchDownloadStatusChangedListener {
        void onStatusChanged(String patchFilePath, String newFileUrl, int patchVersion);
    }

    /**
     * One download attempt; start creates a new instance for each download it launches.
     */
    class Worker extends Thread {
        private String url;

        public Worker(String url) {
            this.url = url;
        }

        public void copyStream(InputStream input, OutputStream output) throws IOException {
            this.copyStream(input, output, new byte[8192], 8192);
        }

        /**
         * Copies until end of stream, reading at most bufferSize bytes per pass; neither stream is
         * closed here.
         */
        public void copyStream(InputStream input, OutputStream output, byte[] buffer, int bufferSize) throws IOException {
            int n;
            try {
                while((n = input.read(buffer, 0, bufferSize)) != -1) {
                    output.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw e;
            }
        }

        /**
         * Returns the absolute path of patch.zip once copying finished, or null when any step
         * threw. The parameter is only used in the log message; the field is what gets fetched.
         */
        private String get(String url) {
            File tmpFile = null;
            InputStream is = null;
            BufferedOutputStream os = null;
            String patchFileName = null;
            try {
                dir.mkdir();
                File patchFile = new File(dir, "patch.zip");
                tmpFile = new File(dir, "patch_tmp");
                boolean succeeded = false;

                try {
                    // A uniquely named temp file replaces the patch_tmp File set above, so data
                    // arrives there first and reaches patch.zip only through the rename.
                    tmpFile = File.createTempFile("download", ".tmp", dir);
                    is = (new URL(this.url)).openStream();
                    os = new BufferedOutputStream(new FileOutputStream(tmpFile));
                    this.copyStream(is, os);
                    tmpFile.renameTo(patchFile.getAbsoluteFile());
                    succeeded = true;
                } catch (IOException ex) {
                    // Wrapping the error lets the finally block clean up first; the outer catch
                    // then logs it and leaves patchFileName null.
                    throw new RuntimeException(ex);
                } finally {
                    // the temporary file is only removed when the download failed
                    if (!succeeded && tmpFile != null) {
                        try {
                            tmpFile.delete();
                        } catch (Exception ignored) {
                            ;
                        }
                    }

                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                            ;
                        }
                    }

                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception ignored) {
                            ;
                        }
                    }

                }

                patchFileName = patchFile.getAbsolutePath();
            } catch (Exception ex) {
                Log.w("loader", "fail to download patch from " + url, ex);
            }

            return patchFileName;
        }

        public void run() {
            try {
                String patchFileName = this.get(url);
                // A null path from get is turned into an exception so the catch below sets FAILED.
                if(TextUtils.isEmpty(patchFileName)){
                    throw new Exception("patch.zip fail");
                }
                dir.mkdir();
                File patchFile = new File(dir, "patch.zip");

                // Locked on the manager so start, which synchronizes on the same object, sees the
                // new state and timestamp together.
                synchronized (DownloadManager.this) {
                    DownloadManager.this.state = STATE_SUCCEED;
                    DownloadManager.this.lastSucceedMillis = SystemClock.elapsedRealtime();
                }
                // This runs on the worker thread. The first argument carries the state constant
                // and the second the patch.zip path.
                DownloadManager.this.listener.onStatusChanged(DownloadManager.STATE_SUCCEED, patchFile.getAbsolutePath(), mPatchVersion);
            }catch (Exception ex){
                Log.w("loader", "fail to process patch.txt", ex);
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        DownloadManager.this.state = DownloadManager.STATE_FAILED;
                    }
                });
            }
        }
    }


}
