package com.taobao.cainiao.logistic.ui.view.preload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The caches of the logistic detail: the packages and page protocols opened in this process, by
 * the page's cache key, and the last page layout (lego protocol) kept in a file so that the next
 * start can draw before the answer comes.
 */
public class LogisticDetailCacheManager {

    private static final String LEGO_PROTOCOL_FILE = "logistic_detail_lego_protocol.json";

    private static final Map<String, LogisticsPackageDO> sPackageCache = new ConcurrentHashMap<>();
    private static final Map<String, LogisticMtopUIPageProtocolModel> sProtocolCache = new ConcurrentHashMap<>();

    public static void addInCache(String cacheKey, LogisticsPackageDO packageDO) {
        if (cacheKey != null && packageDO != null) {
            sPackageCache.put(cacheKey, packageDO);
        }
    }

    public static void addProtocolInCache(String cacheKey, LogisticMtopUIPageProtocolModel protocolModel) {
        if (cacheKey != null && protocolModel != null) {
            sProtocolCache.put(cacheKey, protocolModel);
        }
    }

    public static LogisticsPackageDO getFromCache(String cacheKey) {
        return cacheKey == null ? null : sPackageCache.get(cacheKey);
    }

    public static LogisticMtopUIPageProtocolModel getProtocolFromCache(String cacheKey) {
        return cacheKey == null ? null : sProtocolCache.get(cacheKey);
    }

    /** The layout saved last, or null when none was saved or it can't be read. */
    public static JSONObject getLegoProtocolInCacheDisk() {
        File file = legoProtocolFile();
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return JSON.parseObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveLegoProtocolInCacheDisk(JSONObject data) {
        File file = legoProtocolFile();
        if (file == null || data == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
        }
    }

    private static File legoProtocolFile() {
        Context context = MilavanApplication.getInstance();
        return context == null ? null : new File(context.getFilesDir(), LEGO_PROTOCOL_FILE);
    }
}
