/*
 * Keeps a theme as a JSON object, read from theme/theme.txt under the app's files directory, and
 * refreshes it by unpacking a zip archive. start() either reports success at once when url() is
 * empty, or launches a Worker thread that downloads theme.zip, extracts it, re-reads theme.txt and
 * posts the outcome to listeners on the main looper. initLocalTheme() fills the same directory
 * from a bundled asset instead. The parsed theme, the current state string and the last success
 * time are shared between callers and the worker.
 */
package com.milavan.commonsharelibrary.utils.theme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.commonsharelibrary.utils.storage.SharePreferenceHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class ThemeManager {

    private final static String TAG = "thememanager";

    /**
     * Listeners are called on the caller's thread for the empty-url case in start() and on the
     * main looper after a worker run.
     */
    final ArrayList<StatusChangeListener> listeners = new ArrayList<>();

    private final Context context;

    String state = STATE_NONE;
    /**
     * Set only after a worker run succeeds, in the SystemClock.elapsedRealtime() clock, and used
     * by start() to throttle repeated runs.
     */
    long lastSucceedMillis = 0;
    public static final String STATE_NONE = "NONE";
    public static final String STATE_RUNNING = "RUNNING";
    public static final String STATE_FAILED = "FAILED";
    public static final String STATE_SUCCEED = "SUCCEED";

    /**
     * Root of the app's private files directory; archives are extracted here, and theme.txt is
     * expected in its "theme" subfolder.
     */
    File dir;

    public ThemeManager(Context context) {
        this.context = context;
        dir = new File(context.getFilesDir().getAbsolutePath());
    }

    public String url() {
        return "";
    }

    private JSONObject theme;

    /**
     * Parses lazily on first use; if read() fails, this returns null and the next call tries the
     * file again.
     */
    public synchronized JSONObject theme() {
        if (theme == null) {
            read();
        }

        return theme;
    }

    public synchronized String state() {
        return state;
    }

    /**
     * Looks for files/theme/theme.txt, so an extracted archive must hold that entry for a theme to
     * load. The whole file is read at once, "version" is parsed as an integer from a string field,
     * and both the version and raw text go to preferences. Any failure is logged and leaves the
     * previous theme in place.
     */
    private void read() {
        File dir = new File(context.getFilesDir(), "theme");
        File theme = new File(dir, "theme.txt");

        if (theme.length() > 0) {
            try {
                FileInputStream fis = new FileInputStream(theme);
                byte[] data = new byte[fis.available()];
                int length = fis.read(data);
                fis.close();

                String input = new String(data, 0, length, "UTF-8");

                JSONObject json = new JSONObject(input);
                int version = Integer.parseInt(json.getString("version"));

                SharePreferenceHelper.getInstance(context).setThemeVersion(version);
                SharePreferenceHelper.getInstance(context).setThemeInfo(input);

                this.theme = json;
            } catch (Exception ex) {
                Log.w("loader", "fail to load theme.txt from " + theme, ex);
            }
        }
    }

    public void addListener(StatusChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StatusChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * A positive interval skips the call while less than that time has passed since the last
     * success, e.g. last success at 10000 ms, interval 5000 ms, now 12000 ms returns early. Zero
     * or negative disables the check. A call while RUNNING does nothing, so at most one Worker is
     * started per run.
     */
    public synchronized void start(long retryIntervalMillis) {
        if (retryIntervalMillis > 0) {
            if (SystemClock.elapsedRealtime() < lastSucceedMillis + retryIntervalMillis) {
                return;
            }
        }

        if (state != STATE_RUNNING) {
            String url = url();

            // An empty url means there is nothing to download, so success is reported at once
            // without touching lastSucceedMillis.
            if (TextUtils.isEmpty(url)) {
                state = STATE_SUCCEED;

                for (StatusChangeListener listener : listeners) {
                    listener.onStatusChanged(STATE_SUCCEED);
                }
            } else {
                this.state = STATE_RUNNING;

                Worker w = new Worker(url);
                w.start();
            }
        }
    }

    /**
     * Extracts the bundled asset into the files directory, keeping any file that already exists,
     * then loads theme.txt; an IOException is only printed.
     */
    public void initLocalTheme(){
        try {
            unZipAsset(context,"theme.zip",dir.getAbsolutePath() + "/");
            read();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * destDirectory is joined to entry names without a separator, so it must end with "/". A
     * failure is logged and thrown as an IOException.
     */
    public static void unzip(String zipFilePath, String destDirectory) throws IOException {
        try {
            File destDir = new File(destDirectory);
            if (!destDir.isDirectory()) {
                destDir.mkdirs();
            }
            ZipInputStream zi = new ZipInputStream(new FileInputStream(zipFilePath));
            try {
                ZipEntry ze;
                while ((ze = zi.getNextEntry()) != null) {

                    // Each file entry is opened directly, so its parent folder must already exist,
                    // for example from an earlier directory entry.
                    String zipFullPath = destDirectory + ze.getName();

                    // Checked on canonical paths so names containing ".." or symlinks cannot write
                    // outside destDir.
                    if (!isInsideDir(destDir, new File(zipFullPath))) {
                        Log.w(TAG, "Skipping zip entry outside destination: " + ze.getName());
                        continue;
                    }

                    if (ze.isDirectory()) {
                        File destDIr = new File(zipFullPath);
                        if (!destDIr.isDirectory()) {
                            destDIr.mkdirs();
                        }
                    } else {
                        // Opened without append, so existing files are overwritten; bytes are
                        // copied one at a time.
                        FileOutputStream fos = new FileOutputStream(zipFullPath, false);
                        try {
                            int c = zi.read();
                            while(c != -1) {
                                fos.write(c);
                                c = zi.read();
                            }
                            zi.closeEntry();
                        } finally {
                            fos.close();
                        }
                    }
                }
            } finally {
                zi.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Unzip exception", e);
            // Non-IO failures, such as a path-check error, are wrapped so callers only handle
            // IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String base = baseDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/files2 from matching base
        // /data/files by prefix alone.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    public static void unZipAsset(Context context, String fileName, String descDir)
            throws IOException {

        File file = new File(descDir);
        if (!file.exists()) {
            file.mkdirs();
            // 为解压文件创建文件夹
        }

        ZipInputStream zipInputStream = new ZipInputStream(context.getAssets().open(fileName));

        ZipEntry zipEntry = zipInputStream.getNextEntry();

        byte[] buffer = new byte[1024 * 1024];
        while (zipEntry != null) {
            // An explicit separator is added, so descDir may end with "/" or not; a doubled slash
            // is normalised by File.
            if (!isInsideDir(file, new File(descDir + File.separator + zipEntry.getName()))) {
                Log.w(TAG, "Skipping zip entry outside destination: " + zipEntry.getName());
            } else if (zipEntry.isDirectory()) {
                // 如果是文件夹
                String dirstr = descDir + File.separator + zipEntry.getName();
                File unzipFile = new File(dirstr);
                if (!unzipFile.exists()) {
                    // mkdir creates one level only, so nested folders rely on their parents being
                    // listed first in the archive.
                    unzipFile.mkdir();
                }
            } else {
                String fileStr = descDir + File.separator + zipEntry.getName();
                File unzipFile = new File(fileStr);
                if (!unzipFile.exists()) { // 如果不在才解压，已存在则跳过
                    unzipFile.createNewFile();
                    // 将文件内容写到该文件中
                    FileOutputStream fos = new FileOutputStream(unzipFile);
                    int len = 0;
                    // Reading from a ZipInputStream stops at the end of the current entry, so this
                    // loop copies one entry only.
                    while ((len = zipInputStream.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                }
            }
            zipEntry = zipInputStream.getNextEntry();
        }
        zipInputStream.close();
    }

    class Worker extends Thread {
        private String url;

        public Worker(String url) {
            this.url = url;
        }

        public void copyStream(InputStream is, OutputStream os) throws IOException {
            copyStream(is, os, new byte[8192], 8192);
        }

        /**
         * bufferSize must not exceed buffer.length; data is written exactly as read until the
         * stream ends.
         */
        public void copyStream(InputStream is, OutputStream os, byte[] buffer, int bufferSize) throws IOException {
            try {
                for (;;) {
                    int count = is.read(buffer, 0, bufferSize);
                    if (count == -1) {
                        break;
                    }
                    os.write(buffer, 0, count);
                }
            } catch (IOException e) {
                throw e;
            }
        }

        /**
         * Downloads into a temp file and moves it onto theme.zip, so an interrupted download does
         * not replace the previous archive. Returns an empty string on success; any failure is
         * logged and returns null.
         */
        private String get(String url) {
            try {
                dir.mkdir();

                File theme = new File(dir, "theme.zip");

                { // download theme.zip
                    File tmp = new File(dir, "theme_tmp");
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        // Replaces the placeholder file with a uniquely named temp file in dir.
                        tmp = File.createTempFile("download", ".tmp", dir);

                        is = new URL(this.url).openStream();
                        os = new BufferedOutputStream(new FileOutputStream(tmp));

                        copyStream(is, os);

                        tmp.renameTo(theme.getAbsoluteFile());
                        // the temp file has been moved, so it must not be deleted below
                        tmp = null;
                    } catch (IOException e) {
                        // Wrapped so the outer catch logs it and get() returns null.
                        throw new RuntimeException(e);
                    } finally {
                        // Only a download that failed before the rename leaves tmp set, so its
                        // partial file is removed.
                        if (tmp != null) {
                            try {
                                tmp.delete();
                            } catch (Exception ignored) {
                            }
                        }

                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception ignored) {
                            }
                        }

                        if (os != null) {
                            try {
                                os.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                return "";
            } catch (Exception ex) {
                Log.w("loader", "fail to download theme from " + url, ex);
            }

            return null;
        }

        @Override
        public void run() {
            // get() handles its own failures, so extraction runs on whatever theme.zip is in dir;
            // with no archive, unzip throws and the run reports FAILED.
            try {
                get(url);
                dir.mkdir();

                File theme = new File(dir, "theme.zip");

                // The trailing "/" is required because unzip joins entry names without a
                // separator.
                unzip(theme.getAbsolutePath(),dir.getAbsolutePath() + "/");

                read();

                // State and listener updates are posted to the main looper, so listeners always
                // receive worker results on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ThemeManager.this.state = STATE_SUCCEED;
                        ThemeManager.this.lastSucceedMillis = SystemClock.elapsedRealtime();

                        for (StatusChangeListener listener : listeners) {
                            listener.onStatusChanged(STATE_SUCCEED);
                        }
                    }
                });
            } catch (Exception ex) {
                Log.w("loader", "fail to process theme.txt", ex);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ThemeManager.this.state = STATE_FAILED;

                        for (StatusChangeListener listener : listeners) {
                            listener.onStatusChanged(STATE_FAILED);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives one of the STATE_ constants, either SUCCEED or FAILED from the calls shown.
     */
    public interface StatusChangeListener {
        void onStatusChanged(String state);
    }
}
