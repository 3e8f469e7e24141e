/*
 * Base for configuration files fetched from a URL and cached in a named key-value store. A
 * subclass supplies the URL, the two storage keys and a callback. syncConfig skips the download
 * when the URL equals the last one saved; otherwise, on success, it stores the content and the URL
 * and then calls onConfigLoaded. loadCachedData returns the stored content, and
 * parseExperimentList turns such text into a list.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.abtest.oss.OSSFileDownloader;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ExperimentConfigLoader {


    /**
     * One storage file for every loader, so the url and data keys of different subclasses share
     * one namespace.
     */
    private static final String SP_FILE_NAME = "cn_ab_test_data";

    public abstract String getUrlKey();
    public abstract String getDataKey();

    public String getSpFileName() {
        return SP_FILE_NAME;
    }

    /**
     * 下载文件
     */
    private void downloadConfig(String url, OSSFileDownloader.IDownloaderListener listener) {
        OSSFileDownloader downloader = new OSSFileDownloader();
        OSSFileDownloader.Config config = new OSSFileDownloader.Config();
        config.setContext(ServiceLocator.INSTANCE.getEnv().getApplication());
        downloader.setConfig(config);
        downloader.download(url, listener);
    }

    /**
     * 从远端下载数据，并保存本地
     */
    public final void syncConfig() {
        SharedPreUtils storage = SharedPreUtils.getInstanceV2(getSpFileName());
        String oldUrl = storage.getStringStorage(getUrlKey());
        String configUrl = getConfigUrl();
        if (TextUtils.equals(oldUrl, configUrl)) {
            // 地址没变，不下载
            return;
        }
        downloadConfig(configUrl, new OSSFileDownloader.IDownloaderListener() {
            @Override
            public void onDownloadResult(String content, boolean isSuccess) {
                if (!isSuccess) {
                    return;
                }
                // The URL is saved only after a successful download, so a failed download keeps
                // the old URL and the next sync tries again.
                SharedPreUtils.getInstanceV2(SP_FILE_NAME).saveStorage(
                        getDataKey(), content);
                SharedPreUtils.getInstanceV2(SP_FILE_NAME).saveStorage(
                        getUrlKey(), configUrl);
                // Runs after both values are stored, so a subclass that reads loadCachedData here
                // sees the new content.
                onConfigLoaded(content, configUrl);
            }
        });
    }

    /**
     * 从本地加载数据
     */
    public final String loadCachedData() {
        SharedPreUtils storage = SharedPreUtils.getInstanceV2(SP_FILE_NAME);
        String data = storage.getStringStorage(getDataKey());
        return data;
    }

    /**
     * Same as syncConfig, so it downloads again only when getConfigUrl returns a new value.
     */
    public void refresh() {
        syncConfig();
    }

    public <T> List<T> parseExperimentList(String data, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(data)) { //没有缓存数据
                return result;
            }

            try {
                // First tries the text as a JSON array; a parse error or null falls through to
                // reading it as one object, so "[{..},{..}]" gives two items and "{..}" gives one.
                List<T> list = JSONObject.parseArray(data, clazz);
                if (list != null) {
                    result.addAll(list);
                    return result;
                }
            } catch (Throwable e) {
                //ignore
            }

            T item = JSONObject.parseObject(data).toJavaObject(clazz);
            if (item != null) {
                result.add(item);
            }
        } catch (Throwable e) {
            MilavanLog.e(AbTestConstants.LOG_TAG, "loadExperimentFromCache failed,e=" + e.getMessage());
            if (AppUtils.isDebug()) {
                throw new RuntimeException(e);
            }

        }
        return result;
    }


    //配置文件路径
    public abstract String getConfigUrl();

    //配置文件加载成功后的回调
    public abstract void onConfigLoaded(String data, String url);

}
