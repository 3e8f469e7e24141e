package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * native 库加载类，在 System.loadLibrary 执行失败时，从 apk 包中尝试提取 so 包
 *
 */
public class NativeLibraryLoader {

    /**
     * 提取 so 包出错后的重试次数
     */
    private static final int MAX_RETRY_COUNT = 5;

    private NativeLibraryLoader() {
    }

    public static NativeLibraryLoader create() {
        return new NativeLibraryLoader();
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public void loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError ignored) {
            // With no context there is nowhere to extract to, so the link error is swallowed and
            // nothing is loaded.
            if (context == null) {
                return;
            }

            File libFile = getLibraryFile(context, name);
            // 如果 so 包不存在，则先删除老版本文件
            if (!libFile.exists()) {
                // Old copies are removed only when the target file is absent. An existing file is
                // overwritten in place by the extraction below.
                deleteOldLibs(context, name);
            }

            // 无论 so 包是否存在，都要重新提取
            extractLibrary(context, name);
            // If no entry was found or no attempt produced the file, this load can throw
            // UnsatisfiedLinkError, which reaches the caller.
            System.load(libFile.getAbsolutePath());
        }
    }

    /**
     * 删除老版本的 so 文件
     */
    private void deleteOldLibs(Context context, final String name) {
        File libDir = getLibDir(context);
        if (!libDir.exists()) {
            return;
        }

        final File nLibFile = getLibraryFile(context, name);
        final String libName = getLibFileName(name);

        // Matches by prefix, so for "libfoo.so" a file named "libfoo.so.1" is listed. The current
        // target path is kept.
        File[] oldLibs = libDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(libName);
            }
        });

        if (oldLibs == null || oldLibs.length == 0) {
            return;
        }

        for (File oldLib : oldLibs) {
            if (!oldLib.getAbsolutePath().equals(nLibFile.getAbsolutePath())) {
                oldLib.delete();
            }
        }
    }

    /**
     * 从 apk 包提取 so 包
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    private void extractLibrary(Context context, String name) {
        String[] abis = getSupportedAbis();
        String libName = getLibFileName(name);
        File libFile = getLibraryFile(context, name);

        ZipEntryHolder libEntry = findLibraryEntry(context, abis, libName);
        if (libEntry == null) {
            return;
        }

        /*
         * 提取 so 包不成功时进行重试
         */
        for (int i = 0; i < MAX_RETRY_COUNT; i++) {
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                // If the file cannot be created, this attempt is skipped; the finally block still
                // runs with both streams null.
                if (!libFile.exists()) {
                    if (!libFile.createNewFile()) {
                        continue;
                    }
                }

                fos = new FileOutputStream(libFile);
                is = libEntry.zipFile.getInputStream(libEntry.zipEntry);
                long copyLen = copy(is, fos);
                // Syncing to disk before reading the length makes the comparison reflect what was
                // written. A mismatch, such as 8192 bytes copied but 4096 on disk, falls through
                // to another attempt.
                fos.getFD().sync();

                // 如果提取的文件长度和 so 包实际长度不相等，则需要重新提取
                long libFileLen = libFile.length();
                //长度相等才说明是so有效文件
                if (copyLen == libFileLen) {
                    // The second argument false makes read and execute apply to all users, not only
                    // the owner; write stays with the owner.
                    libFile.setReadable(true, false);
                    libFile.setExecutable(true, false);
                    libFile.setWritable(true, true);
                    break;
                }
            } catch (IOException ignored) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        try {
            // The APK stays open across all attempts and is closed once here, whether or not a
            // copy succeeded.
            libEntry.zipFile.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 and returns the byte total. It closes
     * neither stream.
     */
    private long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        int n = 0;
        long copySize = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            copySize += n;
        }

        output.flush();

        return copySize;
    }

    /**
     * 查找 apk 包中对应 abi 存在的 so 包实体
     */
    private ZipEntryHolder findLibraryEntry(Context context, String[] abis, String libPath) {
        // APKs are searched in getApkPaths order, base APK first, and the first hit wins. The
        // returned holder keeps its ZipFile open for the caller to close.
        for (String apk : getApkPaths(context)) {
            ZipFile apkFile = null;
            // 打开 apk 失败时重试
            for (int i = 0; i < MAX_RETRY_COUNT; ++i) {
                try {
                    apkFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }

            // If one APK cannot be opened after all retries, the whole search stops with null and
            // later split APKs are not tried.
            if (apkFile == null) {
                return null;
            }

            // 查找 so 包实体，最多重试 MAX_RETRY_COUNT 次
            for (int i = 0; i < MAX_RETRY_COUNT; ++i) {
                for (String abi : abis) {
                    // For ABI arm64-v8a and file libfoo.so, this builds lib/arm64-v8a/libfoo.so
                    // using the platform separator.
                    String entryPath = "lib" + File.separatorChar + abi + File.separatorChar + libPath;
                    ZipEntry entry = apkFile.getEntry(entryPath);
                    if (entry != null) {
                        return new ZipEntryHolder(apkFile, entry);
                    }
                }
            }

            try {
                // An APK without the entry is closed before the search moves to the next one.
                apkFile.close();
            } catch (IOException e) {
            }
        }

        return null;
    }

    // 获取 so 包文件
    private File getLibraryFile(Context context, String name) {
        return new File(getLibDir(context), getLibFileName(name));
    }

    // 获取放置文件的目录
    private File getLibDir(Context context) {
        return context.getDir("libs", Context.MODE_PRIVATE);
    }

    private String getLibFileName(String name) {
        // A full file name such as libfoo.so is kept; a bare name foo becomes libfoo.so through
        // System.mapLibraryName.
        if (name.startsWith("lib") && name.endsWith(".so")) {
            return name;
        }

        return System.mapLibraryName(name);
    }

    // 当前设备支持的 abi
    private String[] getSupportedAbis() {
        // SUPPORTED_ABIS is already in preference order. Older versions fall back to CPU_ABI,
        // followed by CPU_ABI2 when it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        }

        if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }

        return new String[]{Build.CPU_ABI};
    }

    // apk 路径，含 split apk
    private String[] getApkPaths(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            info.splitSourceDirs != null &&
            info.splitSourceDirs.length != 0) {
            // The base APK sits at index 0 with the split APKs after it, so two splits give an
            // array of three.
            String[] apkPaths = new String[info.splitSourceDirs.length + 1];
            apkPaths[0] = info.sourceDir;
            System.arraycopy(info.splitSourceDirs, 0, apkPaths, 1, info.splitSourceDirs.length);

            return apkPaths;
        }

        return new String[] { info.sourceDir};
    }

    /**
     * Pairs the open APK with the entry found in it, so extraction can read the entry and later
     * close the file.
     */
    private static class ZipEntryHolder {
        public ZipFile zipFile;
        public ZipEntry zipEntry;

        public ZipEntryHolder(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }
}
