/*
 * Works out whether the app runs with 32- or 64-bit ARM native libraries, reports this as 7, 8 or
 * -1, and maps it to ABI folder names. is64Bit is the core test: the device ABI from getCpuAbi
 * must contain "64" and the app's nativeLibraryDir folder must start with "arm64". getArchType and
 * getAbiName build on that test. getCpuArch reads nativeLibraryDir first and scans the lib/
 * folders inside the installed APK files only when that gives -1. Each method first forwards to
 * $ipChange.ipc$dispatch when that field is set.
 */
package com.milavan.wireless.soloader.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.analytics.utils.SystemProperties;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class CPUArch {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CPUArch";
    /**
     * These name the values that the arch methods return as plain literals: -1 when nothing could
     * be decided, 7 for 32-bit ARM, 8 for 64-bit ARM.
     */
    public static final int UNKNOWN = -1;
    public static final int ARMV7 = 7;
    public static final int ARMV8 = 8;

    public static String getAbiName(Context context) {
        IpChange ipChange = $ipChange;
        // Only 8 maps to arm64-v8a; every other value gives armeabi-v7a. getArchType never returns
        // -1, so the result is always one of these two names.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getArchType(context) == 8 ? "arm64-v8a" : "armeabi-v7a" : (String) ipChange.ipc$dispatch("16c1ff", new Object[]{context});
    }

    public static int getArchType(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b6d583f2", new Object[]{context})).intValue();
        }
        return is64Bit(context) ? 8 : 7;
    }

    public static boolean is64Bit(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b7822fa2", new Object[]{context})).booleanValue();
        }
        String abi = getCpuAbi(context);
        // Emptiness is checked first, so a null or empty ABI counts as 32-bit instead of throwing.
        boolean is64BitAbi = !TextUtils.isEmpty(abi) && abi.contains("64");
        int libPathType = getArchFromNativeLibDir(context);
        Log.e(TAG, "abi: " + abi + ", libPath: " + libPathType);
        // Both signals must agree. On an arm64-v8a device, an app whose library folder is named
        // e.g. arm gets libPathType 7 and is treated as 32-bit.
        if (!is64BitAbi || libPathType != 8) {
            Log.e(TAG, "device is 32");
            return false;
        }
        Log.e(TAG, "device is 64");
        return true;
    }

    public static String getCpuAbi(Context context) {
        String cpuAbi;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d5ff5b03", new Object[]{context});
        }
        // The system property is preferred. Build.SUPPORTED_ABIS exists only from API 21, where
        // element 0 is the most preferred ABI, so older releases fall back to Build.CPU_ABI.
        String cpuAbi2 = SystemProperties.get("ro.product.cpu.abi");
        if (TextUtils.isEmpty(cpuAbi2)) {
            if (Build.VERSION.SDK_INT >= 21) {
                cpuAbi = Build.SUPPORTED_ABIS[0];
            } else {
                cpuAbi = Build.CPU_ABI;
            }
        } else {
            cpuAbi = cpuAbi2;
        }
        Log.i(TAG, "getCpuAbi: " + cpuAbi);
        if (TextUtils.isEmpty(cpuAbi)) {
            Log.w(TAG, "getCpuAbi is NULL, now get by NativeLibDir");
            // This fallback returns the arch number as text ("7", "8" or "-1"), not an ABI name.
            // None of these contain "64", so is64Bit then reports 32-bit.
            return "" + getArchFromNativeLibDir(context);
        }
        return cpuAbi;
    }

    private static int getCpuArch(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b8db86cf", new Object[]{context})).intValue();
        } else if (context == null) {
            return -1;
        } else {
            // A result of -1 means there is no usable nativeLibraryDir, and only then are the APK
            // contents scanned.
            int result = getArchFromNativeLibDir(context);
            if (result == -1) {
                result = getArchFromApkLibs(context);
            }
            Log.d(TAG, "getCpuArchValue " + result);
            return result;
        }
    }

    public static int getArchFromNativeLibDir(Context context) {
        boolean is64BitLib;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b988326e", new Object[]{context})).intValue();
        } else if (context == null) {
            Log.e(TAG, "context is null");
            return -1;
        } else {
            String path = context.getApplicationInfo().nativeLibraryDir;
            Log.i(TAG, "getCpuArchValueFromNativeLibraryDir: " + path);
            if (TextUtils.isEmpty(path)) {
                return -1;
            }
            File file = new File(path);
            if (!file.isDirectory()) {
                return -1;
            }
            String dirName = file.getName();
            if (TextUtils.isEmpty(dirName)) {
                return -1;
            }
            // Only the last path component counts. For example, /data/app/pkg/lib/arm64 gives
            // arm64 and so 8, while any other folder name, x86 included, gives 7.
            String dirName2 = dirName.toLowerCase();
            // Before API 21 the result is always 7.
            if (Build.VERSION.SDK_INT < 21) {
                is64BitLib = false;
            } else {
                is64BitLib = dirName2.startsWith("arm64");
            }
            return is64BitLib ? 8 : 7;
        }
    }

    private static Set<String> getApkLibAbis(ApplicationInfo applicationInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Set) ipChange.ipc$dispatch("9d0c15e5", new Object[]{applicationInfo});
        }
        // A set is used, so a path listed twice is opened only once and repeated ABI names
        // collapse.
        Set<String> sourceDirs = new HashSet<>();
        sourceDirs.add(applicationInfo.sourceDir);
        // Split APK paths exist only from API 21 and are null when the app has no splits.
        if (Build.VERSION.SDK_INT >= 21 && applicationInfo.splitSourceDirs != null) {
            sourceDirs.addAll(Arrays.asList(applicationInfo.splitSourceDirs));
        }
        Set<String> abis = new HashSet<>();
        for (String sourceDir : sourceDirs) {
            ZipFile zipFile = null;
            try {
                try {
                    zipFile = new ZipFile(sourceDir);
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        String entryName = entries.nextElement().getName();
                        File parentFile = new File(entryName).getParentFile();
                        // Only entries inside a folder under lib/ count. lib/arm64-v8a/libfoo.so
                        // has parent lib/arm64-v8a and adds arm64-v8a; lib/libfoo.so has parent
                        // lib and is skipped.
                        if (parentFile != null && parentFile.getPath().startsWith("lib/")) {
                            abis.add(parentFile.getName());
                        }
                    }
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e2) {
                    // A file that cannot be opened or read is logged and skipped, so the ABIs of
                    // the other APK files are still collected.
                    e2.printStackTrace();
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (Throwable e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (Throwable th) {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Throwable e4) {
                        e4.printStackTrace();
                    }
                }
                throw th;
            }
        }
        return abis;
    }

    private static int getArchFromApkLibs(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("ba34de0d", new Object[]{context})).intValue();
        } else if (context == null || context.getApplicationInfo() == null) {
            return -1;
        } else {
            Set<String> APKAbis = getApkLibAbis(context.getApplicationInfo());
            // An exact match with the device ABI takes priority over the fixed preference order
            // used below.
            String cpuAbi = getCpuAbi(context);
            if (APKAbis.contains(cpuAbi)) {
                // The APK ships libraries for the device ABI itself
                if (cpuAbi.startsWith("arm64")) {
                    return 8;
                }
                if (cpuAbi.startsWith("arm")) {
                    return 7;
                }
                // The APK ships libraries for the device ABI, but that ABI is not ARM (for example
                // x86), so the arch is unknown.
                return -1;
            } else if (APKAbis.contains("arm64-v8a")) {
                return 8;
            } else if (APKAbis.contains("armeabi-v7a")) {
                return 7;
            }
            return -1;
        }
    }

    public static String getAbiNameForArch(int arch) {
        IpChange ipChange = $ipChange;
        // Uses the same mapping as getAbiName for a given value: 8 gives arm64-v8a and every other
        // value, -1 included, gives armeabi-v7a.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? arch == 8 ? "arm64-v8a" : "armeabi-v7a" : (String) ipChange.ipc$dispatch("a776cd37", new Object[]{new Integer(arch)});
    }
}
