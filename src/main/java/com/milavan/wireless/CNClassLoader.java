/*
 * Resolves a native library name to the absolute path of a .so file by probing locations in a
 * fixed order and returning the first match. findLibrary starts from a class loader's own lookup,
 * then falls back to app-private directories under the files dir, which it can only reach once
 * init has set the shared static Application. findNativeLibraryPath makes the same fallbacks from
 * a Context, starting from the installed native library directory. Both return the empty string
 * when nothing matches, so callers should test the result, for example with
 * CNSoUtil.isSoFileExists.
 */
package com.milavan.wireless;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.milavan.wireless.soloader.SoMappings;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.taobao.tphome.solibs.ZipSystemLoader;

import dalvik.system.BaseDexClassLoader;

import java.io.File;

@Keep
public class CNClassLoader {
    private static final String TAG = "CNClassLoader";
    /**
     * Shared by every call to findLibrary; it stays null until init runs, and while null only the
     * class loader lookup is tried.
     */
    private static Application sApplication;
    private static final String so_postfix = ".so";
    private static final String so_prefix = "lib";

    /**
     * Must run before findLibrary for its directory fallbacks to work; a later call replaces the
     * stored Application.
     */
    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * Search order: the class loader's findLibrary, then files/native-lib, then files directly
     * inside files/libs_unzip, then files/libs_unzip/<zip name from SoMappings>; the first hit is
     * returned and later locations are not checked.
     */
    public static String findLibrary(BaseDexClassLoader baseDexClassLoader, String libName) {
        LogUtil.i(TAG, "findLibrary: " + libName);
        if (baseDexClassLoader != null) {
            try {
                // The class loader path counts only if something really exists there; a null or
                // missing path, or any Throwable from the lookup, falls through to the directory
                // probes instead of failing.
                String libPath = baseDexClassLoader.findLibrary(libName);
                if (CNSoUtil.isSoFileExists(libPath)) {
                    LogUtil.i(TAG, "findLibrary by classloader success: " + libPath);
                    return libPath;
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "findLibrary by classloader error : " + e.getMessage());
                e.printStackTrace();
            }
        }
        // Files are matched by exact name, so libName must be bare: "foo" becomes "libfoo.so",
        // while "libfoo" would look for "liblibfoo.so".
        String soFileName = so_prefix + libName + so_postfix;
        if (sApplication != null) {
            File downloadDir = new File(sApplication.getFilesDir(), "native-lib");
            if (downloadDir.exists() && downloadDir.isDirectory()) {
                for (File file : downloadDir.listFiles()) {
                    if (TextUtils.equals(file.getName(), soFileName)) {
                        try {
                            String soLibPath = file.getAbsolutePath();
                            LogUtil.w(TAG, "loadLibrary: " + soFileName + " in downloadDir success path: " + soLibPath);
                            return soLibPath;
                        } catch (Throwable e2) {
                            LogUtil.e(TAG, "loadLibrary: " + soFileName + " in downloadDir error");
                            e2.printStackTrace();
                        }
                    }
                }
            }
            // For names listed in CNSoZipFilter.ZIP_LIB_NAMES, ZipSystemLoader.loadLibrary is
            // invoked before the libs_unzip probes; its outcome is not checked and the search
            // continues either way.
            if (CNSoZipFilter.ZIP_LIB_NAMES.contains(libName)) {
                ZipSystemLoader.loadLibrary(libName);
            }
            File unzipDir = new File(sApplication.getFilesDir(), "libs_unzip");
            // A missing libs_unzip directory, or an empty one, is skipped without error.
            if (unzipDir.exists() && unzipDir.isDirectory()) {
                File[] listFiles = unzipDir.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File file2 : listFiles) {
                        // The isFile check skips subdirectories of libs_unzip, such as the per-zip
                        // directory that the next step searches.
                        if (file2.isFile() && TextUtils.equals(file2.getName(), soFileName)) {
                            try {
                                String soLibPath2 = file2.getAbsolutePath();
                                LogUtil.w(TAG, "loadLibrary: " + soFileName + " in libs_unzip success path: " + soLibPath2);
                                return soLibPath2;
                            } catch (Throwable e3) {
                                LogUtil.e(TAG, "loadLibrary: " + soFileName + " in libs_unzip error");
                                e3.printStackTrace();
                            }
                        }
                    }
                }
            }
            // SoMappings.SO_ZIP_MAP gives the subdirectory of libs_unzip to search for this
            // library; for instance, a name mapped to "bar" is sought as
            // files/libs_unzip/bar/libfoo.so.
            String zipName = SoMappings.SO_ZIP_MAP.get(libName);
            LogUtil.i(TAG, "loadLibrary: " + zipName);
            File unzipDir2 = new File(sApplication.getFilesDir(), "libs_unzip/" + zipName);
            if (unzipDir2.exists() && unzipDir2.isDirectory()) {
                File[] listFiles2 = unzipDir2.listFiles();
                if (listFiles2 != null && listFiles2.length > 0) {
                    for (File file3 : listFiles2) {
                        if (file3.isFile() && TextUtils.equals(file3.getName(), soFileName)) {
                            try {
                                String soLibPath3 = file3.getAbsolutePath();
                                LogUtil.w(TAG, "loadLibrary: " + soFileName + " in unzipDir success path: " + soLibPath3);
                                return soLibPath3;
                            } catch (Throwable e4) {
                                LogUtil.e(TAG, "loadLibrary: " + soFileName + " in unzipDir error");
                                e4.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // An empty string, not null, signals no match, including when sApplication was never set.
        return "";
    }

    /**
     * Context-based variant of findLibrary: the app's installed nativeLibraryDir replaces the
     * class loader step, and the remaining probes use context.getFilesDir() rather than the stored
     * Application, so init is not needed.
     */
    public static String findNativeLibraryPath(Context context, String libName) {
        LogUtil.i(TAG, "findNativeLibraryPath: " + libName);
        String soFileName = so_prefix + libName + so_postfix;
        if (context != null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
                File soLibDir = new File(nativeLibraryDir);
                // A missing or non-directory nativeLibraryDir just skips to the files-dir probes.
                if (soLibDir.isDirectory()) {
                    for (File file : soLibDir.listFiles()) {
                        if (TextUtils.equals(file.getName(), soFileName)) {
                            try {
                                String soLibPath = file.getAbsolutePath();
                                LogUtil.w(TAG, "findNativeLibraryPath: " + soFileName + " in nativeLibraryDir success path: " + soLibPath);
                                return soLibPath;
                            } catch (Throwable e) {
                                LogUtil.e(TAG, "findNativeLibraryPath: " + soFileName + " in nativeLibraryDir error");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Reached when nativeLibraryDir has no match; from here the probes mirror findLibrary
            // in the same order.
            File downloadDir = new File(context.getFilesDir(), "native-lib");
            if (downloadDir.exists() && downloadDir.isDirectory()) {
                for (File file2 : downloadDir.listFiles()) {
                    if (TextUtils.equals(file2.getName(), soFileName)) {
                        try {
                            String soLibPath2 = file2.getAbsolutePath();
                            LogUtil.w(TAG, "findNativeLibraryPath: " + soFileName + " in downloadDir success path: " + soLibPath2);
                            return soLibPath2;
                        } catch (Throwable e2) {
                            LogUtil.e(TAG, "findNativeLibraryPath: " + soFileName + " in downloadDir error");
                            e2.printStackTrace();
                        }
                    }
                }
            }
            // Same ZipSystemLoader call as in findLibrary, made only for names in ZIP_LIB_NAMES
            // and ahead of the libs_unzip probes.
            if (CNSoZipFilter.ZIP_LIB_NAMES.contains(libName)) {
                ZipSystemLoader.loadLibrary(libName);
            }
            File unzipDir = new File(context.getFilesDir(), "libs_unzip");
            if (unzipDir.exists() && unzipDir.isDirectory()) {
                File[] listFiles = unzipDir.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File file3 : listFiles) {
                        if (file3.isFile() && TextUtils.equals(file3.getName(), soFileName)) {
                            try {
                                String soLibPath3 = file3.getAbsolutePath();
                                LogUtil.w(TAG, "findNativeLibraryPath: " + soFileName + " in libs_unzip success path: " + soLibPath3);
                                return soLibPath3;
                            } catch (Throwable e3) {
                                LogUtil.e(TAG, "findNativeLibraryPath: " + soFileName + " in libs_unzip error");
                                e3.printStackTrace();
                            }
                        }
                    }
                }
            }
            String zipName = SoMappings.SO_ZIP_MAP.get(libName);
            LogUtil.i(TAG, "findNativeLibraryPath: " + zipName);
            File unzipDir2 = new File(context.getFilesDir(), "libs_unzip/" + zipName);
            if (unzipDir2.exists() && unzipDir2.isDirectory()) {
                File[] listFiles2 = unzipDir2.listFiles();
                if (listFiles2 != null && listFiles2.length > 0) {
                    for (File file4 : listFiles2) {
                        if (file4.isFile() && TextUtils.equals(file4.getName(), soFileName)) {
                            try {
                                String soLibPath4 = file4.getAbsolutePath();
                                LogUtil.w(TAG, "findNativeLibraryPath: " + soFileName + " in unzipDir success path: " + soLibPath4);
                                return soLibPath4;
                            } catch (Throwable e4) {
                                LogUtil.e(TAG, "findNativeLibraryPath: " + soFileName + " in unzipDir error");
                                e4.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // A null context also ends here, with no probing at all.
        return "";
    }
}
