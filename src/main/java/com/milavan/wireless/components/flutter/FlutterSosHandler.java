/*
 * Decides whether the Flutter native libraries can be used, and starts registration of their
 * module. loadFlutterSo records the expected MD5 of libflutter.so and libapp.so from the app's
 * native library list for the device ABI, then registers the Flutter so module with a listener
 * that reports download results. isFlutterSoInstalled then accepts either the installed native
 * library directory or a downloaded copy under files/native-lib, checking the downloaded copy
 * against those recorded checksums. Both static methods synchronize on the class, and the two MD5
 * fields are the state they share.
 */
package com.milavan.wireless.components.flutter;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.milavan.wireless.components.nativelib.event.FlutterSoEvent;
import com.milavan.wireless.components.nativelib.module.SoModuleFlutter;
import com.milavan.wireless.soloader.NativeLibInfo;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.utils.CPUArch;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.soloader.utils.MD5Util;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlutterSosHandler {

    private static final String TAG = "FlutterSosHandler";

    /**
     * File names that must all be present in the installed native library directory. This list is
     * used only by the first check in isFlutterSoInstalled.
     */
    private static final List<String> requiredLibs = new ArrayList<>();

    static {
        requiredLibs.add("libflutter.so");
        requiredLibs.add("libapp.so");

        try {
            // Reads BUILD_TYPE by reflection. If the class or field is missing, the exception is
            // printed and both names stay required.
            String buildTpye = (String) Class.forName("com.milavan.wireless.BuildConfig").getDeclaredField("BUILD_TYPE").get(null);
            if ("debug".equals(buildTpye)) {
                // Debug builds don't need libapp.so among the installed native libs
                requiredLibs.remove("libapp.so");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by loadFlutterSo and read by isFlutterSoInstalled. The downloaded-copy check is
     * therefore meaningful only after loadFlutterSo has run. They are volatile so a value written
     * in one method call is seen by the other.
     */
    private static volatile String flutterLibMd5;
    private static volatile String appLibMd5;

    static {
        flutterLibMd5 = "";
        appLibMd5 = "";
    }

    public synchronized static void loadFlutterSo(Application application) {
        if (application == null) {
            return;
        }
        try {
            List<NativeLibInfo> list = SoLoaderManager.getNativeLibInfoList(application);
            // Entries are matched by full relative path. On a 64-bit device only
            // "lib/arm64-v8a/libflutter.so" sets flutterLibMd5. If no entry matches, the field
            // keeps its earlier value.
            String libSubDir = CPUArch.is64Bit(application) ? "lib/arm64-v8a/" : "lib/armeabi-v7a/";
            if (null != list && !list.isEmpty()) {
                for (NativeLibInfo info : list) {
                    if (TextUtils.equals(info.path, libSubDir + "libflutter.so")) {
                        flutterLibMd5 = info.md5;
                    }
                    if (TextUtils.equals(info.path, libSubDir + "libapp.so")) {
                        appLibMd5 = info.md5;
                    }
                }
                LogUtil.i(TAG, "libFlutterMD5: " + flutterLibMd5);
                LogUtil.i(TAG, "libAppMD5: " + appLibMd5);
            }
            // When registerModule returns true, a success event is posted here at once, with the
            // same payload as FlutterSoDownloadListener.onSuccess. Any exception from the lookup
            // or the registration is printed and swallowed.
            if (SoModuleFlutter.registerModule(application, new FlutterSoDownloadListener())) {
                EventBus.getDefault().postSticky(new FlutterSoEvent(true, -1));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Tries two sources in order and returns true on the first that passes. Any exception, or a
     * null application, gives false.
     */
    public static synchronized boolean isFlutterSoInstalled(Application application) {
        try {
            if (null != application) {

                ApplicationInfo applicationInfo = application.getApplicationInfo();
                if (applicationInfo != null) {
                    File nativeLibPath = new File(applicationInfo.nativeLibraryDir);
                    if (nativeLibPath.exists() && nativeLibPath.isDirectory()) {
                        String[] nativeLibsList = nativeLibPath.list();
                        if (nativeLibsList != null && nativeLibsList.length > 0) {
                            List<String> nativeLibs = Arrays.asList(nativeLibsList);
                            // Matches names only, with no checksum. In a debug build only
                            // libflutter.so is needed here.
                            if (nativeLibs.containsAll(requiredLibs)) {
                                return true;
                            }
                        }
                    }
                }
                // The fallback looks in files/native-lib/<abi>. It always requires both files,
                // even in debug builds, and each file's MD5 must equal the value recorded by
                // loadFlutterSo.
                File file = application.getFilesDir();
                if (null != file) {
                    String libPathParent = file.getAbsolutePath() + "/native-lib";
                    String libPathChild = CPUArch.is64Bit(application) ? "arm64-v8a" : "armeabi-v7a";
                    File libPath = new File(libPathParent, libPathChild);

                    if (libPath.exists() && libPath.isDirectory()) {
                        File libFlutter = new File(libPath, "libflutter.so");
                        File libApp = new File(libPath, "libapp.so");
                        boolean libFlutterExist = libFlutter.exists() && libFlutter.isFile()
                                && TextUtils.equals(MD5Util.getFileMD5(libFlutter), flutterLibMd5);
                        boolean libAppExist = libApp.exists() && libApp.isFile()
                                && TextUtils.equals(MD5Util.getFileMD5(libApp), appLibMd5);
                        LogUtil.w(TAG, "libFlutterExist: " + libFlutterExist + ", libAppExist: " + libAppExist);
                        if (libFlutterExist && libAppExist) {
                            LogUtil.w(TAG, "Flutter nativeLib path: " + libPath.getAbsolutePath());
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
