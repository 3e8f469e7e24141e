/*
 * Resolves script bundle URLs to local cache paths and loads a bundle's text, downloading it
 * through JsBundleDownloader when it is not cached. Each URL maps to a folder named by its __md__
 * parameter and a subfolder named by the MD5 of the whole URL, so different URLs of one module
 * share a module folder. loadBundle always answers through the BundleCallback with either the
 * cached or downloaded text or an asset read from defaultJsPath, which may be null.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.android.cnweexsdk.util.CNWXUrlParamUtil;
import com.milavan.bifrost.jsbridge.util.FileUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.bifrost.jsbridge.util.MD5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class JsBundleUtils {

    /**
     * Root of all cached bundles, under the app's private files directory. Each helper appends to
     * it with string concatenation, which is why the constant ends with a separator.
     */
    private static final String businessJsDir = MilavanApplication.applicationContext.getFilesDir().getAbsolutePath() + File.separator + "businessJsScipt" + File.separator;
    public interface BundleCallback {
        void onBundleLoaded(String bundle);
    }

    public static String getFileType(String jsBundleUrl) {
        final Map<String, String> stringStringMap = CNWXUrlParamUtil.saxURLRequest(jsBundleUrl);
        final String fileType;
        if (stringStringMap.containsKey("__ft__")) {
            fileType = stringStringMap.get("__ft__");
        } else {
            fileType = "js";
        }
        return fileType;
    }

    /**
     * Unlike getFileType, a missing __ft__ counts as an empty type here. Both cases still yield
     * the .js path, and only zip picks the .zip path. Both paths are built first, and building
     * each one creates the cache directory.
     */
    public static String getEntryPath(String jsBundleUrl) {
        final String jsPath = getJsPath(jsBundleUrl);
        final String zipPath = getZipPath(jsBundleUrl);
        final Map<String, String> stringStringMap = CNWXUrlParamUtil.saxURLRequest(jsBundleUrl);
        final String fileType;
        if (stringStringMap.containsKey("__ft__")) {
            fileType = stringStringMap.get("__ft__");
        } else {
            fileType = "";
        }
        if (fileType.equals("zip")) {
            return zipPath;
        }
        return jsPath;
    }


    /**
     * An __md__ value is kept only if its canonical path stays inside the business directory. For
     * example, "pkg" or "pkg/sub" is kept, while "../other" resolves outside and becomes an empty
     * string. A missing parameter also gives an empty string, so the bundle then sits directly
     * under the root.
     */
    public static String getModuleName(String jsBundleUrl) {
        final Map<String, String> stringStringMap = CNWXUrlParamUtil.saxURLRequest(jsBundleUrl);
        final String moduleName;
        if (stringStringMap.containsKey("__md__")) {
            final String value = stringStringMap.get("__md__");
            moduleName = (value == null || isInsideBusinessDir(value)) ? value : "";
        } else {
            moduleName = "";
        }
        return moduleName;
    }

    private static boolean isInsideBusinessDir(String moduleName) {
        try {
            String base = new File(businessJsDir).getCanonicalPath();
            String target = new File(businessJsDir, moduleName).getCanonicalPath();
            // Comparing against base plus a separator stops a sibling folder that only shares the
            // prefix, such as businessJsSciptX, from passing as inside.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside, so the module name falls back
            // to empty.
            return false;
        }
    }

    private static boolean clearModuleDir(String jsBundleUrl) {
        String moduleName = getModuleName(jsBundleUrl);
        // With no module name, nothing is deleted, since the module folder would be the whole
        // root.
        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }
        String moduleDir = businessJsDir + moduleName + File.separator;
        return BundleUrlHelper.deleteDirectory(moduleDir);
    }

    /**
     * For example, a URL with __md__=pkg gives businessJsScipt/pkg/<md5 of the URL>/. The folder
     * is created as a side effect of every call, including the calls made through getZipPath and
     * getJsPath.
     */
    public static String getCacheDir(String jsBundleUrl) {
        String cachePath = businessJsDir + getModuleName(jsBundleUrl) + File.separator + getCacheKey(jsBundleUrl) + File.separator;
        File cacheDir = new File(cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cachePath;
    }

    public static String getZipPath(String jsBundleUrl) {
        return getCacheDir(jsBundleUrl) + "bundle.zip";
    }

    public static String getJsPath(String jsBundleUrl) {
        return getCacheDir(jsBundleUrl) + "bundle.js";
    }

    private static String getCacheKey(String jsBundleUrl) {
        return MD5.getMD5(jsBundleUrl);
    }

    /**
     * A null or empty URL skips the cache and goes straight to the default asset.
     */
    public static void loadBundle(String url, final String defaultJsPath, final BundleCallback callback) {
        if (TextUtils.isEmpty(url)) {
            notifyResult(callback, loadDefaultJs(defaultJsPath));
        } else {
            // Matches the path getJsPath builds, and the zip case relies on the archive holding a
            // bundle.js at its top level.
            final String bundlePath = getCacheDir(url) + "bundle.js";
            if (fileExists(bundlePath)) {
                //file exists, read it
                notifyResult(callback, FileUtil.file2String(new File(bundlePath)));
            } else {
                //delete old module dir
                clearModuleDir(url);

                //download the file first
                JsBundleDownloader.getInstance().download(url, new DownloadCallback() {
                    @Override
                    public void onDownloadSuccess() {
                        // The file is checked again because a successful zip download may still
                        // not have produced bundle.js. In that case the default asset is used and
                        // the case is reported.
                        if (fileExists(bundlePath)) {
                            notifyResult(callback, FileUtil.file2String(new File(bundlePath)));
                        } else {
                            notifyResult(callback, loadDefaultJs(defaultJsPath));
                            CrashReporter.reportError(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", new Exception("下载好了，但是文件不存在"));
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        notifyResult(callback, loadDefaultJs(defaultJsPath));
                        CrashReporter.reportError(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", new Exception("下载失败"));
                    }
                });
            }
        }

    }

    private static void notifyResult(BundleCallback callback, String bundle) {
        if (callback != null) {
            callback.onBundleLoaded(bundle);
        }
    }

    /**
     * Returns null when the path is empty or the asset cannot be read. Errors thrown while reading
     * are caught too and only reported, so the callback may receive null.
     */
    private static String loadDefaultJs(String defaultJsPath) {
        String result = null;
        try {
            if (!TextUtils.isEmpty(defaultJsPath)) {
                InputStream is = MilavanApplication.getInstance().getAssets().open(defaultJsPath);
                result = FileUtil.file2String(is);
            }
        } catch (IOException e) {
            AppLogger.error("js", "load default js file error", e);
            CrashReporter.reportError(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", e);
        } catch(Error e){
            CrashReporter.reportError(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", e);
        }
        return result;
    }

    /**
     * Any exception from the check is swallowed and counts as not existing, which sends loadBundle
     * down the download path.
     */
    private static boolean fileExists(String filePath) {
        boolean exists = false;
        try {
            exists = new File(filePath).exists();
        } catch (Exception ignore) {
        }

        return exists;
    }
}
