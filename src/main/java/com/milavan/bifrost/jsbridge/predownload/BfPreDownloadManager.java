package com.milavan.bifrost.jsbridge.predownload;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.bifrost.jsbridge.downLoadManager.DownloadFileCenter;
import com.milavan.bifrost.jsbridge.downLoadManager.FileDownloadListener;
import com.milavan.wireless.MilavanApplication;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.List;
import java.util.Map;

/**
 * Downloads a bridge's bundle ahead of use: when an orange group named by a PreDownloadOrangeInfo
 * changes, the URL under its key is fetched into the bundle cache that DownloadManager reads.
 */
public class BfPreDownloadManager {

    private static final String TAG = "BfPreDownloadManager";

    public static void registerOrangeChange(List<PreDownloadOrangeInfo> infos) {
        if (infos == null) {
            return;
        }
        for (final PreDownloadOrangeInfo info : infos) {
            if (info == null || TextUtils.isEmpty(info.groupName)) {
                continue;
            }
            OrangeConfig.getInstance().registerListener(new String[]{info.groupName}, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> args) {
                    preDownload(OrangeConfig.getInstance().getConfig(info.groupName, info.key, ""));
                }
            });
        }
    }

    private static void preDownload(final String url) {
        if (TextUtils.isEmpty(url) || MilavanApplication.getInstance() == null) {
            return;
        }
        DownloadFileCenter center = DownloadFileCenter.getInstance(MilavanApplication.getInstance());
        if (!TextUtils.isEmpty(center.getFileUrlCache(url))) {
            return;
        }
        center.downloadFile(url, new FileDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                Log.i(TAG, "pre-downloaded " + url);
            }

            @Override
            public void onDownloadFailed(String errorInfo) {
                Log.w(TAG, "pre-download of " + url + " failed: " + errorInfo);
            }
        });
    }
}
