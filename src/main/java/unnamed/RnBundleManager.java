/*
 * Pre-downloads React Native bundles named in the OrangeConfig redirect namespace and turns merged
 * bundles into runnable files. registerRedirectListener keeps redirect values that are rn pages
 * marked for preload, normalizes them, and skips duplicates and bundles already on disk before
 * calling downloadBundle. downloadBundle shares one FileDownloader per URL, unzips zip bundles,
 * and reports through a DownloadCallback. For merged bundles, success then splices the downloaded
 * file into the base bundle from assets.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.bifrost.jsbridge.util.ZipUtils;
import com.milavan.wireless.components.hybrid.view.DroidUtils;
import com.milavan.wireless.utils.UrlParamUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * rn bundle管理器
 */

public class RnBundleManager {

    private static RnBundleManager instance;
    /**
     * Keyed by the exact URL string. An entry lives from the first request until that download
     * reports SUCCEED or FAILED, so repeat requests in between reuse the same downloader and each
     * adds its own listener.
     */
    private HashMap<String, FileDownloader> downloadManagers = new HashMap<>();

    private RnBundleManager() {
    }

    public static synchronized RnBundleManager getInstance() {
        if (instance == null) {
            instance = new RnBundleManager();
        }
        return instance;
    }

    public void registerRedirectListener() {
        OrangeConfig.getInstance().registerListener(new String[]{"redirect"}, new OrangeConfigListener() {
            @Override
            public void onConfigUpdate(String configName) {
                // The first update of any config name unregisters the redirect listeners, so the
                // scan below runs at most once per registration.
                OrangeConfig.getInstance().unregisterListener(new String[]{"redirect"});

                if (configName.equals("redirect")) {
                    final Map<String, String> redirectMap = OrangeConfig.getInstance().getConfigs("redirect");
                    if (null == redirectMap || redirectMap.isEmpty()) return;
                    Set<String> urlSet = new HashSet<>();
                    for (Map.Entry<String, String> entry : redirectMap.entrySet()) {
                        String value = entry.getValue();
                        // Only values containing navtype=rn or navType=rn count as rn pages; blank
                        // values are skipped.
                        if (TextUtils.isEmpty(value) || (!value.contains("navtype=rn") && !value.contains("navType=rn"))) {
                            continue;
                        }

                        //如果配置越走预下载，检查是否在wifi网络
                        String forcePll = "0";
                        Map<String, String> tempMap = UrlParamUtil.saxURLRequest(value);
                        if (tempMap != null && tempMap.size() > 0) {
                            // A parsed map without __pll__ gives null here, which, like the
                            // initial 0, means no preload.
                            forcePll = tempMap.get(BundleUrlHelper.PARAM_PLL);
                        }
                        // Preloads when __pll__ is 1, or when it is 2 and the device is on WiFi.
                        // Any other value skips the entry.
                        if (!"1".equals(forcePll) && !("2".equals(forcePll) && DroidUtils.obtainNetworkState(MilavanApplication.getInstance()) == DroidUtils.NetworkState.WIFI)) {
                            continue;
                        }

                        // Normalizing before the duplicate check means redirect entries that
                        // differ only in trailing parameters download once.
                        final String normalizedUrl = BundleUrlHelper.normalizeUrl(value);
                        if (urlSet.contains(normalizedUrl)) {
                            continue;
                        }

                        urlSet.add(normalizedUrl);
                        //如果本地存在bundle文件，就不再下载
                        if (BundleUrlHelper.fileExists(BundleUrlHelper.getEntryFilePath(normalizedUrl))) {
                            continue;
                        }
                        // Reaching here means index.android.js was missing from the URL's folder,
                        // whatever the file type; the check also created that folder. Failures are
                        // ignored, and only merged bundles need the splice step.
                        downloadBundle(normalizedUrl, new DownloadCallback() {
                            @Override
                            public void onDownloadSuccess() {
                                if (BundleUrlHelper.FILE_TYPE_MERGED.equals(BundleUrlHelper.getFileType(normalizedUrl))) {
                                    writeMergedBundle(BundleUrlHelper.getEntryFilePath(normalizedUrl));
                                }
                            }

                            @Override
                            public void onDownloadFailed() {

                            }
                        });
                    }
                }
            }
        });
    }

    public void downloadBundle(final String url, final DownloadCallback callback) {
        FileDownloader fileDownloader;
        // A downloader already mapped to this URL is reused, and each caller registers its own
        // listener on it.
        if (downloadManagers.get(url) != null) {
            fileDownloader = downloadManagers.get(url);
        } else {
            fileDownloader = new FileDownloader(MilavanApplication.applicationContext);
            downloadManagers.put(url, fileDownloader);
        }
        fileDownloader.addListener(new FileDownloader.StatusListener() {
            @Override
            public void onStatusChanged(String status) {
                if ("SUCCEED".equals(status)) {
                    // Removed before any unzip, so a later request for this URL builds a fresh
                    // downloader.
                    downloadManagers.remove(url);
                    String fileType = BundleUrlHelper.getFileType(url);
                    if ("zip".equals(fileType)) {
                        try {
                            // Zip bundles are extracted into the bundle folder. If extraction
                            // throws, the zip is deleted and the callback reports failure even
                            // though the download succeeded.
                            ZipUtils.UnZipFolder(BundleUrlHelper.getZipFilePath(url), BundleUrlHelper.getBundleDir(url));
                            if (callback != null) {
                                callback.onDownloadSuccess();
                            }
                        } catch (Exception e) {
                            new File(BundleUrlHelper.getZipFilePath(url)).delete();
                            if (callback != null) {
                                callback.onDownloadFailed();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onDownloadSuccess();
                        }
                    }
                } else if ("FAILED".equals(status)) {
                    downloadManagers.remove(url);
                    if (callback != null) {
                        callback.onDownloadFailed();
                    }
                }
            }
        });
        // Paths come from BundleUrlHelper, so a zip lands as bundle.zip and anything else as
        // index.android.js in the URL's own folder.
        fileDownloader.startDownloadFile(BundleUrlHelper.getBundleDir(url),
            BundleUrlHelper.getDownloadPath(url), url);
    }

    /**
     * Rewrites a merged bundle in place: the file's first line replaces the first placeholder in
     * the base bundle, and all remaining lines replace the second placeholder with its newline.
     * Nothing happens when the base bundle is empty or unreadable, or when filePath is a
     * directory.
     */
    public static void writeMergedBundle(String filePath) {
        String baseBundle = readBaseBundle();
        if (TextUtils.isEmpty(baseBundle)) {
            return;
        }
        File file = new File(filePath);
        String beginContent = "";
        String restFilePart = "";
        if (!file.isDirectory()) {
            InputStream instream = null;
            try {
                instream = new FileInputStream(file);
                if (instream != null) {
                    InputStreamReader inputreader = new InputStreamReader(instream);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    int lineNum = 0;
                    //分行读取
                    while ((line = buffreader.readLine()) != null) {
                        lineNum++;
                        // Example: a file with lines a, b and c gives beginContent a and
                        // restFilePart b\nc\n. Every kept line gets a trailing newline, even if
                        // the file had none.
                        if (lineNum == 1) {
                            beginContent = line;
                        } else {
                            restFilePart += line + "\n";
                        }
                    }
                    instream.close();
                }
            } catch (FileNotFoundException e) {
                // A missing file is only logged; the merge still runs with empty parts and creates
                // a new file at filePath.
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
                return;
            } finally {
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // String.replace swaps every occurrence, not just the first. The second placeholder
            // matches only when a newline follows it.
            String mergedContent = baseBundle.replace("[guoguo_android_12_line_input]", beginContent)
                    .replace("[guoguo_android_384_line_input]\n", restFilePart);
            writeFile(filePath, mergedContent);
        }
    }

    /**
     * Returns the asset react_native_base_bundle.jsbundle as UTF-8 text, or an empty string on any
     * failure, which makes writeMergedBundle do nothing.
     */
    private static String readBaseBundle() {
        String jsString = "";
        try {
            InputStream is = MilavanApplication.getInstance().getResources().getAssets().open("react_native_base_bundle.jsbundle");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            try {
                jsString = new String(buffer, 0, buffer.length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                jsString = new String(buffer, 0, buffer.length);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsString;
    }

    /**
     * Overwrites the whole file with content in the platform default charset. Errors are printed
     * and swallowed, so callers cannot detect a failed write.
     */
    public static void writeFile(String path, String content) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path);
            stream.write(content.getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
