/*
 * Finds a native library by its exact file name and loads it, trying in turn the app's native
 * library directory, a "native-lib" directory under the app's files dir, an optional
 * ZipSystemLoader step, the "libs_unzip" root and then a "libs_unzip" subdirectory chosen through
 * SoMappings. Both entry points share the Application set by init, so init must run first. Without
 * it, every call returns false. load takes a full file name and loads by absolute path.
 * loadLibrary takes the short name, tries System.loadLibrary first and falls back to the absolute
 * path.
 */
package com.milavan.wireless;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.milavan.wireless.soloader.SoMappings;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.taobao.tphome.solibs.ZipSystemLoader;

import java.io.File;

/**
 * Loads native libraries from the app's native library dir or from downloaded and unzipped dirs.
 */

@Keep
public class CNSystem {
    private static final String TAG = "CNSystem";
    /**
     * Shared by both load methods and read once per call. While null, the whole search is skipped
     * and the call returns false.
     */
    private static Application sApplication = null;
    /**
     * The prefix and suffix are used two ways: load checks that a file name has them, and
     * loadLibrary adds them to a short name.
     */
    private static final String so_prefix = "lib";
    private static final String so_postfix = ".so";

    /**
     * Must be called before any load call. A later call replaces the Application used by every
     * following search.
     */
    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * @param soFileName The library file name, e.g. "libfoo.so"
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static boolean load(String soFileName) {
        LogUtil.i(TAG,"load: "+soFileName);
        // Null or empty names are rejected before any file system access.
        if (TextUtils.isEmpty(soFileName)) {
            return false;
        }

        // Names such as "foo.so" or "libfoo" are rejected here. This matters because the short
        // name is later cut out from index 3, which assumes the three-character prefix.
        if (!soFileName.startsWith(so_prefix) || !soFileName.endsWith(so_postfix)) {
            return false;
        }

        Application application = sApplication;
        if (application != null) {
            ApplicationInfo applicationInfo = application.getApplicationInfo();
            if (applicationInfo != null) {
                String nativeLibraryDir = applicationInfo.nativeLibraryDir;
                File nativeLibFile = new File(nativeLibraryDir);
                if (nativeLibFile.isDirectory()) {
                    File[] files = nativeLibFile.listFiles();
                    // Matching is by exact file name, so "libfoo.so" never matches "libfoo.so.1".
                    // A match that fails to load is logged, and the search goes on to the next
                    // directory rather than returning false.
                    for (File file : files) {
                        if (TextUtils.equals(file.getName(), soFileName)) {
                            try {
                                // Loads this exact file by absolute path. Unlike loadLibrary, load
                                // never falls back to a name-based load.
                                System.load(file.getAbsolutePath());
                                LogUtil.w(TAG,"load: nativeLibraryDir success");
                                return true; //load lib success
                            } catch (Throwable t) {
                                LogUtil.e(TAG,"load: nativeLibraryDir error");
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Libraries placed under the app's private files dir in "native-lib" are searched only
            // after the packaged native library directory.
            File downloadFile = new File(application.getFilesDir(), "native-lib");
            if (downloadFile.exists() && downloadFile.isDirectory()) {
                File[] files = downloadFile.listFiles();
                for (File file : files) {
                    if (TextUtils.equals(file.getName(), soFileName)) {
                        try {
                            System.load(file.getAbsolutePath());
                            LogUtil.w(TAG,"load: "+soFileName+" in downloadDir success");
                            return true; //load lib success
                        } catch (Throwable t) {
                            LogUtil.e(TAG,"load: "+soFileName+" in downloadDir error");
                            t.printStackTrace();
                        }
                    }
                }
            }


            // The zip check is keyed by full file name, and ZIP_LIB_NAME_MAP supplies the name
            // passed to ZipSystemLoader. Its result is not checked, and the unzip directories are
            // searched next whatever it did.
            if (CNSoZipFilter.ZIP_LIB_FILE_NAMES.contains(soFileName)) {
                ZipSystemLoader.loadLibrary(CNSoZipFilter.ZIP_LIB_NAME_MAP.get(soFileName));
            }

            File unZipRootDir = new File(application.getFilesDir(), "libs_unzip");
            if (unZipRootDir.exists() && unZipRootDir.isDirectory()) {
                File[] files = unZipRootDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // The isFile check keeps subdirectories out of the match, since
                        // "libs_unzip" also holds the per-library directories searched below.
                        if (file.isFile() && TextUtils.equals(file.getName(), soFileName)) {
                            try {
                                System.load(file.getAbsolutePath());
                                LogUtil.w(TAG,"load: "+soFileName+" in libs_unzip success");
                                return true; //load lib success
                            } catch (Throwable t) {
                                LogUtil.e(TAG,"load: "+soFileName+" in libs_unzip error");
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }

            // strip the "lib" prefix and the extension to look up the unzip sub dir
            int index = soFileName.indexOf(".");
            // Cuts the short name out of the file name. For "libfoo.so", indexOf(".") is 6, so
            // substring(3, 6) gives "foo", the key used in SoMappings.SO_DIR_MAP.
            String soName = soFileName.substring(3, index);
            String soDir = SoMappings.SO_DIR_MAP.get(soName);

            LogUtil.i(TAG,"load: "+soDir);
            // The mapped directory name is joined under "libs_unzip". For example, a mapping "foo"
            // to "bar" makes the search look in files/libs_unzip/bar.
            File unZipDir = new File(application.getFilesDir(), "libs_unzip/" + soDir);
            if (unZipDir.exists() && unZipDir.isDirectory()) {
                File[] files = unZipDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile() && TextUtils.equals(file.getName(), soFileName)) {
                            try {
                                System.load(file.getAbsolutePath());
                                LogUtil.w(TAG,"load: "+soFileName+" in unzipDir success");
                                return true; //load lib success
                            } catch (Throwable t) {
                                LogUtil.e(TAG,"load: "+soFileName+" in unzipDir error");
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }


        }
        // Reached when init was never called, or when no step found and loaded the file.
        LogUtil.e(TAG,"load: "+soFileName+" no result");
        return false;
    }


    /**
     * @param soName The library name without "lib" prefix and ".so" suffix
     */
    public static boolean loadLibrary(String soName) {
        // Uses the zip step by default. Callers that must avoid ZipSystemLoader use the
        // two-argument form with false.
        return loadLibrary(soName, true);
    }

    /**
     * @param soName The library name without "lib" prefix and ".so" suffix
     * @param zipLoad whether a name of the zip list also goes through ZipSystemLoader
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static boolean loadLibrary(String soName, boolean zipLoad) {

        // Unlike load, this method takes the name without "lib" and ".so" and does not check its
        // shape.
        LogUtil.i(TAG, "loadLibrary: " + soName);
        if (TextUtils.isEmpty(soName)) {
            return false;
        }

        // Builds the file name to search for. For example, "foo" becomes "libfoo.so", which must
        // equal a directory entry's name exactly.
        String soFileName = so_prefix + soName + so_postfix;

        Application application = sApplication;
        if (application != null) {

            ApplicationInfo applicationInfo = application.getApplicationInfo();
            if (applicationInfo != null) {
                String nativeLibraryDir = applicationInfo.nativeLibraryDir;
                File nativeLibFile = new File(nativeLibraryDir);
                if (nativeLibFile.isDirectory()) {
                    File[] files = nativeLibFile.listFiles();
                    for (File file : files) {
                        if (TextUtils.equals(file.getName(), soFileName)) {
                            try {
                                // The found file only proves the library exists here.
                                // System.loadLibrary resolves the short name through the runtime's
                                // own library search path rather than loading this file directly.
                                System.loadLibrary(soName);
                                LogUtil.w(TAG, "loadLibrary: " + soFileName + " in nativeLibraryDir success");
                                return true; //load lib success
                            } catch (Throwable t) {
                                LogUtil.e(TAG, "loadLibrary: " + soFileName + " in nativeLibraryDir error");
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }

            File downloadFile = new File(application.getFilesDir(), "native-lib");
            if (downloadFile.exists() && downloadFile.isDirectory()) {
                File[] files = downloadFile.listFiles();
                for (File file : files) {
                    if (TextUtils.equals(file.getName(), soFileName)) {
                        try {
                            // For the download directory, the name-based load may not search this
                            // folder. A failure therefore falls back to loading the found file by
                            // its absolute path.
                            System.loadLibrary(soName);
                            LogUtil.w(TAG, "loadLibrary: " + soFileName + " in downloadDir success");
                            return true; //load lib success
                        } catch (Throwable t) {
                            LogUtil.e(TAG, "loadLibrary: " + soFileName + " in downloadDir error");
                            t.printStackTrace();
                            try {
                                // This is the second attempt for the same file. If it also throws,
                                // both errors are logged and the scan continues.
                                System.load(file.getAbsolutePath());
                                LogUtil.w(TAG, "load: " + soFileName + " in downloadDir success");
                                return true; //load lib success
                            } catch (Throwable e) {
                                LogUtil.e(TAG, "load: " + soFileName + "in downloadDir error");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // The zip list here is keyed by short name, unlike load, which uses full file names
            // and a name map. With zipLoad false, this step is skipped entirely.
            if (zipLoad && CNSoZipFilter.ZIP_LIB_NAMES.contains(soName)) {
                ZipSystemLoader.loadLibrary(soName);
            }

            File unZipRootDir = new File(application.getFilesDir(), "libs_unzip");
            if (unZipRootDir.exists() && unZipRootDir.isDirectory()) {
                File[] files = unZipRootDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile() && TextUtils.equals(file.getName(), soFileName)) {
                            try {
                                // The order is the same as in the download directory: a name-based
                                // load first, then an absolute-path load of the matched file.
                                System.loadLibrary(soName);
                                LogUtil.w(TAG, "loadLibrary: " + soFileName + "libs_unzip success");
                                return true; //load lib success
                            } catch (Throwable t) {
                                LogUtil.e(TAG, "loadLibrary: " + soFileName + "libs_unzip error");
                                t.printStackTrace();
                                try {
                                    System.load(file.getAbsolutePath());
                                    LogUtil.w(TAG, "load: " + soFileName + " in libs_unzip success");
                                    return true; //load lib success
                                } catch (Throwable e) {
                                    LogUtil.e(TAG, "load: " + soFileName + "in libs_unzip error");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            // The short name is used directly as the SoMappings key, so "foo" looks up the same
            // entry that load derives from "libfoo.so".
            String soDir = SoMappings.SO_DIR_MAP.get(soName);
            File unZipDir = new File(application.getFilesDir(), "libs_unzip/" + soDir);
            if (unZipDir.exists() && unZipDir.isDirectory()) {
                File[] files = unZipDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile() && TextUtils.equals(file.getName(), soFileName)) {
                            try {
                                // Each matching file gets up to two load attempts before the
                                // method gives up on this last directory.
                                System.loadLibrary(soName);
                                LogUtil.w(TAG, "loadLibrary: " + soFileName + "unzipDir success");
                                return true; //load lib success
                            } catch (Throwable t) {
                                LogUtil.e(TAG, "loadLibrary: " + soFileName + "unzipDir error");
                                t.printStackTrace();
                                try {
                                    System.load(file.getAbsolutePath());
                                    LogUtil.w(TAG, "load: " + soFileName + " in unzipDir success");
                                    return true; //load lib success
                                } catch (Throwable e) {
                                    LogUtil.e(TAG, "load: " + soFileName + "in unzipDir error");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }

        // After this log line, false is returned. This happens when init was never called or when
        // every directory and load attempt failed.
        LogUtil.e(TAG, "loadLibrary: " + soFileName + "no result");
        return false;
    }
}
