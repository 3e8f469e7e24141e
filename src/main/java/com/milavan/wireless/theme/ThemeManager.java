/*
 * Downloads or unpacks a theme archive into the app's files directory and loads theme/theme.txt
 * from it as JSON. The parsed object is cached, and its version and text are saved to shared
 * preferences. start throttles requests and launches a Worker thread, which downloads to a temp
 * file, renames it to theme.zip, unzips it and reads the result. The outcome is posted to the main
 * thread, which sets state and notifies listeners. initLocalTheme does the same from the bundled
 * asset on the caller's thread, and subclasses supply the address by overriding url.
 */
package com.milavan.wireless.theme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.utils.SharedPreUtils;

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
    public static final String STATE_NONE = "NONE";
    public static final String STATE_RUNNING = "RUNNING";
    public static final String STATE_SUCCEED = "SUCCEED";
    public static final String STATE_FAILED = "FAILED";

    private static final String TAG = "thememanager";

    private final Context context;
    /**
     * Cached parsed theme.txt; it stays null until a read succeeds, so theme() retries the read on
     * each call until then.
     */
    private JSONObject theme;

    public ThemeManager(Context context) {
        this.context = context;
        // dir is the files directory itself, where archives unpack, while read looks in its theme
        // subfolder, so content is found only if the archive holds theme/theme.txt.
        this.dir = new File(context.getFilesDir().getAbsolutePath());
    }

    public String url() {
        return "";
    }

    public synchronized JSONObject theme() {
        if (theme == null) {
            read();
        }
        return theme;
    }

    public synchronized String state() {
        return state;
    }

    private void read() {
        File dir = new File(context.getFilesDir(), "theme");
        File source = new File(dir, "theme.txt");

        // A missing file has length 0, so nothing is read and the cached theme stays unchanged.
        if (source.length() > 0) {
            // theme.txt非空，读取theme.txt
            try {
                FileInputStream input = new FileInputStream(source);
                // The buffer is sized from available(), and n is the count actually read, so the
                // string covers only the bytes returned.
                byte[] bytes = new byte[input.available()];
                int n = input.read(bytes);
                input.close();

                String content = new String(bytes, 0, n, "UTF-8");
                JSONObject json = new JSONObject(content);
                theme = json;

                // 设置主题版本
                SharedPreUtils.getInstance(context).setThemeVersion(Integer.parseInt(json.getString("version")));
                SharedPreUtils.getInstance(context).setThemeInfo(content);
            } catch (Exception exception) {
                Log.w("loader", "fail to load theme.txt from " + source, exception);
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
     * With interval > 0, a call before lastSucceedMillis + interval returns. For example, a last
     * success at 1,000,000 ms and an interval of 300,000 ms ignore calls until 1,300,000 ms. A
     * zero or negative interval skips this check.
     */
    public synchronized void start(long interval) {
        if (interval > 0L && SystemClock.elapsedRealtime() < lastSucceedMillis + interval) {
            return;
        }

        // Only one Worker runs at a time; a call while one is running returns.
        if (state == STATE_RUNNING) {
            return;
        }

        final String u = url();
        // With no address, success is reported at once on the calling thread, without touching
        // lastSucceedMillis or any file.
        if (TextUtils.isEmpty(u)) {
            state = STATE_SUCCEED;

            for (final StatusChangeListener listener : listeners) {
                listener.onStatusChanged(STATE_SUCCEED);
            }
        } else {
            // state is set before the thread starts, so a second start inside this synchronized
            // method sees RUNNING and returns.
            state = STATE_RUNNING;
            new Worker(u).start();
        }
    }

    /**
     * Background thread for one download; it uses the url() value captured when start ran, not
     * later changes.
     */
    class Worker extends Thread {

        private String url;

        public Worker(String url) {
            this.url = url;
        }

        public void copy(InputStream input, OutputStream output) throws IOException {
            copy(input, output, new byte[8192], 8192);
        }

        /**
         * Copies until end of stream, writing only the n bytes each read returned; the catch
         * rethrows unchanged.
         */
        public void copy(InputStream input, OutputStream output, byte[] buffer, int size) throws IOException {
            try {
                int n;

                while ((n = input.read(buffer, 0, size)) != -1) {
                    output.write(buffer, 0, n);
                }
            } catch (IOException exception) {
                throw exception;
            }
        }

        /**
         * Returns an empty string on success and null on any failure, which run turns into an
         * IOException.
         */
        private String download(final String url) {
            try {
                dir.mkdir();

                File source = new File(dir, "theme.zip");
                File tmp = new File(dir, "theme_tmp");
                InputStream input = null;
                OutputStream output = null;

                try {
                    // Downloads into a uniquely named temp file in dir, so theme.zip is replaced
                    // only after the whole copy completes; the theme_tmp name set above is
                    // replaced here.
                    tmp = File.createTempFile("download", ".tmp", dir);

                    input = new URL(this.url).openStream();
                    output =new BufferedOutputStream(new FileOutputStream(tmp));

                    copy(input, output);
                    tmp.renameTo(source.getAbsoluteFile());
                    // keep the downloaded file out of the cleanup below
                    tmp = null;

                    return "";
                } catch (IOException exception) {
                    // The wrapped exception reaches the outer catch, which logs it, and the method
                    // falls through to return null. Before that, the finally block deletes the
                    // temp file and closes both streams.
                    throw new RuntimeException(exception);
                } finally {
                    if (tmp != null) {
                        try {
                            tmp.delete();
                        } catch (Exception exception) {
                            // ignore
                        }
                    }

                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception exception) {
                            // ignore
                        }
                    }

                    if (output != null) {
                        try {
                            output.close();
                        } catch (Exception exception) {
                            // ignore
                        }
                    }
                }
            } catch (Exception exception) {
                Log.w("loader", "fail to download theme from " + url, exception);
            }

            return null;
        }

        @Override
        public void run() {
            try {
                // 下载主题包
                if (download(url) == null) {
                    throw new IOException("fail to download theme from " + url);
                }

                dir.mkdir();
                File themeZip = new File(dir, "theme.zip");

                // Unpacks over earlier files in dir; the following read refreshes the cached theme
                // and stored version from the new theme.txt.
                unzip(themeZip.getAbsolutePath(), dir.getAbsolutePath() + "/");
                read();

                // state and listeners are updated on the main thread, and lastSucceedMillis set
                // here starts the throttle window checked by start.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ThemeManager.this) {
                            state = STATE_SUCCEED;
                            lastSucceedMillis = SystemClock.elapsedRealtime();
                        }

                        for (final StatusChangeListener listener : listeners) {
                            listener.onStatusChanged(STATE_SUCCEED);
                        }
                    }
                });
            } catch (Exception exception) {
                Log.w("loader", "fail to process theme.txt", exception);

                // On any failure state becomes FAILED, which lets a later start run again;
                // lastSucceedMillis is left as it was.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ThemeManager.this) {
                            state = STATE_FAILED;
                        }

                        for (final StatusChangeListener listener : listeners) {
                            listener.onStatusChanged(STATE_FAILED);
                        }
                    }
                });
            }
        }
    }

    /**
     * Notified on the main thread after a Worker finishes, or on the thread calling start when the
     * url is empty.
     */
    final ArrayList<StatusChangeListener> listeners = new ArrayList<StatusChangeListener>();

    /**
     * Holds one of the STATE_ constants and is read and written under this instance's lock in
     * start, state() and the posted updates.
     */
    String state = STATE_NONE;
    /**
     * elapsedRealtime of the last successful download, 0 until one succeeds.
     */
    long lastSucceedMillis = 0L;
    File dir;

    public interface StatusChangeListener {
        void onStatusChanged(final String state);
    }

    /**
     * Runs on the calling thread and does not change state or notify listeners; an IOException is
     * only printed.
     */
    public void initLocalTheme() {
        try {
            unZipAsset(context, "theme.zip", dir.getAbsolutePath() + "/");
            read();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Failures are thrown as an IOException
    public static void unzip(String zipFile, String destinationFolder) throws IOException {
        // destinationFolder must end with a separator, since entry names are appended to it
        // directly, and callers pass dir's path plus '/'. Any exception is rethrown as an
        // IOException.
        try {
            File destinationDir = new File(destinationFolder);

            if (!destinationDir.isDirectory()) {
                destinationDir.mkdirs();
            }

            ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry = null;

            try {
                while ((entry = zipIn.getNextEntry()) != null) {
                    String filePath = destinationFolder + entry.getName();

                    // Entries whose canonical path falls outside destinationDir, such as names
                    // containing '../', are skipped.
                    if (!isInside(destinationDir, new File(filePath))) {
                        continue;
                    }

                    if (entry.isDirectory()) {
                        File fileDirectory = new File(filePath);

                        // If the directory doesn't exist then create it.
                        if (!fileDirectory.isDirectory()) {
                            fileDirectory.mkdirs(); // creates multiple dirs
                        }
                    } else {
                        // Opens without append, so an existing file of the same name is
                        // overwritten.
                        FileOutputStream fos = new FileOutputStream(filePath, false);

                        try {
                            // Reading the rest part from ZipInputStream
                            int size = zipIn.read();

                            while (size != -1) {
                                fos.write(size);

                                // Moves to next byte from zipIn
                                size = zipIn.read();
                            }

                            // Closes the entry
                            zipIn.closeEntry();
                        } finally {
                            fos.close();
                        }
                    }
                }
            } finally {
                zipIn.close();
            }
        } catch(Exception exception) {
            throw exception instanceof IOException ? (IOException) exception : new IOException(exception);
        }
    }

    /**
     * Compares canonical paths, which resolve '..' and symbolic links. The separator suffix keeps
     * a sibling such as /data/files2 from matching base /data/files.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(basePath) || path.startsWith(basePath + File.separator);
    }

    // 将assets中的zip包中文件解压到指定目录中
    public static void unZipAsset(Context context, String zipFileName, String outputDirectory) throws IOException {
        File desDir = new File(outputDirectory);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        InputStream inputStream = context.getAssets().open(zipFileName);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        // One 1 MiB buffer is reused for every entry.
        byte[] buffer = new byte[1024 * 1024];
        int count = 0;
        while ((zipEntry != null)) {
            if (zipEntry.isDirectory()) {
                File directory = new File(outputDirectory + File.separator + zipEntry.getName());
                // Directories are made one level at a time with mkdir, so a parent must already
                // exist or appear earlier in the archive.
                if (!directory.exists() && isInside(desDir, directory)) {
                    directory.mkdir();
                }
            } else {
                File file = new File(outputDirectory + File.separator + zipEntry.getName());
                // Only files not already present are written, so this asset unpack never
                // overwrites an earlier unpack or download.
                if (!file.exists() && isInside(desDir, file)) {
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    while ((count = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();
                }
            }
            zipEntry = zipInputStream.getNextEntry();
        }
        zipInputStream.close();
    }
}
