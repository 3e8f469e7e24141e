/*
 * Describes the miniApp native-library module for the shared SoLoaderManager and offers three
 * separate entry points. Registration has the manager check the module; if it is not ready, a
 * download is started and a listener is queued. unzipNebulaPreset extracts the preset package into
 * filesDir/assets only when the files already there don't match the MD5 values from SoMappings.
 * loadNativeLibs loads each name in libNames through CNSystem. State lives in the static soModule
 * and in the manager, keyed by the module name, and callers decide the order in which these run.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.wireless.CNSystem;
import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoMappings;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.SoZip;
import com.milavan.wireless.soloader.utils.FileNioUtil;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.soloader.utils.SoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * MiniApp的so模块，用于注册、加载so，解压nebulaPreset预置文件
 */
public class SoModuleMiniApp extends SoModuleBase {

    private static final String TAG="SoModuleMiniApp";

    /**
     * Short names, without the lib prefix and .so suffix, passed to CNSystem.loadLibrary in array
     * order. This array is separate from soModule.soFiles, and editing one does not change the
     * other; openssl and loggingdevice appear only here.
     */
    private static final String[] libNames = new String[]{
            "openssl",
            "antplayer-2.0",
            "ijkffmpeg",
            "ijkengine-gif",
            "ijksdl",
            "antplayerinf-2.0",
            "ijkmmengine",
            "ijkrecorder",
            "antpng",
            "AlipayBitmapNative",
            "antkv",
            "APMUOCPLIB",
            "AWT_Generator",
            "Bifrost",
            "bitmaps",
            "FalconFaceDynamic",
            "falconlooks",
            "ijkeditor",
            "ijkengine-mp3",
            "ijkplayer",
            "loggingdevice",
            "mpaas_crypto",
            "pbo_jni",
            "silk_jni"
    };


    /**
     * Module descriptor handed to SoLoaderManager; its name is the key for every isSuccess,
     * isDownloading, resetModule and addLoadListener call below.
     */
    public static final SoModule soModule = new SoModule();

    static {
        // The same "miniApp" string is written as the module field of the load-error reports in
        // loadNativeLibs.
        soModule.name = "miniApp";
        soModule.soFiles = new ArrayList<>();
        soModule.soFiles.add("libantplayer-2.0.so");
        soModule.soFiles.add("libijkffmpeg.so");
        soModule.soFiles.add("libijkengine-gif.so");
        soModule.soFiles.add("libijksdl.so");
        soModule.soFiles.add("libantplayerinf-2.0.so");
        soModule.soFiles.add("libijkmmengine.so");
        soModule.soFiles.add("libijkrecorder.so");
        soModule.soFiles.add("libantpng.so");
        soModule.soFiles.add("libAlipayBitmapNative.so");
        soModule.soFiles.add("libantkv.so");
        soModule.soFiles.add("libAPMUOCPLIB.so");
        soModule.soFiles.add("libAWT_Generator.so");
        soModule.soFiles.add("libBifrost.so");
        soModule.soFiles.add("libbitmaps.so");
        soModule.soFiles.add("libFalconFaceDynamic.so");
        soModule.soFiles.add("libfalconlooks.so");
        soModule.soFiles.add("libijkeditor.so");
        soModule.soFiles.add("libijkengine-mp3.so");
        soModule.soFiles.add("libijkplayer.so");
        soModule.soFiles.add("libmpaas_crypto.so");
        soModule.soFiles.add("libpbo_jni.so");
        soModule.soFiles.add("libsilk_jni.so");
    }

    /**
     * 解压nebulaPreset预置文件，已解压的文件md5都一致时无需重复解压
     */
    public static boolean unzipNebulaPreset(Context applicationContext) {
        // A null context skips everything and reaches the final return false.
        if (applicationContext != null) {
            try {
                boolean needUnzip = true;
                Map<String, String> md5Values = new HashMap<>();
                // Each entry of filesDir/assets/nebulaPreset is digested by file name; a missing
                // or empty folder leaves md5Values empty, which forces extraction.
                File parentFile = new File(applicationContext.getFilesDir(), "assets/nebulaPreset");
                if (parentFile.exists() && parentFile.isDirectory()) {
                    File[] files = parentFile.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            md5Values.put(file.getName(), FileNioUtil.getDigest(file, "MD5"));
                        }
                    }
                }
                if (!md5Values.isEmpty()) {
                    Map<String, Boolean> mapMd5Match = new HashMap<>();
                    // Each file listed for the nebulaPreset group needs a non-empty expected MD5
                    // equal to its digest on disk. A file absent on disk gives null from md5Values
                    // and counts as a mismatch, while extra files on disk are ignored. Example:
                    // group {a, b} where a matches and b differs gives {a:true, b:false}, so
                    // containsValue(false) is true and needUnzip stays true.
                    Set<String> files = SoMappings.getGroupFiles("nebulaPreset");
                    if (files != null && !files.isEmpty()) {
                        for (String name : files) {
                            mapMd5Match.put(name, false);
                            String md5 = SoMappings.getMD5(name);
                            String mdf5Value = md5Values.get(name);
                            if (!TextUtils.isEmpty(md5) && TextUtils.equals(md5, mdf5Value)) {
                                // md5一致
                                mapMd5Match.put(name, true);
                            }
                        }
                        if (!mapMd5Match.containsValue(false)) {
                            // md5都一致，无需重新解压
                            needUnzip = false;
                        }
                    } else {
                        // 没有该组的映射信息，直接执行解压
                    }
                } else {
                    // nebulaPreset目录不存在或为空，需要执行解压
                }
                LogUtil.i(TAG,"nebulaPreset reUnzip: " + needUnzip);
                if (needUnzip) {
                    // If the package path comes back empty, nothing is extracted and control falls
                    // through to return false.
                    String so = SoUtil.getSoPath(applicationContext, "nebulaPreset", "libnebulaPreset_7z.so");
                    LogUtil.i(TAG,"nebulaPreset path: " + so);
                    if (!TextUtils.isEmpty(so)) {
                        // The extraction target is filesDir/assets, and its result becomes the
                        // method's result.
                        boolean unzip = SoZip.unzipSo(applicationContext, "nebulaPreset", so, applicationContext.getFilesDir() + "/assets");
                        LogUtil.w(TAG,"nebulaPreset unzip success: " + unzip);
                        return unzip;
                    }
                } else {
                    // 已经解压过,并且md5值一致，无需再次解压
                    return true;
                }
            } catch (Throwable th) {
                // Any throwable from digesting, mapping lookups or extraction is reported as
                // false.
                th.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 加载MiniApp依赖的so，任一加载失败时上报错误并返回false
     */
    public static boolean loadNativeLibs() {
        boolean success = true;
        // A failure does not stop the loop, so every remaining name is still tried and each
        // failure sends its own report. The method returns false if at least one library failed.
        for (String libName : libNames) {
            LogUtil.i(TAG,"MiniAppRouter install so: " + libName);
            try {
                // A library that does not load is reported and counted like one that throws.
                if (!CNSystem.loadLibrary(libName)) {
                    throw new UnsatisfiedLinkError("lib" + libName + ".so not loaded");
                }
            } catch (Throwable throwable) {
                LogUtil.e(TAG,"MiniAppRouter install error: " + throwable.getMessage());
                success = false;
                throwable.printStackTrace();
                // The report carries the module name, the failing short name and the error
                // message; for the not-loaded case that message is the one built just above.
                HashMap<String, String> errorMap = new HashMap<>();
                errorMap.put("module", "miniApp");
                errorMap.put("install_so", libName);
                errorMap.put("install_error", throwable.getMessage());
                MilavanStatistics.ctrlClick("Milavan-SoLoader", errorMap);
            }
        }
        return success;
    }

    /**
     * A new BaseSoLoadListener is created on each call; the nested registerModule call re-enters
     * the same class lock.
     */
    public synchronized static boolean registerWithDefaultListener(Application app) {
        return SoModuleMiniApp.registerModule(app, new BaseSoLoadListener());
    }

    public synchronized static boolean reloadAndRegister(Application app, SoLoaderManager.SoLoadListener listener) {
        // Reset and register both run under this class's lock, so no other synchronized method of
        // this class runs between them.
        SoLoaderManager.getInstance().resetModule(SoModuleMiniApp.soModule.name);
        return SoModuleMiniApp.registerModule(app, listener);
    }

    /**
     * Returns true only when the manager reports the module as successful right after register.
     * Otherwise it starts a download unless one is already running, queues the listener and
     * returns false. A null app or any throwable also gives false.
     */
    public synchronized static boolean registerModule(Application app, SoLoaderManager.SoLoadListener listener) {
        LogUtil.d("SoLoader", "------------- register：" + SoModuleMiniApp.soModule.name +  " -------------");
        if (app == null) {
            return false;
        }
            try {
                // Lazy init means whichever module registers first passes its Application to the
                // manager.
                if (!SoLoaderManager.getInstance().isInited()) {
                    SoLoaderManager.getInstance().init(app);
                }
                SoLoaderManager.getInstance().register(SoModuleMiniApp.soModule);
                boolean success = SoLoaderManager.getInstance().isSuccess(SoModuleMiniApp.soModule.name);
                LogUtil.d("SoLoader", "So Module: " + SoModuleMiniApp.soModule.name + "--register--" + success);
                if (!success) {
                    // 未在下载时开始下载
                    if (!SoLoaderManager.getInstance().isDownloading(SoModuleMiniApp.soModule.name)) {
                        SoLoaderManager.getInstance().startDownload(SoModuleMiniApp.soModule);
                    }
                    LogUtil.w("SoLoader", "---" + SoModuleMiniApp.soModule.name + "---没有下载完成so");
                    // The listener is added only on this not-ready path; on the true path it is
                    // neither stored nor called here.
                    SoLoaderManager.getInstance().addLoadListener(SoModuleMiniApp.soModule.name, listener);
                    return false;
                }
                return true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        return false;
    }
}
