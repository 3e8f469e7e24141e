/*
 * Decides whether the app runs as 64-bit ARM and maps that to a code (ARMV8, ARMV7, UNKNOWN) or to
 * an ABI folder name. is64Bit needs two signals to agree: an ABI string from getCpuAbi that
 * contains "64", and an installed native library folder whose name starts with "arm64". getCpuAbi
 * tries x.get, then Build values, then the folder check. getCpuArchValue adds a scan of the APK's
 * lib/ entries when the folder check cannot decide. Nothing is cached, so each call repeats the
 * lookups.
 */
package com.milavan.wireless.soloader.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.analytics.utils.x;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class CpuArchUtil {

    /**
     * Codes are compared with ==. UNKNOWN is returned when the inputs cannot be read or an ABI is
     * not ARM.
     */
    public static final int ARMV7 = 7;
    public static final int ARMV8 = 8;
    public static final int UNKNOWN = -1;

    private static final String TAG = "CPUArch";

    /**
     * Follows is64Bit; any result other than ARMV8 gives "armeabi-v7a".
     */
    public static String getCpuAbiName(final Context context) {
        return getCpuArch(context) == ARMV8 ? "arm64-v8a" : "armeabi-v7a";
    }

    public static int getCpuArch(final Context context) {
        return is64Bit(context) ? ARMV8 : ARMV7;
    }

    /**
     * Example: a 64-bit phone running an app installed with 32-bit libraries gives abi
     * "arm64-v8a", but its native folder does not start with arm64. libPath is then ARMV7, so the
     * result is false.
     */
    public static boolean is64Bit(final Context context) {
        // 先从SystemProperties获取，失败的情况下，再通过包的nativelib目录获取
        final String abi = getCpuAbi(context);
        final boolean abiIs64 = !TextUtils.isEmpty(abi) && abi.contains("64");
        final int libPath = getCpuArchFromNativeLibDir(context);
        Log.e(TAG, "abi: " + abi + ", libPath: " + libPath);
        if (abiIs64 && libPath == ARMV8) {
            Log.e(TAG, "device is 64");
            return true;
        } else {
            Log.e(TAG, "device is 32");
            return false;
        }
    }

    public static String getCpuAbi(final Context context) {
        String abi = x.get("ro.product.cpu.abi");
        if (TextUtils.isEmpty(abi)) {
            // From API 21, the first entry of SUPPORTED_ABIS is the device's preferred ABI; older
            // releases expose only CPU_ABI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abi = Build.SUPPORTED_ABIS[0];
            } else {
                abi = Build.CPU_ABI;
            }
        }
        Log.i(TAG, "getCpuAbi: " + abi);
        if (TextUtils.isEmpty(abi)) {
            Log.w(TAG, "getCpuAbi is NULL, now get by NativeLibDir");
            // This fallback returns the arch code as text: "8", "7" or "-1". None of these
            // contains "64", so is64Bit then answers false.
            return "" + getCpuArchFromNativeLibDir(context);
        }
        return abi;
    }

    /**
     * 获取CPU架构的type值 (7 == armv7，8 == armv8)
     */
    private static int getCpuArchValue(final Context context) {
        if (null == context) {
            return UNKNOWN;
        }

        // The folder check gives UNKNOWN only for an empty path, a non-directory or an empty name,
        // so the APK scan runs only in those cases.
        int cpuArch = getCpuArchFromNativeLibDir(context);
        if (UNKNOWN == cpuArch) {
            cpuArch = getCpuArchFromApkLibs(context);
        }

        Log.d(TAG, "getCpuArchValue " + cpuArch);
        return cpuArch;
    }

    /**
     * 通过NativeLibraryDir判断CPU
     */
    public static int getCpuArchFromNativeLibDir(final Context context) {
        if (context == null) {
            Log.e(TAG, "context is null");
            return -1;
        }

        // Only the last path segment is judged: ".../lib/arm64" gives ARMV8 and ".../lib/arm"
        // gives ARMV7.
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        Log.i(TAG, "getCpuArchValueFromNativeLibraryDir: " + nativeLibraryDir);
        if (TextUtils.isEmpty(nativeLibraryDir)) {
            return UNKNOWN;
        }

        File libDir = new File(nativeLibraryDir);
        if (!libDir.isDirectory()) {
            return UNKNOWN;
        }

        String dirName = libDir.getName();
        if (TextUtils.isEmpty(dirName)) {
            return UNKNOWN;
        }

        dirName = dirName.toLowerCase();
        // Any name not starting with "arm64", including non-ARM folders, and any device below API
        // 21 yields ARMV7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && dirName.startsWith("arm64")) {
            return ARMV8;
        } else {
            return ARMV7;
        }
    }

    /**
     * 通过读取APK内so库目录来判断CPU
     */
    private static int getCpuArchFromApkLibs(final Context context) {
        if (null == context || null == context.getApplicationInfo()) {
            return UNKNOWN;
        }

        // 获取以lib开始的文件夹名字
        Set<String> libDirs = getLibDirsInApk(context.getApplicationInfo());

        // Traces: abi "arm64-v8a" found in the APK gives ARMV8; abi "x86" found gives UNKNOWN.
        // With the abi not found, "arm64-v8a" present gives ARMV8, only "armeabi-v7a" gives ARMV7,
        // and neither gives UNKNOWN.
        String cpuAbi = getCpuAbi(context);
        if (libDirs.contains(cpuAbi)) {
            if (cpuAbi.startsWith("arm64")) {
                return ARMV8;
            } else if (cpuAbi.startsWith("arm")) {
                return ARMV7;
            } else {
                return UNKNOWN;
            }
        } else if (!libDirs.contains("arm64-v8a")) {
            if (libDirs.contains("armeabi-v7a")) {
                return ARMV7;
            } else {
                return UNKNOWN;
            }
        } else {
            return ARMV8;
        }
    }

    /**
     * ARMV7 and UNKNOWN both map to "armeabi-v7a".
     */
    public static String getAbiByArch(int cpuArch) {
        return (ARMV8 == cpuArch) ? "arm64-v8a" : "armeabi-v7a";
    }

    /**
     * 获取以lib开始的文件夹名字
     */
    private static Set<String> getLibDirsInApk(ApplicationInfo info) {
        // The set merges the base and split APK paths and drops duplicates.
        Set<String> sources = new HashSet<String>();
        sources.add(info.sourceDir);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (info.splitSourceDirs != null && info.splitSourceDirs.length > 0) {
                sources.addAll(Arrays.asList(info.splitSourceDirs));
            }
        }

        Set<String> dirNames = new HashSet<String>();
        for (String source : sources) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(source);
                for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String name = entry.getName();
                    // "lib/arm64-v8a/libx.so" has parent "lib/arm64-v8a" and adds "arm64-v8a".
                    // Top-level entries have no parent and are skipped, and a deeper entry adds
                    // only its innermost folder name.
                    File parent = new File(name).getParentFile();
                    if (parent == null) {
                        continue;
                    }
                    if (parent.getPath().startsWith("lib/")) {
                        dirNames.add(parent.getName());
                    }
                }

            } catch (Throwable t) {
                // An unreadable APK is reported by stack trace and skipped, and the others still
                // contribute; finally closes every opened ZipFile.
                t.printStackTrace();
            } finally {
                if (null != zipFile) {
                    try {
                        zipFile.close();
                    } catch (Throwable thr) {
                        thr.printStackTrace();
                    }
                }
            }
        }
        return dirNames;
    }
}
