/*
 * Loads native libraries and fonts that ship as 7z archives in assets, extracting each to the
 * app's files directory on first use and reusing the extracted copy afterwards. init must run
 * first to supply the Application, then readInfos parses the JSON manifests in assets into
 * zipSoInfos and zipTtfInfos, keyed by name. loadLibrary and loadTtf compare each entry's md5 with
 * the one stored in shared preferences after the last successful extraction, and a mismatch or a
 * missing file starts extraction through SoZip or TtfZip. Libraries that are not in the manifest,
 * or that fail to extract or load, fall back to System.loadLibrary.
 */
package com.taobao.tphome.solibs;

import android.app.Application;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.soloader.utils.LoadLibraryUtil;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.soloader.utils.SharedPreferencesUtil;
import com.taobao.homeai.utils.TPHFileUtil;
import com.taobao.tphome.solibs.bean.SoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class ZipSystemLoader {
    private static final String TAG = "XL=>ZipSystemLoader";
    private static final String KEY_UT_PAGE="custom_so";
    private static final String KEY_UT_TTF_PAGE="custom_ttf_so";
    private static final String KEY_CUSTOM_LOAD_SUC="custom_load_suc";
    private static final String KEY_SYSTEM_LOAD_SUC="system_load_suc";
    private static final String KEY_CUSTOM_LOAD_FAIL="custom_load_fail";
    private static final String KEY_CUSTOM_LOAD_TTF_SUC="custom_load_ttf_suc";
    private static final String KEY_CUSTOM_LOAD_TTF_FAIL="custom_load_ttf_fail";
    private static final String KEY_UNZIP_SUC="unzip_suc";
    private static final String KEY_UNZIP_FAIL="unzip_fail";
    private static final String KEY_UNZIP_TTF_SUC="unzip_ttf_suc";
    private static final String KEY_UNZIP_TTF_FAIL="unzip_ttf_fail";
    public static final String SO_PATH = "libs_unzip";
    public static final String TTF_PATH = "ttfs_unzip";
    public static final String LOCAL_SO_MD5 = "local_so_md5";
    public static final String ASSERT_SO_FILE_NAME = "assert_so_info.json";
    public static final String ASSERT_TTF_FILE_NAME = "assert_ttf_info.json";
    public static final String ASSERT_7Z_SO_PATH = "7zlibs/lib";
    public static final String ASSERT_TTF_PATH = "fonts";
    /**
     * Manifest entries keyed by SoInfo.name, filled by readSoInfos; entries with a null or empty
     * name are skipped.
     */
    public static HashMap<String, SoInfo> zipSoInfos;
    public static HashMap<String, SoInfo> zipTtfInfos;
    /**
     * Names already extracted or loaded in this process; the list also serves as the lock that
     * serializes loadLibrary and loadTtf.
     */
    private static final List<String> hadUnZipModule = new ArrayList<>();
    public static Application sApplication;
    public static boolean inited = false;
    private static String sModule;
    private static String sPoint;
    /**
     * Volatile so that threads outside readInfos' lock see the flag once it is set.
     */
    public static volatile boolean hasReadInfos = false;

    /**
     * Set once the extraction directory has been added to the class loader's native search path,
     * so this is done at most once per process.
     */
    private static boolean hasInstallNativeLibraryPath = false;

    private static LoadAction sLoadAction;

    static {
        zipSoInfos = new HashMap<>();
        zipTtfInfos=new HashMap<>();
    }
    static {
        try {
            // Reflectively creates an optional LoadAction hook; if that class is absent or cannot
            // be instantiated, sLoadAction stays null and loadLibrary skips the hook.
            sLoadAction = (LoadAction) Class.forName("com.milavan.wireless.components.nativelib.SoLoadBeforeActionImpl").newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * 提前初始化，获取Application 上下文等
     * 注意这是一个线程安全的方法
     */
    public synchronized static void init(Application app, String module, String point) {
        sApplication = app;
        sModule = module;
        sPoint = point;
        inited = true;
    }

    /**
     * 加载assert下资源文件
     * 注意这是一个线程安全的方法
     */
    public synchronized static void readInfos() {
        // Checked again inside the synchronized method so a thread that waited on the lock does
        // not parse the manifests a second time.
        if (hasReadInfos) {
            return;
        }
        // Both readers need sApplication and swallow any failure, and hasReadInfos is set either
        // way, so a failed read is not retried.
        readSoInfos();
        readTtfInfos();
        hasReadInfos = true;
    }

    public static void loadLibrary(String module) {
        LogUtil.i("SoLoader", "ZipSystemLoader load so: " + module);
        long start = SystemClock.uptimeMillis();
        if (!hasReadInfos) {
            readInfos();
        }
        SoInfo info = zipSoInfos.get(module);
        // Names absent from the manifest are treated as ordinary packaged libraries.
        if (info == null) {
            loadDefaultLibrary(module, start);
            return;
        }
        synchronized (hadUnZipModule) {
            // A repeat call for a module already handled returns without loading again.
            if (hadUnZipModule.contains(module)) {
                return;
            }
            if (sLoadAction != null) {
                sLoadAction.onBefore(module, hadUnZipModule);
            }
            // An empty stored md5 means the module has never been extracted successfully; that, or
            // an md5 that differs from the manifest's, forces a fresh extraction.
            String localMd5 = getSoMD5(module);
            String remoteMd5 = info.md5;
            if (TextUtils.isEmpty(localMd5) ||
                    !TextUtils.equals(localMd5, remoteMd5)) {
                unZipSo(module, remoteMd5, info, start);
                return;
            }
            // With the md5 matching, module "foo" resolves to <filesDir>/libs_unzip/libfoo.so.
            File file = new File(getCustomSoPathByName(module));
            if (!file.exists()) {
                // local md5 is right but so not exist
                unZipSo(module, remoteMd5, info, start);
                return;
            }
            // Adds the extraction directory to the native search path (only once) before loading
            // from it.
            installNativeLibraryPath();
            loadDefault(file.getAbsolutePath(), module, start, null);
        }
    }

    public static void loadTtf(String module,LoadListener callback) {
        long start = SystemClock.uptimeMillis();
        if (!hasReadInfos) {
            readInfos();
        }
        SoInfo info = zipTtfInfos.get(module);
        if (info == null) {
            // An unknown font name returns without calling the listener.
            return;
        }
        synchronized (hadUnZipModule) {
            if (hadUnZipModule.contains(module)) {
                // For fonts, a repeat call still reports the extracted path to the listener,
                // unlike loadLibrary, which returns silently.
                loadFont(getCustomTtfPathByName(module), module, start, null, callback);
                return;
            }
            String localMd5 = getSoMD5(module);
            String remoteMd5 = info.md5;
            if (TextUtils.isEmpty(localMd5) ||
                    !TextUtils.equals(localMd5, remoteMd5)) {
                unZipTtf(module, remoteMd5, info, start,callback);
                return;
            }
            File file = new File(getCustomTtfPathByName(module));
            if (!file.exists()) {
                // local md5 is right but so not exist
                unZipTtf(module, remoteMd5, info, start,callback);
                return;
            }
            loadFont(file.getAbsolutePath(), module, start, null,callback);
        }
    }

    private static void unZipSo(final String name, final String md5, SoInfo info, final long start) {
        // Throws before any extraction if init has not supplied the Application.
        if (!inited) {
            throw new IllegalStateException("please call init method before");
        }
        SoZip.unZipSo(sApplication, info, new SoZip.UnzipCallback() {
            @Override
            public void onSuccess(String moduleName, String profile) {
                // The md5 is recorded only after a successful extraction, so an extraction that
                // did not finish is retried on the next call.
                SharedPreferencesUtil.putString(LOCAL_SO_MD5, moduleName, md5);
                hadUnZipModule.add(moduleName);
                installNativeLibraryPath();
                HashMap<String, String> map =new HashMap<>();
                long unZipCost= SystemClock.uptimeMillis() - start;
                map.put("t_unzip",String.valueOf(unZipCost));
                // A failure inside loadDefault falls back to System.loadLibrary.
                loadDefault(profile, moduleName, start,map);
            }

            @Override
            public void onError(Throwable t) {
                HashMap<String, String> map = new HashMap<>();
                map.put("error",t.getMessage());
                long unzipCost=SystemClock.uptimeMillis() - start;
                map.put("t_unzip",String.valueOf(unzipCost));
                map.put("name",name);
                map.put("error",t.getMessage());
                LogUtil.e(TAG, "unzip so module: " + name + " fail!!!! unzip cost time:" + unzipCost);
                // On extraction failure the packaged library of the same name is tried instead.
                loadDefaultLibrary(name, start);
            }
        });
    }

    private static void unZipTtf(final String name, final String md5, SoInfo info, final long start, final LoadListener callback) {
        if (!inited) {
            throw new IllegalStateException("please call init method before");
        }
        TtfZip.UnzipCallback unzipCallback=new TtfZip.UnzipCallback() {
            @Override
            public void onSuccess(String moduleName, String profile) {
                SharedPreferencesUtil.putString(LOCAL_SO_MD5, moduleName, md5);
                hadUnZipModule.add(moduleName);
                HashMap<String, String> map =new HashMap<>();
                long unZipCost= SystemClock.uptimeMillis() - start;
                map.put("t_unzip",String.valueOf(unZipCost));
                loadFont(profile, moduleName, start,map,callback);
            }
            @Override
            public void onError(Throwable t) {
                HashMap<String, String> map = new HashMap<>();
                map.put("error",t.getMessage());
                long unZipCost=SystemClock.uptimeMillis() - start;
                map.put("t_unzip",String.valueOf(unZipCost));
                map.put("name",name);
                map.put("error",t.getMessage());
                LogUtil.e(TAG, "unzip ttf module: " + name + " fail!!!! unzip cost time:" + unZipCost);
                // Font failures have no fallback; the listener, if there is one, gets the original
                // throwable.
                if(callback!=null){
                    callback.onError(t);
                }
            }
        };
        TtfZip.unZipTtf(sApplication, info, unzipCallback);
    }

    private static void readSoInfos() {
        try {
            String soInfoStr = TPHFileUtil.readAssetsFile(sApplication, ASSERT_SO_FILE_NAME);
            // Expects a JSON array of SoInfo objects; a later entry with the same name replaces an
            // earlier one, and a read or parse error leaves the map as filled so far.
            List<SoInfo> infos = JSON.parseArray(soInfoStr, SoInfo.class);
            if (infos != null && infos.size() > 0) {
                for (SoInfo info : infos) {
                    if (info == null || TextUtils.isEmpty(info.name)) {
                        continue;
                    }
                    zipSoInfos.put(info.name, info);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void readTtfInfos() {
        try {
            String soInfoStr = TPHFileUtil.readAssetsFile(sApplication, ASSERT_TTF_FILE_NAME);
            List<SoInfo> infos = JSON.parseArray(soInfoStr, SoInfo.class);
            if (infos != null && infos.size() > 0) {
                for (SoInfo info : infos) {
                    if (info == null || TextUtils.isEmpty(info.name)) {
                        continue;
                    }
                    zipTtfInfos.put(info.name, info);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * No font is opened here: success means reporting the path to the listener and logging the
     * time elapsed since start, which includes any extraction.
     */
    private static void loadFont(String fontFile, String moduleName, long start, HashMap<String,String> map,LoadListener callback){
        try {
            if(map==null){
                map=new HashMap<>();
            }
            if(callback!=null) {
                callback.onSuccess(moduleName, fontFile);
            }
            long loadCost=SystemClock.uptimeMillis() - start;
            map.put("t_load", String.valueOf(loadCost));
            // Logs "0" for the extraction time when the font was already extracted.
            LogUtil.e(TAG, "Custom load font " + moduleName + " Succeed !!!! unZip cost:" + (!map.containsKey("t_unzip") ? "0" : map.get("t_unzip")) + " loadFont cost:" + loadCost + " thread:" + Thread.currentThread().getName());
        }catch (Throwable e){
            e.printStackTrace();
            if(map!=null){
                map.put("error",e.getMessage());
            }
        }
    }


    private static String getCustomSoPathByName(String name) {
        // Name "foo" gives <filesDir>/libs_unzip/libfoo.so, which follows the lib-prefix and .so
        // naming that System.loadLibrary uses.
        return new StringBuilder(sApplication.getFilesDir().getAbsolutePath())
                .append("/").append(SO_PATH).append("/")
                .append("lib")
                .append(name)
                .append(".so").toString();
    }

    /**
     * Name "icons" gives <filesDir>/ttfs_unzip/icons.ttf; TtfZip reports this same path on
     * success.
     */
    public static String getCustomTtfPathByName(String name) {
        return new StringBuilder(sApplication.getFilesDir().getAbsolutePath())
                .append("/").append(TTF_PATH).append("/")
                .append(name)
                .append(".ttf").toString();
    }

    private static void installNativeLibraryPath() {
        if (hasInstallNativeLibraryPath) {
            return;
        }
        try {
            String nativePath = sApplication.getFilesDir() + "/" + SO_PATH;
            // If installing fails, the flag stays false and the next call tries again.
            LoadLibraryUtil.installNativeLibraryPath(SoZip.class.getClassLoader(), nativePath);
            hasInstallNativeLibraryPath = true;
        } catch (Throwable e) {
            LogUtil.e(TAG, "uncompress error " + e.getMessage());
        }
    }

    /**
     * Loads by absolute path; on any throwable, including UnsatisfiedLinkError, it falls back to
     * loadDefaultLibrary with the same start time.
     */
    private static void loadDefault(String soPath, String moduleName, long start, HashMap<String,String> map) {
        try {
            if(map==null){
                map = new HashMap<String, String>();
            }
            System.load(soPath);
            long loadCost=SystemClock.uptimeMillis() - start;
            map.put("t_load",String.valueOf(loadCost));
            LogUtil.e(TAG, "Custom load SO " + moduleName + " Succeed !!!! unZipSo cost:" + (!map.containsKey("t_unzip") ? "0" : map.get("t_unzip"))
                    + " loadSo cost:" + loadCost+" thread:"+Thread.currentThread().getName());
        } catch (Throwable e) {
            e.printStackTrace();
            loadDefaultLibrary(moduleName, start);
        }
    }

    private static void loadDefaultLibrary(String moduleName, long start) {
        try {
            // Errors are logged and swallowed, so callers never see a load failure.
            System.loadLibrary(moduleName);
            LogUtil.w(TAG, "System load so success lib module: " + moduleName + " cost time :" + (SystemClock.uptimeMillis() - start)+" thread:"+Thread.currentThread().getName());
        } catch (Throwable e) {
            LogUtil.w(TAG, "System load so fail lib module: " + moduleName+" thread:"+Thread.currentThread().getName());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", moduleName);
            map.put("error", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * With a non-empty libPath, the library is loaded from that path and the path is returned;
     * otherwise loadLibrary runs and the expected extraction path is returned, even if the library
     * came from the system fallback.
     */
    public static String getLibJScRealPath(String libName, String libPath) {
        if (!TextUtils.isEmpty(libPath)) {
            loadDefault(libPath, libName, SystemClock.uptimeMillis(), null);
            return libPath;
        } else {
            loadLibrary(libName);
            return getCustomSoPathByName(libName);
        }
    }

    private static String getSoMD5(String moduleName) {
        // A missing entry reads as "", which loadLibrary and loadTtf treat as not yet extracted;
        // libraries and fonts share one preferences file keyed by module name.
        return SharedPreferencesUtil.getString(LOCAL_SO_MD5, moduleName, "");
    }

    public interface LoadAction {
        /**
         * Receives the module name and the live list of handled modules, and runs while that
         * list's lock is held.
         */
        void onBefore(String name, List<String> hadModules);
    }

    public interface LoadListener {
        /**
         * onSuccess receives the module name and the path of the extracted font.
         */
        void onSuccess(String name, String path);
        void onError(Throwable t);
    }
}
