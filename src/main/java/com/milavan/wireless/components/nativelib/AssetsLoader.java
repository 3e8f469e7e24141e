/*
 * Downloads, verifies and unpacks asset archives, and loads a fixed set of native libraries, all
 * off the calling thread. initAssets makes sure files/assets exists and posts two background jobs.
 * One job loads the libraries and posts an XNNSoEvent. The other reads exclude-files-info.json
 * from the APK assets and calls downloadAssets for each entry. downloadAssets skips an entry
 * already present in files/assets with the expected MD5; otherwise downloadFile fetches it into
 * files/assetsTmp, and on success runUnzipTask checks the MD5, extracts it into files/assets and
 * deletes the archive, posting a sticky AssetsDownloadEvent when the notify flag is set.
 */
package com.milavan.wireless.components.nativelib;

import android.app.Application;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.nativelib.entity.AssetsInfo;
import com.milavan.wireless.components.nativelib.event.AssetsDownloadEvent;
import com.milavan.wireless.components.nativelib.event.XNNSoEvent;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.concurrent.WorkTask;
import com.milavan.wireless.soloader.SoLoaderManager;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.soloader.utils.MD5Util;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.taobao.tphome.solibs.ZipSystemLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AssetsLoader {
    /**
     * Hook for the static methods of this class: when it holds an IpChange, each method hands its
     * arguments to ipc$dispatch and returns without running its own body. A null value fails the
     * instanceof check, so the normal path runs. Each anonymous class below has its own separate
     * $ipChange field.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AssetsLoader";


    /**
     * storePath is the directory holding the archive, named after the last path segment of
     * assetsInfo.url, and unzipDir is where its contents go. Extraction runs on a WorkTask, so
     * this returns before the work is done and reports only through AssetsDownloadEvent.
     */
    public static void unzipAssets(AssetsInfo assetsInfo, String storePath,
                                   String unzipDir, boolean showEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82c35d54", new Object[]{assetsInfo, storePath, unzipDir, new Boolean(showEvent)});
            return;
        }
        runUnzipTask(assetsInfo, storePath, unzipDir, showEvent);
    }

    /**
     * application must be non-null because getFilesDir is called at once. Both jobs go to
     * Coordinator at BG_TOP and nothing here waits for them, so callers learn of the library load
     * only through the sticky XNNSoEvent.
     */
    public static void initAssets(final Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e8a268a", new Object[]{application});
            return;
        }
        // Creates the directory that downloadAssets scans for existing copies and that
        // runUnzipTask extracts into; a failed mkdirs is not reported here.
        File assetsDir = new File(application.getFilesDir(), "assets");
        if (!assetsDir.exists()) {
            assetsDir.mkdirs();
        }

        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                AssetsLoader.loadNativeLibs();
            }
        }, Priority.BG_TOP);

        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                AssetsLoader.loadExcludeFiles(application);
            }
        }, Priority.BG_TOP);
    }

    /**
     * Static synchronized, like loadNativeLibs, so the two background jobs posted by initAssets
     * cannot run their bodies at the same time. A null application or a missing AssetManager ends
     * the call quietly.
     */
    private synchronized static void loadExcludeFiles(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f36d229", new Object[]{application});
            return;
        }
        if (application == null) {
            return;
        }
        AssetManager am = application.getAssets();
        if (am == null) {
            return;
        }
        InputStream in = null;
        try {
            // list("") returns the names at the top level of the APK assets; when the JSON file is
            // absent, nothing is downloaded.
            List<String> fileList = Arrays.asList(am.list(""));
            if (fileList.contains("exclude-files-info.json")) {
                in = am.open("exclude-files-info.json");
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);

                // Decodes the bytes with the platform default charset before parsing.
                String str = new String(buffer);
                LogUtil.d(TAG, "read exclude-files-info.json : " + str);
                // The file must be a JSON array of AssetsInfo objects. downloadAssets drops any
                // entry without md5, path or url, and a null or empty list does nothing.
                List<AssetsInfo> assetsInfoList = JSON.parseArray(str, AssetsInfo.class);
                if (assetsInfoList != null && !assetsInfoList.isEmpty()) {
                    for (AssetsInfo assetsInfo : assetsInfoList) {
                        // showEvent is true, so the outcome of each listed entry is posted as an
                        // AssetsDownloadEvent.
                        downloadAssets(application, assetsInfo, true);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a JSON parse error, is only printed. Entries handed to
            // downloadAssets before the failure still go ahead.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns without action or event when assetsInfo is null or any of md5, path or url is empty.
     * Any Throwable from the checks below is printed and swallowed.
     */
    public static void downloadAssets(Application application, AssetsInfo assetsInfo,
                                      boolean showEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("873e7535", new Object[]{application, assetsInfo, new Boolean(showEvent)});
            return;
        }
        if (assetsInfo == null || TextUtils.isEmpty(assetsInfo.md5) || TextUtils.isEmpty(assetsInfo.path) || TextUtils.isEmpty(assetsInfo.url)) {
            return;
        }
        // For example, a url ending in /dir/model.zip gives model.zip. That name is both the
        // download file name and the name looked for in files/assets. A url with no path yields an
        // empty or null name, and the method returns.
        String downFileName = Uri.parse(assetsInfo.url).getLastPathSegment();
        LogUtil.i(TAG, "downloadAssets, downFileName: " + downFileName);
        if (TextUtils.isEmpty(downFileName)) {
            return;
        }

        try {
            // The trailing slash matters because runUnzipTask builds the archive path as new
            // File(storePath, zipName).
            String storePath = application.getFilesDir().getAbsolutePath() + "/assetsTmp/";
            File file = new File(application.getFilesDir(), "assets");
            if (!file.exists()) {
                file.mkdirs();
            }
            // If the directory could not be created, or a plain file holds that name, nothing is
            // downloaded.
            if (file.exists() && file.isDirectory()) {
                String unzipDir = file.getAbsolutePath();
                LogUtil.i(TAG, "downloadAssets, " + unzipDir + " exists");
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File temp : files) {
                        // Only top-level entries are checked. A match needs the same name as the
                        // download and an MD5 exactly equal to assetsInfo.md5. runUnzipTask, in
                        // contrast, compares MD5s ignoring case.
                        if (TextUtils.equals(temp.getName(), downFileName) && TextUtils.equals(MD5Util.getFileMD5(temp), assetsInfo.md5)) {
                            return;
                        }
                    }
                }
                //下载文件
                downloadFile(assetsInfo, storePath, unzipDir, showEvent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on Coordinator at BG_TOP and submits a one-item request to Downloader. The item is
     * named after the last url segment, so the file lands at storePath/fileName, where
     * runUnzipTask looks for it. notify decides whether failures and the final result are posted
     * as events.
     */
    private static void downloadFile(final AssetsInfo info, final String storePath,
                                     final String unzipDir, final boolean notify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fbf67ed2", new Object[]{info, storePath, unzipDir, new Boolean(notify)});
            return;
        }
        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // With a null info or an empty storePath, nothing is downloaded and no event is
                // posted, even when notify is true.
                if (info != null && !TextUtils.isEmpty(storePath)) {
                    final String fileName = Uri.parse(info.url).getLastPathSegment();
                    List<Item> list = new ArrayList<Item>();
                    Item item = new Item();
                    item.url = info.url;
                    item.name = fileName;
                    list.add(item);

                    DownloadRequest downloadRequest = new DownloadRequest();
                    downloadRequest.downloadList = list;

                    Param param = new Param();
                    // Downloads without a system notification and under the nativeLibDownload
                    // business id.
                    param.notificationUI = false;
                    param.network = 7;
                    param.fileStorePath = storePath;
                    param.bizId = "nativeLibDownload";
                    downloadRequest.downloadParam = param;

                    Downloader downloader = Downloader.getInstance();
                    downloader.download(downloadRequest, new DownloadListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onFinish(boolean success) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("6a109f1b", new Object[]{this, new Boolean(success)});
                                return;
                            }
                            LogUtil.e(TAG, "down finish " + fileName + " " + success);
                            if (success) {
                                // unzipDir gets a trailing slash here, so files/assets becomes
                                // files/assets/ before extraction.
                                unzipAssets(info, storePath, unzipDir + "/", notify);
                            } else {
                                // The failure event is sticky, so a subscriber that registers
                                // later still receives it.
                                if (notify) {
                                    EventBus.getDefault().postSticky(new AssetsDownloadEvent(false, info, new Throwable("未下载完成")));
                                }
                            }
                        }

                        @Override
                        public void onDownloadProgress(int progress) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("49af8908", new Object[]{this, new Integer(progress)});
                            }
                        }

                        @Override
                        public void onDownloadError(String url, int errorCode, String errorMsg) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("cc722e3b", new Object[]{this, url, new Integer(errorCode), errorMsg});
                                return;
                            }
                            // Posts a failure carrying the downloader's errorMsg, but only when
                            // notify is true.
                            LogUtil.e(TAG, "down error " + url + " : " + errorCode + " : " + errorMsg);
                            if (notify) {
                                EventBus.getDefault().postSticky(new AssetsDownloadEvent(false, info, new Throwable(errorMsg)));
                            }
                        }

                        @Override
                        public void onNetworkLimit(int status, Param param, NetworkLimitCallback cb) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("fcf51783", new Object[]{this, new Integer(status), param, cb});
                                return;
                            }
                            if (notify) {
                                EventBus.getDefault().postSticky(new AssetsDownloadEvent(false, info, new Throwable("onNetworkLimit")));
                            }
                        }

                        @Override
                        public void onDownloadFinish(String url, String path) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("43d7a315", new Object[]{this, url, path});
                            }
                        }

                        @Override
                        public void onDownloadStateChange(String url, boolean isStarted) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("98fdb789", new Object[]{this, url, new Boolean(isStarted)});
                            }
                        }
                    });
                }
            }
        }, Priority.BG_TOP);
    }

    /**
     * doInBackground checks and extracts the archive off the main thread, and onPostExecute turns
     * its Boolean result into an event when notify is true.
     */
    private static void runUnzipTask(final AssetsInfo info, final String storePath,
                                     final String unzipDir, final boolean notify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3f5cee13", new Object[]{info, storePath, unzipDir, new Boolean(notify)});
            return;
        }
        //解压，删除
        new WorkTask<Void, Void, Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Boolean doInBackground(Void... voids) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("9ea9e934", new Object[]{this, voids});
                }
                LogUtil.d(TAG, " ---------- unZip start --------- ");
                // url and md5 are required; storePath and unzipDir are not checked here, so a bad
                // value surfaces as a caught exception or a missing file.
                if (info == null || TextUtils.isEmpty(info.url) || TextUtils.isEmpty(info.md5)) {
                    return false;
                }
                boolean success = false;
                try {
                    String zipName = Uri.parse(info.url).getLastPathSegment();
                    LogUtil.d(TAG, "unZip 处理解压文件: " + zipName);
                    File zipFile = new File(storePath, zipName);
                    // If the archive is missing, success stays false, and onPostExecute posts a
                    // failure when notify is true.
                    if (zipFile.exists()) {
                        // A mismatched archive is deleted, so a later downloadAssets call
                        // downloads it again instead of reusing it.
                        if (!info.md5.equalsIgnoreCase(MD5Util.getFileMD5(zipFile))) {
                            LogUtil.e(TAG, "unZip md5 mismatch: " + zipName);
                            zipFile.delete();
                            return false;
                        }
                        // The archive is deleted only after unzip returns. If unzip throws, the
                        // catch leaves the file in place and the result is false.
                        SoLoaderManager.unzip(zipFile, unzipDir);
                        zipFile.delete();
                        success = true;
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "unZip error: " + e.getMessage());
                    e.printStackTrace();
                }
                return success;
            }

            @Override
            public void onPostExecute(Boolean result) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b98eb50", new Object[]{this, result});
                    return;
                }
                LogUtil.d(TAG, " ---------- unZip end --------- ");
                // Sticky events, so a subscriber that registers after extraction still sees the
                // outcome.
                if (result) {
                    if (notify) {
                        EventBus.getDefault().postSticky(new AssetsDownloadEvent(true, info));
                    }
                } else {
                    if (notify) {
                        EventBus.getDefault().postSticky(new AssetsDownloadEvent(false, info, new Throwable("解压异常")));
                    }
                }
            }
        }.execute();
    }

    /**
     * Static synchronized, so concurrent callers load one at a time. The four libraries load in
     * this fixed order; the first Throwable skips the rest and posts a sticky XNNSoEvent(false,
     * -1), so any libraries already loaded stay loaded.
     */
    public synchronized static void loadNativeLibs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c159debe", new Object[0]);
            return;
        }
        try {
            ZipSystemLoader.loadLibrary("xnn");
            ZipSystemLoader.loadLibrary("xnnloader");
            ZipSystemLoader.loadLibrary("mmocr");
            ZipSystemLoader.loadLibrary("decode100203b46520");
        } catch (Throwable e) {
            e.printStackTrace();
            EventBus.getDefault().postSticky(new XNNSoEvent(false, -1));
            return;
        }
        // Sticky, so subscribers that register later still receive it. It carries true only when
        // every load above succeeded.
        EventBus.getDefault().postSticky(new XNNSoEvent(true, -1));
    }
}
