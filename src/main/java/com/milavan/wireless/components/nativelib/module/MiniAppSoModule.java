/*
 * Manages the mini-app engine's native libraries. It registers thirteen .so files as the loader
 * module "miniApp" and loads a fixed list of libraries into the process by short name. It also
 * keeps the nebulaPreset resource folder in step with expected MD5 digests. prepare and its two
 * wrappers take the same path as the other modules: initialize SoLoaderManager if needed, prepare
 * the module, and on failure start a silent download and register a listener.
 * ensureNebulaPresetUnzipped hashes files under the app's files directory and unpacks again unless
 * every expected file matches.
 */
package com.milavan.wireless.components.nativelib.module;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.wireless.CNSystem;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.SoMappings;
import com.milavan.wireless.soloader.SoModule;
import com.milavan.wireless.soloader.SoZip;
import com.milavan.wireless.soloader.utils.FileDigest;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.soloader.utils.NativeLibFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;

/**
 * Mini app so加载
 */
public class MiniAppSoModule extends SoModuleBase {
    private static final String TAG = "SoModuleMiniApp";
    public static final SoModule MODULE = new SoModule();

    static {
        MODULE.name = "miniApp";
        // soFiles holds full file names, while the cpp array below holds short names without the
        // lib prefix and .so suffix that CNSystem.loadLibrary receives.
        MODULE.soFiles = new ArrayList<>();
        MODULE.soFiles.add("libopenssl.so");
        MODULE.soFiles.add("libijkffmpeg.so");
        MODULE.soFiles.add("libijkengine-gif.so");
        MODULE.soFiles.add("libijksdl.so");
        MODULE.soFiles.add("libijkmmengine.so");
        MODULE.soFiles.add("libijkrecorder.so");
        MODULE.soFiles.add("libAlipayBitmapNative.so");
        MODULE.soFiles.add("libAPMUOCPLIB.so");
        MODULE.soFiles.add("libijkeditor.so");
        MODULE.soFiles.add("libijkplayer.so");
        MODULE.soFiles.add("libmpaas_crypto.so");
        MODULE.soFiles.add("libpbo_jni.so");
        MODULE.soFiles.add("libantgraphic_skia.so");
    }

    /**
     * 需要提前加载依赖的so
     */
    private static final String[] cpp = {
            "openssl",
            "ijkffmpeg",
            "ijkengine-gif",
            "ijksdl",
            "ijkmmengine",
            "ijkrecorder",
            "AlipayBitmapNative",
            "APMUOCPLIB",
            "ijkeditor",
            "ijkplayer",
            "loggingdevice",
            "mpaas_crypto",
            "pbo_jni",
            "antgraphic_skia"
    };

    /**
     * 安装MiniApp引擎So库
     */
    public static boolean loadNativeLibs() {
        // Starts true and is cleared only in the catch, so a single failure makes the result false
        // while the loop still tries every later library.
        boolean result = true;
        for (String lib : cpp) {
            LogUtil.i(TAG, "MiniAppRouter install so: " + lib);
            try {
                // A false return becomes an UnsatisfiedLinkError, so it takes the same logging and
                // reporting path as a thrown load error.
                if (!CNSystem.loadLibrary(lib)) {
                    throw new UnsatisfiedLinkError("lib" + lib + ".so not loaded");
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "MiniAppRouter install error: " + e.getMessage());
                e.printStackTrace();
                // Each failing library sends its own statistics event; if "ijksdl" fails,
                // install_so is "ijksdl" and install_error is the exception message.
                HashMap<String, String> errorInfo = new HashMap<>();
                errorInfo.put("module", "miniApp");
                errorInfo.put("install_so", lib);
                errorInfo.put("install_error", e.getMessage());
                MilavanStatistics.ctrlClick("Milavan-SoLoader", errorInfo);
                result = false;
            }
        }
        return result;
    }

    /**
     * @param application 这个变量只是为了依靠application初始化SoLoader而用
     * @return true「加载成功」，false「失败」
     */
    public static synchronized boolean isPrepared(final Application application) {
        // Passes a fresh BaseSoLoadListener, so a caller that only wants the current state still
        // leaves a listener when the module is not ready.
        return prepare(application, new BaseSoLoadListener());
    }

    /**
     * @param application 这个变量只是为了依靠application初始化SoLoader而用
     * @return true「加载成功」，false「失败」
     */
    public static synchronized boolean prepareLive(Application application, final SoLoaderManager.SoLoadListener listener) {
        // Clears listeners stored under "miniApp" before preparing, so the listener given here is
        // added after that clear.
        SoLoaderManager.getInstance().clearListeners(MiniAppSoModule.MODULE.name);
        return prepare(application, listener);
    }

    /**
     * @param application 这个变量只是为了依靠application初始化SoLoader而用
     * @return true「加载成功」，false「失败」
     */
    public static synchronized boolean prepare(Application application, final SoLoaderManager.SoLoadListener listener) {
        LogUtil.d("SoLoader", "------------- register：" + MODULE.name + " -------------");
        if (application == null) {
            return false;
        }

        try {
            // Initialization has to happen before prepareModule; the check keeps init to one call.
            if (!SoLoaderManager.getInstance().isInited()) {
                SoLoaderManager.getInstance().init(application);
            }
            SoLoaderManager.getInstance().prepareModule(MODULE);
            boolean success = SoLoaderManager.getInstance().isSuccess(MODULE.name);
            LogUtil.d("SoLoader", "So Module: " + MODULE.name + "--register--" + success);

            if (!success) {
                // A download that is already running is not started twice.
                if (!SoLoaderManager.getInstance().isModuleDownloading(MODULE.name)) {
                    SoLoaderManager.getInstance().downloadModuleSilently(MODULE);
                }
                LogUtil.w("SoLoader", "---" + MODULE.name + "---没有下载完成so");
                // The listener is registered only on the not-ready path; a ready module returns
                // true without keeping it.
                SoLoaderManager.getInstance().addListener(MODULE.name, listener);
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 校验nebulaPreset资源的md5，不一致时重新解压libnebulaPreset_7z.so
     */
    public static boolean ensureNebulaPresetUnzipped(Context context) {
        try {
            if (context == null) {
                return false;
            }
            // Maps each entry name directly under filesDir/assets/nebulaPreset to its MD5. The map
            // stays empty when the folder is missing, is not a directory or has no entries, and an
            // empty map keeps reUnzip true.
            Map<String, String> nebulaPresetMd5 = new HashMap<>();
            File zipDir = new File(context.getFilesDir(), "assets/nebulaPreset");
            if (zipDir.exists() && zipDir.isDirectory()) {
                File[] listFiles = zipDir.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File listFile : listFiles) {
                        nebulaPresetMd5.put(listFile.getName(), FileDigest.fileDigest(listFile, "MD5"));
                    }
                }
            }
            // Re-unzip is the default; it turns false only when the group's file set is non-empty
            // and every file in it matches.
            boolean reUnzip = true;
            if (!nebulaPresetMd5.isEmpty()) {
                Map<String, Boolean> installMap = new HashMap<>();
                // A null or empty set from the group mapping leaves reUnzip true.
                Set<String> sources = SoMappings.getGroupFiles("nebulaPreset");
                if (sources != null && !sources.isEmpty()) {
                    for (String mSrc : sources) {
                        //默认设置不匹配
                        installMap.put(mSrc, false);
                        //mSrc md5
                        String md5List = SoMappings.getMD5(mSrc);
                        //本地设备文件md5
                        String zipDigest = nebulaPresetMd5.get(mSrc);
                        //对比，只要全部相同，则不需要重新解压
                        if (!TextUtils.isEmpty(md5List) && TextUtils.equals(md5List, zipDigest)) {
                            // For group {a, b} where a matches and b is absent locally, get(b) is
                            // null, so b stays false and the archive is unpacked again. An empty
                            // expected digest also counts as a mismatch, and local files outside
                            // the group are never checked.
                            installMap.put(mSrc, true);
                        }
                    }
                    reUnzip = installMap.containsValue(false);
                }
            }
            LogUtil.i(TAG, "nebulaPreset reUnzip: " + reUnzip);
            if (!reUnzip) {
                return true;
            }
            // An empty path skips unpacking and falls through to the final false.
            String preGzipSourcePath = NativeLibFinder.findNativeLibrary(context, "nebulaPreset", "libnebulaPreset_7z.so");
            LogUtil.i(TAG, "nebulaPreset path: " + preGzipSourcePath);
            if (!TextUtils.isEmpty(preGzipSourcePath)) {
                // Unpacks into filesDir/assets, the parent of the folder hashed above; the unzip
                // result becomes the return value.
                boolean mSuccessUnZip = SoZip.unzipSo(context, "nebulaPreset", preGzipSourcePath, context.getFilesDir() + "/assets");
                LogUtil.w(TAG, "nebulaPreset unzip success: " + mSuccessUnZip);
                return mSuccessUnZip;
            }
        } catch (Throwable e) {
            // Any exception, including one from hashing, ends in false.
            e.printStackTrace();
        }
        return false;
    }
}
