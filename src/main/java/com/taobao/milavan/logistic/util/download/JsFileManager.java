/*
 * Same flow as DownloadFileManager, but paths and bundle type come from WeatherFileUtil: one
 * DownloadManager per URL being downloaded, shared by repeat requests until it reaches a terminal
 * state. When a download succeeds and the bundle type is "zip", the archive is unpacked into the
 * URL's directory before the caller's listener hears of success. An unzip error, like a failed
 * download, is reported as a failure.
 */
package com.taobao.milavan.logistic.util.download;

import com.taobao.milavan.logistic.util.WeatherFileUtil;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.milavan.util.FileUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 天气插件的下载管理类
 */

public class JsFileManager {
    /**
     * 插件下载URL对应的下载管理类。
     * 下载过程中将url和对应的manager存放到map中，下载完成后会将其删除，如果需要下载某个url时，先判断map中是否已经存在，
     * 如果存在直接从map中拿出manager设置监听。
     */
    private HashMap<String,DownloadManager> downloadManagers;


    private static JsFileManager mInstance;
    public static final String BUNDLE_TYPE_ZIP = "zip";

    private JsFileManager() {
        downloadManagers = new HashMap<String,DownloadManager>();
    }


    /**
     * Lazily creates the shared instance under the class lock, so every caller sees the same map
     * of managers.
     */
    public static synchronized JsFileManager getInstance() {
        if (mInstance == null) {
            mInstance = new JsFileManager();
        }

        return mInstance;
    }


    /**
     * The listener may be null. Each call registers one more status listener on the URL's manager,
     * and it fires only for the succeeded and failed states.
     */
    public void downloadFile(final String fileUrl, final FileDownloadListener fileDownloadListener) {
        DownloadManager manager = null;
        if (downloadManagers.get(fileUrl) != null){
            manager = downloadManagers.get(fileUrl);
        }else {
            manager = new DownloadManager(
                    CNServiceManager.getInstance().getApplicationContext());
            downloadManagers.put(fileUrl,manager);
        }
        // The map entry is removed before the listener callbacks run, so a request made from
        // inside a callback builds a fresh manager.
        manager.addListener(new DownloadManager.StatusChangeListener() {
            @Override
            public void onStatusChanged(String state) {
                if (DownloadManager.STATE_SUCCEED.equals(state)) {
                    downloadManagers.remove(fileUrl);
                    if (BUNDLE_TYPE_ZIP.equals(WeatherFileUtil.getBundleType(fileUrl))) {
                        try {
                            // The archive is read from getZipFilePath, and on an unzip exception
                            // that file is deleted and failure is reported in place of success.
                            FileUtils.UnZipFolder(WeatherFileUtil.getZipFilePath(fileUrl), WeatherFileUtil.getFileDir(fileUrl));
                            if (fileDownloadListener != null) {
                                fileDownloadListener.onDownloadSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new File(WeatherFileUtil.getZipFilePath(fileUrl)).delete();
                            if (fileDownloadListener != null) {
                                fileDownloadListener.onDownloadFailed();
                            }
                        }
                    } else {
                        if (fileDownloadListener != null) {
                            fileDownloadListener.onDownloadSuccess();
                        }
                    }

                } else if (DownloadManager.STATE_FAILED.equals(state)) {
                    downloadManagers.remove(fileUrl);
                    if (fileDownloadListener != null) {
                        fileDownloadListener.onDownloadFailed();
                    }
                }
            }
        });
        // The download target passed here is getFilePath, inside getFileDir. It is called even for
        // a reused manager.
        manager.startDownloadFile(WeatherFileUtil.getFileDir(fileUrl), WeatherFileUtil.getFilePath(fileUrl), fileUrl);
    }


}
