/*
 * Resolves the JavaScript bundle a page should run. A remote URL is cached under the app files
 * directory, in a folder named by the URL's __md__ parameter and a subfolder named by the URL's
 * hash. An empty URL or a failed download falls back to a file in the app assets. loadBundle
 * either reads the cached bundle.js at once or clears the module folder, downloads, and then reads
 * the file. Each branch in the code hands its result to the listener through notifyListener, with
 * null when the asset name is empty or can't be read.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.android.cnweexsdk.util.CNWXUrlParamUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.bifrost.jsbridge.util.MD5;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class BundleJsLoader {

    /**
     * Computed once at class load, so the application context must already exist when this class
     * is first used.
     */
    private static final String cacheRootDir = MilavanApplication.applicationContext.getFilesDir().getAbsolutePath() + File.separator + "businessJsScipt" + File.separator;

    public interface BundleLoadListener {

        void onBundleLoaded(String bundleJs);
    }

    /**
     * Returns the __ft__ query value, or js when the URL has no such key.
     */
    public static String getFileType(String url) {
        Map<String, String> map = CNWXUrlParamUtil.saxURLRequest(url);
        if (map.containsKey("__ft__")) {
            return map.get("__ft__");
        }
        return "js";
    }

    /**
     * Picks bundle.zip when __ft__ is zip and bundle.js otherwise; for example, a URL ending in
     * ?__ft__=zip gives root/module/hash/bundle.zip. Both paths are built first, so the bundle
     * directory is created on either branch.
     */
    public static String getBundlePath(String url) {
        String bundleJsPath = BundleJsLoader.getJsPath(url);
        String zipPath = BundleJsLoader.getZipPath(url);
        Map<String, String> map = CNWXUrlParamUtil.saxURLRequest(url);
        String fileType = "";
        if (map.containsKey("__ft__")) {
            fileType = map.get("__ft__");
        }
        if (fileType.equals("zip")) {
            return zipPath;
        } else {
            return bundleJsPath;
        }
    }

    /**
     * An empty module name puts the hash folder directly under the cache root.
     */
    public static String getModuleName(String url) {
        Map<String, String> map = CNWXUrlParamUtil.saxURLRequest(url);
        if (map.containsKey("__md__")) {
            return map.get("__md__");
        }
        return "";
    }

    private static boolean deleteCacheDir(String url) {
        // Without a module name the target would be the whole cache root, so deletion is skipped.
        if (TextUtils.isEmpty(getModuleName(url))) {
            return false;
        }
        return FileUtils.deleteDirectory(cacheRootDir + getModuleName(url) + File.separator);
    }

    public static String ensureBundleDir(String url) {
        // Layout is root/module/hash/, so the same URL always maps to the same folder; mkdirs also
        // creates any missing parent folders.
        String path = cacheRootDir + getModuleName(url) + File.separator + hashUrl(url) + File.separator;
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    public static String getZipPath(String url) {
        return ensureBundleDir(url) + "bundle.zip";
    }

    public static String getJsPath(String url) {
        return ensureBundleDir(url) + "bundle.js";
    }

    private static String hashUrl(String url) {
        return MD5.getMD5(url);
    }

    public static void loadBundle(String url, final String defaultJsFile, final BundleLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            notifyListener(listener, loadAssetJs(defaultJsFile));
        } else {
            // Only bundle.js is looked for here, whatever __ft__ says.
            final String bundlePath = ensureBundleDir(url) + "bundle.js";
            if (fileExists(bundlePath)) {
                notifyListener(listener, JsFileUtils.readFileToString(new File(bundlePath)));
                PageTracker.trackEvent("Page_CNnewpackagelist", "jsfile_already_download");
            } else {
                // Removes every hash folder of this module before downloading, including bundles
                // cached for other URLs of the same module.
                deleteCacheDir(url);
                PackageDownloader.getInstance().downloadPackage(url, new DownloadCallback() {
                    @Override
                    public void onDownloadSuccess() {
                        // A reported success is checked again against the file itself; if
                        // bundle.js is absent, the asset fallback is used.
                        if (fileExists(bundlePath)) {
                            notifyListener(listener, JsFileUtils.readFileToString(new File(bundlePath)));
                            PageTracker.trackEvent("Page_CNnewpackagelist", "jsfile_download_success");
                        } else {
                            notifyListener(listener, loadAssetJs(defaultJsFile));
                            PageTracker.trackEvent("Page_CNnewpackagelist", "jsfile_download_success_while_file_null");
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        notifyListener(listener, loadAssetJs(defaultJsFile));
                        PageTracker.trackEvent("Page_CNnewpackagelist", "jsfile_download_fail");
                    }
                });

            }
        }
    }

    private static void notifyListener(BundleLoadListener listener, String bundleJs) {
        if (null != listener) {
            listener.onBundleLoaded(bundleJs);
        }
    }

    /**
     * Returns null when the name is empty or opening or reading throws IOException; that error is
     * logged.
     */
    private static String loadAssetJs(String assetJsFile) {
        try {
            if (!TextUtils.isEmpty(assetJsFile)) {
                return JsFileUtils.readStreamToString(
                        MilavanApplication.getInstance().getAssets().open(assetJsFile));
            }
        } catch (IOException e) {
            LogProxy.e("js", "load default js file error", e);
        }
        return null;
    }

    /**
     * Any exception from the existence check counts as the file being absent.
     */
    private static boolean fileExists(String path) {
        boolean b;
        try {
            b = new File(path).exists();
        } catch (Exception e) {
            b = false;
        }
        return b;
    }
}
