package com.milavan.wireless.cdss;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the latest business data of each biz type that came with the package sync (a JSON text)
 * and when it came, and tells the listeners of that biz type when it changes.
 */
public class PackageOffsetLocalDataCenter {

    public interface BizDataConnectionUpdateListener {
        void onBizDataUpdate(int bizType, String data);
    }

    private static PackageOffsetLocalDataCenter instance;

    private final Map<Integer, String> bizData = new ConcurrentHashMap<>();
    private final Map<Integer, Long> updateTimes = new ConcurrentHashMap<>();
    private final Map<Integer, List<BizDataConnectionUpdateListener>> listeners = new ConcurrentHashMap<>();

    public static synchronized PackageOffsetLocalDataCenter getInstance() {
        if (instance == null) {
            instance = new PackageOffsetLocalDataCenter();
        }
        return instance;
    }

    /** Drops every biz type's data (on logout or reset); listeners stay. */
    public static synchronized void clear() {
        if (instance != null) {
            instance.bizData.clear();
            instance.updateTimes.clear();
        }
    }

    /** Stores the data of a biz type and tells its listeners; empty data removes it. */
    public void updateBizData(int bizType, String data) {
        if (TextUtils.isEmpty(data)) {
            bizData.remove(bizType);
        } else {
            bizData.put(bizType, data);
        }
        updateTimes.put(bizType, System.currentTimeMillis());
        List<BizDataConnectionUpdateListener> list = listeners.get(bizType);
        if (list != null) {
            for (BizDataConnectionUpdateListener listener : list) {
                listener.onBizDataUpdate(bizType, data);
            }
        }
    }

    public String queryBizData(int bizType) {
        return bizData.get(bizType);
    }

    /** {"bizType": n, "updateTime": ms} of the last update, or null if none came. */
    public JSONObject queryBizUpdateTime(int bizType) {
        Long time = updateTimes.get(bizType);
        if (time == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        result.put("bizType", bizType);
        result.put("updateTime", time);
        return result;
    }

    /** The biz type's data as a JSON object, or null if there is none or it is no object. */
    public JSONObject getOffsetData(int bizType) {
        String data = bizData.get(bizType);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return JSON.parseObject(data);
        } catch (Exception e) {
            return null;
        }
    }

    public void addBizDataConnectionUpdateListener(int bizType, BizDataConnectionUpdateListener listener) {
        if (listener == null) {
            return;
        }
        List<BizDataConnectionUpdateListener> list;
        synchronized (listeners) {
            list = listeners.get(bizType);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(bizType, list);
            }
        }
        list.add(listener);
    }

    public void removeBizDataConnectionUpdateListeners(int bizType, List<BizDataConnectionUpdateListener> toRemove) {
        List<BizDataConnectionUpdateListener> list = listeners.get(bizType);
        if (list != null && toRemove != null) {
            list.removeAll(toRemove);
        }
    }
}
