/*
 * Installs a theme either from the bundled theme.zip asset or by downloading a zip from url() on a
 * background thread. Both paths unpack into the app's files directory, and read() then parses
 * theme/theme.txt as JSON and stores its version and full text in SharedPreUtils. start controls
 * the download path: it skips calls made soon after a success or while a download runs, and
 * DownloadThread posts SUCCEED or FAILED to the listeners on the main thread. In this class url()
 * is empty, so only subclasses that return an address ever download.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.io.FileUtil;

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

/**
 * Theme Installer class.
 */
public class ThemeInstaller {
    private final Context context;
    /**
     * After a download, listeners are notified on the main thread. The empty-url path in start
     * notifies them on the calling thread.
     */
    private final ArrayList<StatusListener> listeners = new ArrayList<>();
    /**
     * The files directory. It is the unzip target and where DownloadThread writes theme.zip, and
     * theme/theme.txt under it is what read() parses.
     */
    File dir;
    /**
     * NONE until the first start, RUNNING while a DownloadThread works, then SUCCEED or FAILED.
     */
    private String state = "NONE";
    /**
     * elapsedRealtime of the last successful download. start uses it to skip calls that fall
     * within its timeout.
     */
    private long lastSucceedMillis = 0;

    public ThemeInstaller(Context context) {
        this.context = context;
        this.dir = new File(context.getFilesDir().getAbsolutePath());
    }

    /**
     * Empty here, so start on a plain ThemeInstaller reports SUCCEED at once without downloading.
     */
    public String url() {
        return "";
    }

    private void read() {
        File dir = new File(context.getFilesDir(), "theme");
        File file = new File(dir, "theme.txt");
        // A missing or empty file has length 0, so nothing is read or stored.
        if (file.length() > 0) {
            try {
                FileInputStream in = new FileInputStream(file);
                byte[] data = new byte[in.available()];
                int len = in.read(data);
                in.close();
                String text = new String(data, 0, len, "UTF-8");
                JSONObject theme = new JSONObject(text);
                // The version is parsed before anything is stored, so a missing or non-numeric
                // version stores neither the version nor the text.
                SharedPreUtils.getInstance().setThemeVersion(Integer.parseInt(theme.getString("version")));
                SharedPreUtils.getInstance().setThemeInfo(text);
                AppLogger.info("loader", "save theme complete---");
            } catch (Exception ex) {
                AppLogger.error("loader", "fail to load theme.txt from " + file, ex);
            }
        }
    }

    public synchronized void start(long timeout) {
        // A call within timeout ms of the last success returns without work. For example, with
        // timeout 300000 and the last success at 1000000 ms, a call at 1200000 returns while one
        // at 1400000 proceeds. A timeout of 0 or less turns this check off.
        if (timeout > 0L && SystemClock.elapsedRealtime() < lastSucceedMillis + timeout) {
            AppLogger.info("loader", "installNetworkTheme url expired");
            return;
        }
        // While a download is in flight, further starts do nothing until its result is posted.
        if (this.state == "RUNNING") return;
        String url = this.url();
        if (TextUtils.isEmpty(url)) {
            this.state = "SUCCEED";
            for (StatusListener listener : listeners) {
                listener.onStatusChanged("SUCCEED");
            }
        } else {
            this.state = "RUNNING";
            DownloadThread thread = new DownloadThread(url);
            thread.start();
        }
    }

    public void initLocalTheme() {
        try {
            // Unpacks the bundled asset into the files directory, then reads theme/theme.txt. An
            // IOException is only printed, so the caller is not told of a failure.
            unZipAsset(context, "theme.zip", dir.getAbsolutePath() + "/");
            read();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface StatusListener {
        void onStatusChanged(String status);
    }

    class DownloadThread extends Thread {
        private String url;
        public DownloadThread(String url) {
            this.url = url;
        }

        /**
         * copy the content of the input stream into the output stream.
         */
        public void copyStream(InputStream in, OutputStream out)
                throws IOException {
            // Uses an 8192-byte buffer and reads up to its full size on each pass.
            this.copyStream(in, out, new byte[8192], 8192);
        }

        /**
         * copy the content of the input stream into the output stream.
         */
        public void copyStream(InputStream in, OutputStream out, byte[] buffer,
                               int bufferSize) throws IOException {

            try {
                int read = 0;
                // read returns -1 only at end of stream, and each chunk is written with its actual
                // length.
                while ((read = in.read(buffer, 0, bufferSize)) != -1) {
                    out.write(buffer, 0, read);

                }
            } catch (IOException e) {
                throw e;
            }
        }

        private String get(String url) {
            dir.mkdir();
            File themeFile = new File(dir, "theme.zip");
            File themeFile_tmp = new File(dir, "theme_tmp");
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // The body is written to a unique temp file first, so theme.zip is replaced only
                // after the whole download has been copied.
                themeFile_tmp = File.createTempFile("download", ".tmp", dir);
                inputStream = new URL(this.url).openStream();
                outputStream = new BufferedOutputStream(new FileOutputStream(themeFile_tmp));
                this.copyStream(inputStream, outputStream);
                themeFile_tmp.renameTo(themeFile.getAbsoluteFile());
                // renamed; keep it out of the cleanup below
                themeFile_tmp = null;
            } catch (IOException ex) {
                AppLogger.error("loader", "fail to download theme from " + url, ex);
                // Rethrown as unchecked so that run()'s catch receives it and reports FAILED.
                throw new RuntimeException(ex);
            } finally {
                // Non-null only when the rename was not reached, so a partial temp file is
                // removed.
                if (themeFile_tmp != null) {
                    try {
                        themeFile_tmp.delete();
                    } catch (Exception ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // The return value is always empty; run() takes theme.zip from disk instead.
            return "";
        }

        @Override
        public void run() {
            try {
                AppLogger.info("loader", "begin load theme");
                get(url);

                dir.mkdir();
                File themeFile = new File(dir, "theme.zip");

                AppLogger.info("loader", "download complete");

                // Extraction first clears the old theme folder, then read() stores the new version
                // and text.
                unzip(themeFile.getAbsolutePath(), dir.getAbsolutePath() + "/");
                read();
                AppLogger.info("loader", "unzip theme complete");

                //callback post to main loooper
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, so state, the success time and listener
                        // callbacks all happen there.
                        state = "SUCCEED";
                        lastSucceedMillis = SystemClock.elapsedRealtime();
                        for (StatusListener listener : listeners) {
                            listener.onStatusChanged("SUCCEED");
                        }
                    }
                });
            } catch (Exception ex) {
                AppLogger.error("loader", "fail to process theme.txt", ex);
                //callback post to main loooper
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        state = "FAILED";
                        for (StatusListener listener : listeners) {
                            listener.onStatusChanged("FAILED");
                        }
                    }
                });
            }
        }
    }

    public static void unzip(String zipFile, String location) throws IOException {
        try {
            AppLogger.info("loader", "begin unzip theme");
            File f = new File(location);
            if (!f.isDirectory()) {
                f.mkdirs();
            }
            String fileDirectoryPath;
            if (location.endsWith(File.separator)) {
                fileDirectoryPath = location + "theme";
            } else {
                fileDirectoryPath = location + File.separator + "theme";
            }

            // Deletes location/theme before extracting, so files left out of the new archive do
            // not remain. For example, location "/files/" clears "/files/theme".
            FileUtil.DeleteFolder(fileDirectoryPath);

            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
            try {
                ZipEntry zipEntry = null;

                // 循环读取文件
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    String zipFileName = zipEntry.getName();
                    // Entries with empty names or names containing "../" are skipped and never
                    // written.
                    if (TextUtils.isEmpty(zipFileName) || zipFileName.contains("../")) {
                        continue;
                    }
                    // Each entry lands at location plus its archive path, so theme.txt must sit
                    // under theme/ in the archive for read() to find it.
                    fileDirectoryPath = location + zipEntry.getName();

                    if (zipEntry.isDirectory()) {
                        // 直接创建
                        File fileDirectory = new File(fileDirectoryPath);
                        if (!fileDirectory.isDirectory()) {
                            fileDirectory.mkdirs();
                        }
                    } else {
                        // 写到指定文件
                        FileOutputStream fos = new FileOutputStream(fileDirectoryPath, false);

                        byte[] buffer = new byte[1024 * 1024];
                        int count = 0;
                        try {
                            // 循环读取文件内容和输出文件流
                            while ((count = zipInputStream.read(buffer)) > 0) {
                                fos.write(buffer, 0, count);
                            }

                            zipInputStream.closeEntry();
                        } finally {
                            fos.close();
                        }
                    }
                }
                AppLogger.info("loader", "finish unzip theme-----");
            } finally {
                zipInputStream.close();
            }
        } catch (Exception exception) {
            // An IOException passes through unchanged; any other exception is wrapped in one.
            throw exception instanceof IOException ? (IOException) exception : new IOException(exception);
        }

    }

    public static void unZipAsset(Context context, String assetName, String outputDirectory) throws IOException {
        //创建解压目标目录
        File file = new File(outputDirectory);
        //如果目标目录不存在，则创建
        if (!file.exists()) {
            file.mkdirs();
        }
        //打开压缩文件
        InputStream inputStream = context.getAssets().open(assetName);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        //读取一个进入点
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        //使用1Mbuffer
        byte[] buffer = new byte[1024 * 1024];
        int number;

        //如果进入点为空说明已经遍历完所有压缩包中文件和目录
        while (zipEntry != null) {
            String zipFileName = zipEntry.getName();
            if (TextUtils.isEmpty(zipFileName) || zipFileName.contains("../")) {
                continue;
            }

            if (zipEntry.isDirectory()) {
                file = new File(outputDirectory + File.separator + zipEntry.getName());
                //如果是一个目录，创建目录
                if (!file.exists()) {
                    file.mkdir();
                }
            } else {
                //如果是文件，创建文件
                file = new File(outputDirectory + File.separator + zipEntry.getName());
                // Files already on disk are left as they are, so asset extraction does not
                // overwrite them. Unlike unzip, nothing is deleted first.
                if (!file.exists()) {
                    file.createNewFile();
                    //将压缩文件内容写入到这个文件中
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    while ((number = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, number);
                    }
                    //关闭输出流
                    fileOutputStream.close();
                }

            }
            //定位到下一个文件入口
            zipEntry = zipInputStream.getNextEntry();

        }
        zipInputStream.close();
    }


}
