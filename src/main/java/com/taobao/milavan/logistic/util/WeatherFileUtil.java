/*
 * Resolves and caches weather bundles downloaded from a url under the app's files directory, then
 * reports a local path to a listener. The url's __md__ value names a bundle folder and the url's
 * MD5 names a subfolder in it, so a url maps to JS_FILE_DIR/<bundle>/<md5>/. loadBundle counts a
 * <bundle>.json file in that folder as a cache hit, and loadJsFile counts a file named after the
 * bundle. On a miss the bundle folder is deleted, WeatherBundleDownloader fetches the url, and the
 * same check decides whether the listener gets the path or null. The path getters create their
 * folders as a side effect.
 */
package com.taobao.milavan.logistic.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.milavan.logistic.util.download.FileDownloadListener;
import com.taobao.milavan.logistic.util.download.UrlParser;
import com.taobao.milavan.logistic.util.download.WeatherBundleDownloader;
import com.taobao.milavan.util.FileUtils2;
import com.taobao.milavan.util.MD5Util;

import java.io.File;
import java.util.Map;

import unnamed.ApplicationServiceManager;

public class WeatherFileUtil {

    /**
     * When non-null, each method, including those of the download callbacks, forwards to
     * ipc$dispatch with a fixed key instead of running its body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Computed once, when the class is initialized, from the application context's files
     * directory, for example <filesDir>/logistic_detail_weather/. It ends with a separator, so
     * names can be appended directly.
     */
    private static final String JS_FILE_DIR = ApplicationServiceManager.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "logistic_detail_weather" + File.separator;
    /**
     * Name given to the zip inside each url folder by getZipFilePath.
     */
    private static final String JS_FILE_ZIP = "logistic_detail_weather.zip";
    private static final String BUNDLE_TYPE_MARKER = "__ft__"; //区分打包格式js:jsbundle zip:zip
    /**
     * Url key whose value is the bundle name. That name serves as a folder name, as the js file
     * name and as the name of the .json meta file.
     */
    private static final String JS_MODULE_NAME = "__md__";
    private static final String FILE_TYPE_ZIP = "zip";



    /**
     * Receives a local path on success. It receives null for an empty url, a failed download or a
     * file still missing after download.
     */
    public interface LoadJsFileResultListener {
        void loadResult(String result);
    }

    /**
     * Used by the download callbacks; it only forwards to invokeListener.
     */
    public static void deliverResult(LoadJsFileResultListener listener, String result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d927f468", new Object[]{listener, result});
        } else {
            invokeListener(listener, result);
        }
    }

    public static String getBundleType(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("99118b1d", new Object[]{url});
        }
        // Both this method and getBundleName read keys from the map that UrlParser.saxURLRequest
        // builds for the url.
        Map<String, String> map = UrlParser.saxURLRequest(url);
        if (map.containsKey(BUNDLE_TYPE_MARKER)) {
            return map.get(BUNDLE_TYPE_MARKER);
        }
        // With no __ft__ key the type defaults to "zip"; with __ft__=js the result is "js".
        return FILE_TYPE_ZIP;
    }

    public static String getFilePath(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("27084118", new Object[]{url});
        }
        //md5Value 用url的MD5码
        String jsPath = getJsFilePath(url);
        // Both candidate paths are built first, so the folder is created whichever one is
        // returned. A zip type picks <md5>/logistic_detail_weather.zip; any other type picks
        // <md5>/<bundle>.
        String zipPath = getZipFilePath(url);
        if (FILE_TYPE_ZIP.equals(getBundleType(url))) {
            return zipPath;
        } else {
            return jsPath;
        }

    }
    

    public static String getBundleName(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e22b76ac", new Object[]{url});
        }
        Map<String, String> map = UrlParser.saxURLRequest(url);
        if (map.containsKey(JS_MODULE_NAME)) {
            return map.get(JS_MODULE_NAME);
        }
        // With no __md__ the bundle level of every path becomes an empty name, for example
        // JS_FILE_DIR + "" + "/" + md5.
        return "";
    }


    /**
     * Deletes the whole bundle-name folder, which removes the cached folders of every url sharing
     * this __md__ value. At most one url per bundle name survives a download. Without __md__
     * nothing is deleted. Callers ignore the result.
     */
    private static boolean clearModelJsDirectory(String url) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? !TextUtils.isEmpty(getBundleName(url)) && FileUtils2.deleteDirectory(JS_FILE_DIR + getBundleName(url) + File.separator) : ((Boolean) ipChange.ipc$dispatch("95b0e93d", new Object[]{url})).booleanValue();
    }

    public static String getFileDir(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("2159e094", new Object[]{url});
        }
        // For example, __md__=rain gives JS_FILE_DIR + "rain/" + MD5(url) + "/". Missing folders
        // are created, and a failed mkdirs is not reported.
        String modelPath = JS_FILE_DIR + getBundleName(url) + File.separator + getBundleFolderFromUrl(url) + File.separator;
        File modelDir = new File(modelPath);
        if (!modelDir.exists()) {
            modelDir.mkdirs();
        }
        return modelPath;
    }

    public static String getZipFilePath(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7c827fe3", new Object[]{url});
        }
        return getFileDir(url) + JS_FILE_ZIP;
    }

    public static String getJsFilePath(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("5760aa0f", new Object[]{url});
        }
        return getFileDir(url) + getBundleName(url);
    }

    public static String getBundleDir(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("c7ff4feb", new Object[]{url});
        }
        // Same folder as getFileDir but without the trailing separator; loadBundle passes this
        // form to the listener.
        String bundlePath = JS_FILE_DIR + getBundleName(url) + File.separator + getBundleFolderFromUrl(url);
        File bundleDir = new File(bundlePath);
        if (!bundleDir.exists()) {
            bundleDir.mkdirs();
        }
        return bundlePath;
    }

    private static String getBundleFolderFromUrl(String url) {
        IpChange ipChange = $ipChange;
        // Using the url's MD5 as the folder keeps different urls of one bundle in separate
        // subfolders.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? MD5Util.getMD5Value(url) : (String) ipChange.ipc$dispatch("240aecd0", new Object[]{url});
    }


    public static void loadBundle(final String url, final LoadJsFileResultListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b8b7fe35", new Object[]{url, listener});
        } else if (TextUtils.isEmpty(url)) {
            // An empty or null url gets null at once, and nothing is created or downloaded.
            invokeListener(listener, (String) null);
        } else {
            // Resolving the folder also creates it.
            final String downloadFilePath = getBundleDir(url);
            // A cache hit answers with the folder path and never reaches the delete or the
            // download.
            if (isBundleMetaExist(downloadFilePath, url)) {
                invokeListener(listener, downloadFilePath);
                return;
            }
            // When __md__ is set this deletes the folder getBundleDir just created. The success
            // check below then looks again for the .json under the same path.
            clearModelJsDirectory(url);
            WeatherBundleDownloader.getInstance().download(url, new FileDownloadListener() { // from class: com.taobao.milavan.logistic.util.WeatherFileUtil.1
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.milavan.logistic.util.download.FileDownloadListener
                public void onDownloadSuccess() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // After a download, the .json meta is checked as for a cache hit.
                        if (isBundleMetaExist(downloadFilePath, url)) {
                            WeatherFileUtil.deliverResult(listener, downloadFilePath);
                        } else {
                            // The download reported success, but the meta file is not there, so
                            // the listener gets null.
                            WeatherFileUtil.deliverResult(listener, (String) null);
                        }
                    } else {
                        ipChange2.ipc$dispatch("96871d03", new Object[]{this});
                    }
                }

                @Override // com.taobao.milavan.logistic.util.download.FileDownloadListener
                public void onDownloadFailed() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // A failure reports null, and nothing is retried here.
                        WeatherFileUtil.deliverResult(listener, (String) null);
                    } else {
                        ipChange2.ipc$dispatch("d654fd2b", new Object[]{this});
                    }
                }
            });
        }
    }

    public static void loadJsFile(final String url, final LoadJsFileResultListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7fe74a54", new Object[]{url, listener});
        } else if (TextUtils.isEmpty(url)) {
            invokeListener(listener, (String) null);
        } else {
            // The target is the file named after the bundle inside the url folder. Resolving it
            // creates that folder, just as loadBundle does.
            final String downloadFilePath = getJsFilePath(url);
            // With no __md__ the path is the directory getJsFilePath just created, so it does not
            // count.
            if (!TextUtils.isEmpty(getBundleName(url)) && isJsFileExist(downloadFilePath)) {
                invokeListener(listener, downloadFilePath);
                return;
            }
            // Deletes the bundle folder on a miss, including the url folder created just above,
            // before the download starts.
            clearModelJsDirectory(url);
            WeatherBundleDownloader.getInstance().download(url, new FileDownloadListener() { // from class: com.taobao.milavan.logistic.util.WeatherFileUtil.2
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.milavan.logistic.util.download.FileDownloadListener
                public void onDownloadSuccess() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Same test as the cache check, so a download that leaves no file under
                        // the bundle name, or a url with no __md__, gives null.
                        if (!TextUtils.isEmpty(getBundleName(url)) && isJsFileExist(downloadFilePath)) {
                            WeatherFileUtil.deliverResult(listener, downloadFilePath);
                        } else {
                            WeatherFileUtil.deliverResult(listener, (String) null);
                        }
                    } else {
                        ipChange2.ipc$dispatch("96871d03", new Object[]{this});
                    }
                }

                @Override // com.taobao.milavan.logistic.util.download.FileDownloadListener
                public void onDownloadFailed() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // A failure reports null, the same as in loadBundle.
                        WeatherFileUtil.deliverResult(listener, (String) null);
                    } else {
                        ipChange2.ipc$dispatch("d654fd2b", new Object[]{this});
                    }
                }
            });
        }
    }

    private static void invokeListener(LoadJsFileResultListener listener, String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null listener is skipped, so callers may pass null to ignore the result.
            if (listener != null) {
                listener.loadResult(filePath);
            }
        } else {
            ipChange.ipc$dispatch("11f8a849", new Object[]{listener, filePath});
        }
    }

    private static boolean isJsFileExist(String downloadPath) {
        IpChange ipChange = $ipChange;
        boolean exists = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d36a289d", new Object[]{downloadPath})).booleanValue();
        }
        try {
            // Any exception from File.exists is printed and counts as absent.
            exists = new File(downloadPath).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exists) {
            return true;
        }
        return false;
    }

    private static boolean isBundleMetaExist(String downloadPath, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("bd2c3ae3", new Object[]{downloadPath, url})).booleanValue();
        }
        try {
            // For example, bundle dir <JS_FILE_DIR>rain/<md5> is checked for
            // <JS_FILE_DIR>rain/<md5>/rain.json. With no __md__ the file looked for is named
            // ".json".
            boolean exists = new File(downloadPath + File.separator + getBundleName(url) + ".json").exists();
            if (exists) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
