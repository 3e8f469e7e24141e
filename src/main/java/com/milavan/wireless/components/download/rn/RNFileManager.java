/*
 * Downloads React Native bundles and processes them once they are fetched. The lazily created
 * singleton keeps two maps keyed by download URL, one for the DownloadManager and one for the
 * combined listener; entries live only while that URL's download runs and are cleared on success
 * or failure. registerRedirectListener scans the Orange "redirect" config for RN pages marked for
 * preloading and calls downloadFile for bundles not yet on disk. Finished zip bundles are
 * unzipped. "mg" bundles from that scan go to rewriteBundle, which splices the file's lines into a
 * base template read from assets and writes the result back.
 */
package com.milavan.wireless.components.download.rn;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.download.DownloadManager;
import com.milavan.bifrost.jsbridge.util.ZipUtils;
import com.milavan.wireless.utils.DroidUtils;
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

public class RNFileManager {
    /**
     * When non-null, each method forwards its arguments to this hook and returns without running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static RNFileManager instance;
    /**
     * An entry exists only while a download for that URL is in flight, and downloadFile uses its
     * presence to decide whether to chain onto the earlier listener.
     */
    private HashMap<String, DownloadManager> downloadManagers = new HashMap();
    private HashMap<String, RNFileDownloadListener> downloadListeners = new HashMap();

    private RNFileManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized RNFileManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RNFileManager) ipChange.ipc$dispatch("92af117f", new Object[0]);
        }
        if (instance == null) {
            instance = new RNFileManager();
        }
        return instance;
    }

    public void registerRedirectListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c1d8b247", new Object[]{this});
            return;
        }
        OrangeConfig.getInstance().registerListener(new String[]{"redirect"}, new OrangeConfigListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onConfigUpdate(String s) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("d0b193b", new Object[]{this, s});
                    return;
                }
                OrangeConfig.getInstance().unregisterListener(new String[]{"redirect"});
                if (s.equals("redirect")) {
                    Map<String, String> configs = OrangeConfig.getInstance().getConfigs("redirect");
                    if (configs != null && !configs.isEmpty()) {
                        Set<String> needDownLoadUrls = new HashSet();
                        for (Map.Entry<String, String> entry : configs.entrySet()) {
                            String values = entry.getValue();
                            // Keeps only non-empty values that carry navtype=rn in one of the two
                            // spellings checked; other pages are never downloaded from here.
                            if (TextUtils.isEmpty(values) || (!values.contains("navtype=rn") && !values.contains("navType=rn"))) {
                                continue;
                            }
                            Map<String, String> argsMap = UrlParamUtil.saxURLRequest(values);
                            // With no query parameters the load time defaults to "0", and a map
                            // without "__pll__" yields null. Neither matches the cases below, so
                            // such a page is skipped.
                            String loadTime = argsMap != null && argsMap.size() > 0 ? argsMap.get("__pll__") : "0";
                            // "1" preloads on any network, while "2" preloads only when the device
                            // is on Wi-Fi; for example, "__pll__=2" on a cellular connection is
                            // skipped.
                            if ("1".equals(loadTime) || ("2".equals(loadTime) && DroidUtils.obtainNetworkState(MilavanApplication.getInstance()) == DroidUtils.NetworkState.WIFI)) {
                                final String downloadUrl = RNFileUtil.parseDownloadUrl(values);//MGRN数据包地址
                                // The set removes duplicates within this one scan, so several
                                // redirect entries pointing at the same bundle trigger one
                                // download.
                                if (!needDownLoadUrls.contains(downloadUrl)) {
                                    needDownLoadUrls.add(downloadUrl);
                                    // Bundles whose file already exists are not fetched again.
                                    if (!RNFileUtil.isFileExists(RNFileUtil.getBundleFilePath(downloadUrl))) {
                                        RNFileManager.this.downloadFile(downloadUrl, new RNFileDownloadListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void onDownloadSuccess() {
                                                IpChange ipChange2 = $ipChange;
                                                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                                                    ipChange2.ipc$dispatch("96871d03", new Object[]{this});
                                                } else if ("mg".equals(RNFileUtil.getBundleType(downloadUrl))) {
                                                    RNFileManager.rewriteBundle(RNFileUtil.getBundleFilePath(downloadUrl));
                                                }
                                            }

                                            @Override
                                            public void onDownloadFailed() {
                                                IpChange ipChange2 = $ipChange;
                                                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                                                    ipChange2.ipc$dispatch("d654fd2b", new Object[]{this});
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void downloadFile(final String downloadUrl, final RNFileDownloadListener downloadListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5502cd0", new Object[]{this, downloadUrl, downloadListener});
            return;
        }
        // An earlier listener is reused only while a manager is still stored for the URL, meaning
        // its download has not finished. Example: calls with A then B before completion store
        // chain(A, B), so success calls A then B.
        final RNFileDownloadListener previousListener = this.downloadManagers.get(downloadUrl) != null ? this.downloadListeners.get(downloadUrl) : null;
        final RNFileDownloadListener listeners = chainListeners(previousListener, downloadListener);
        this.downloadListeners.put(downloadUrl, listeners);
        // The in-flight manager is reused, and its status listener is replaced below with one that
        // holds the combined chain, which is why the earlier listener had to be folded in.
        DownloadManager downloadManager = this.downloadManagers.get(downloadUrl) != null ? this.downloadManagers.get(downloadUrl) : new DownloadManager(MilavanApplication.getInstance());
        this.downloadManagers.put(downloadUrl, downloadManager);
        downloadManager.setStatusChangeListener(new DownloadManager.StatusChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStatusChanged(String s) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("5a5e1114", new Object[]{this, s});
                } else if ("SUCCEED".equals(s)) {
                    // Map entries are removed before any listener is notified, so a listener that
                    // calls downloadFile again for the same URL starts with no leftover chain.
                    RNFileManager.this.downloadManagers.remove(downloadUrl);
                    RNFileManager.this.downloadListeners.remove(downloadUrl);
                    if ("zip".equals(RNFileUtil.getBundleType(downloadUrl))) {
                        try {
                            // Zip bundles are expanded into the URL's directory. If unzipping
                            // throws, the zip file is deleted and the listeners get
                            // onDownloadFailed instead of success.
                            ZipUtils.UnZipFolder(RNFileUtil.getZipFilePath(downloadUrl), RNFileUtil.getFileDir(downloadUrl));
                            RNFileDownloadListener rnFileDownloadListener = listeners;
                            if (rnFileDownloadListener != null) {
                                rnFileDownloadListener.onDownloadSuccess();
                            }
                        } catch (Exception e) {
                            new File(RNFileUtil.getZipFilePath(downloadUrl)).delete();
                            RNFileDownloadListener rnFileDownloadListener2 = listeners;
                            if (rnFileDownloadListener2 != null) {
                                rnFileDownloadListener2.onDownloadFailed();
                            }
                        }
                    } else {
                        // Non-zip bundles need no unpacking, so success is reported directly.
                        RNFileDownloadListener rnFileDownloadListener3 = listeners;
                        if (rnFileDownloadListener3 != null) {
                            rnFileDownloadListener3.onDownloadSuccess();
                        }
                    }
                } else if ("FAILED".equals(s)) {
                    RNFileManager.this.downloadManagers.remove(downloadUrl);
                    RNFileManager.this.downloadListeners.remove(downloadUrl);
                    RNFileDownloadListener rnFileDownloadListener4 = listeners;
                    if (rnFileDownloadListener4 != null) {
                        rnFileDownloadListener4.onDownloadFailed();
                    }
                }
            }
        });
        // The download is started on every call, even when an existing manager was reused for the
        // same URL.
        downloadManager.startDownloadFile(RNFileUtil.getFileDir(downloadUrl), RNFileUtil.getFilePath(downloadUrl), downloadUrl);
    }

    /**
     * Returns whichever listener is non-null when the other is null, or null if both are.
     * Otherwise it returns a listener that calls first and then second for each event, so nested
     * chains keep their call order.
     */
    private static RNFileDownloadListener chainListeners(final RNFileDownloadListener first, final RNFileDownloadListener second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return new RNFileDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                first.onDownloadSuccess();
                second.onDownloadSuccess();
            }

            @Override
            public void onDownloadFailed() {
                first.onDownloadFailed();
                second.onDownloadFailed();
            }
        };
    }

    /** The container's name for downloadFile. */
    public void download(String downloadUrl, RNFileDownloadListener downloadListener) {
        downloadFile(downloadUrl, downloadListener);
    }

    /** The container's name for rewriteBundle. */
    public static void unpackBundle(String filepath) {
        rewriteBundle(filepath);
    }

    public static void rewriteBundle(String filepath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4633a6b7", new Object[]{filepath});
            return;
        }
        // An empty template leaves the file untouched, and that includes the "" that
        // readBaseBundle returns on any error.
        String baseBundle = readBaseBundle();
        if (!TextUtils.isEmpty(baseBundle)) {
            File file = new File(filepath);
            // Directories are skipped, so only a plain file path is rewritten.
            if (!file.isDirectory()) {
                String firstLineStr = "";
                String oTherLinesStr = "";
                int tmpline = 0;
                try {
                    InputStream instream = new FileInputStream(file);
                    InputStreamReader inputreader = new InputStreamReader(instream);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    while (true) {
                        // Example: a file "a\nb\nc" gives firstLineStr "a" and oTherLinesStr
                        // "b\nc\n", with each later line ending in a newline.
                        String line = buffreader.readLine();
                        if (line != null) {
                            tmpline++;
                            if (tmpline == 1) {
                                firstLineStr = line;
                            } else {
                                oTherLinesStr = oTherLinesStr + line + "\n";
                            }
                        } else {
                            instream.close();
                            break;
                        }
                    }
                } catch (FileNotFoundException e) {
                    // If the file can't be opened or read, the strings stay empty or partly
                    // filled, and the file is still overwritten below.
                    Log.d("TestFile", "The File doesn't not exist.");
                } catch (IOException e2) {
                    Log.d("TestFile", e2.getMessage());
                }
                // The first line and the remaining lines are inserted into the base bundle template
                writeFile(filepath, baseBundle.replace("[guoguo_android_12_line_input]", firstLineStr).replace("[guoguo_android_384_line_input]\n", oTherLinesStr));
            }
        }
    }

    private static String readBaseBundle() {
        String res;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("ec96f3d8", new Object[0]);
        }
        try {
            // The whole asset is read with one read call into a buffer whose size comes from
            // available().
            InputStream in = MilavanApplication.getInstance().getResources().getAssets().open("react_native_base_bundle.jsbundle");
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            try {
                // Decoded as UTF-8, falling back to the platform default charset if UTF-8 is
                // reported as unsupported.
                res = new String(buffer, 0, buffer.length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                res = new String(buffer, 0, buffer.length);
            }
            return res;
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any failure yields an empty string, which rewriteBundle treats as having no
            // template.
            return "";
        }
    }

    public static void writeFile(String path, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e3f3334a", new Object[]{path, content});
            return;
        }
        try {
            // Opening the stream truncates any existing file at path. content is encoded with the
            // platform default charset, and any exception is printed and swallowed.
            FileOutputStream writerStream = new FileOutputStream(path);
            writerStream.write(content.getBytes());
            writerStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
