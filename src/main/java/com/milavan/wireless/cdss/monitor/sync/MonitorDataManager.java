/*
 * Keeps acknowledgement payloads that could not be delivered in a private SharedPreferences file
 * named by failDataStoreName, keyed by the MD5 of the payload, so saving the same JSON twice
 * leaves a single entry. saveFailData and getAllFailData go through SharedStoreManager, while
 * removeFailData edits the same preferences file directly. One lazily created instance holds the
 * context taken from CDSSContext.appContext.
 */
package com.milavan.wireless.cdss.monitor.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.cdss.comon.SharedStoreManager;

import java.util.Map;

public class MonitorDataManager {

    private Context mContext;
    private SharedStoreManager sharedStore;
    // 单例实例
    private static volatile MonitorDataManager instance;
    // 失败数据存储的名字
    private static String failDataStoreName = "monitor_fail_data";

    private MonitorDataManager() {
        mContext = CDSSContext.appContext;
        sharedStore = SharedStoreManager.getInstance();
    }

    /**
     * 获得实例
     */
    public static MonitorDataManager getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // threads that skip the synchronized block.
        if (instance == null) {
            synchronized (MonitorDataManager.class) {
                if (instance == null) {
                    instance = new MonitorDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存失败的数据，以数据的MD5作为key
     */
    public void saveFailData(String dataJson) {
        // Hashing the payload gives removeFailData a key that retryFailedAcks can also send as the
        // message id.
        String key = MD5Util.md5(dataJson);
        sharedStore.saveConfigItem(mContext, failDataStoreName, key, dataJson);
    }

    /**
     * 获取所有失败数据
     */
    public Map<String, String> getAllFailData() {
        return sharedStore.getAllConfigItems(mContext, failDataStoreName);
    }

    /**
     * 删除数据
     */
    public void removeFailData(String key) {
        // Any exception is swallowed, so a failed removal leaves the entry stored and it is read
        // again by the next getAllFailData.
        try {
            SharedPreferences sp = mContext.getSharedPreferences(failDataStoreName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
        }
    }
}
