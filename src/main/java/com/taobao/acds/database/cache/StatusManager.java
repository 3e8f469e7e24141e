/*
 * Caches sync-status records per namespace and key in memory, in front of a SyncStatusDAO that
 * stores them per user. Reads check the map first and fall back to the database; a status missing
 * from both is created with defaults and inserted. getAll fills the whole map once and latches a
 * flag, which only clearCache resets, and initData chains the two. Writes update the map before
 * the database, so later reads see the new object whatever the DAO returns.
 */
package com.taobao.acds.database.cache;

import android.text.TextUtils;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.dao.syncstat.SyncStatusDAO;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.utils.ACDSLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusManager {

    public static final String TAG = "StatusManager";

    private SyncStatusDAO syncStatusDAO;

    /**
     * Keys are built by genKey and carry no user id, so clearCache is what separates one user's
     * entries from the next.
     */
    private Map<String/*namespace|key*/, DataSyncStatusDO> statusCacheMap = new HashMap<String, DataSyncStatusDO>();

    /**
     * Set after the first getAll attempt for a non-empty user id, even when the query fails, so a
     * failed load is not retried until clearCache runs.
     */
    private boolean allCached = false;

    public StatusManager(SyncStatusDAO syncStatusDAO) {
        this.syncStatusDAO = syncStatusDAO;
    }

    public DbProcessResult<Collection<DataSyncStatusDO>> getAll() {
        if (!allCached) {
            String userId = ACDSContext.getInstance().acdsBizConfiguration.userId;
            // Returns before the flag is set, so a later call with a user id present will still
            // query the database.
            if (TextUtils.isEmpty(userId)) {
                return DbProcessResult.ERROR_ARG;
            }
            DbProcessResult<List<DataSyncStatusDO>> result = syncStatusDAO.getAll(userId);
            if (!result.success || result.result == null) {
                ACDSLogger.debug(TAG, "query status list failed");
            } else {
                for (DataSyncStatusDO dssdo : result.result) {
                    statusCacheMap.put(genKey(dssdo.namespace, dssdo.key), dssdo);
                }
            }
            allCached = true;
        }
        // The payload is the map's live values view, so it reflects later puts and removes rather
        // than a snapshot.
        return new DbProcessResult<Collection<DataSyncStatusDO>>(
                statusCacheMap.values());
    }

    /**
     * Bypasses the cache entirely and does not fill it.
     */
    public DbProcessResult<List<DataSyncStatusDO>> getAllFromDB() {
        return syncStatusDAO.getAll(ACDSContext.getInstance()
                .acdsBizConfiguration.userId);
    }

    public void initData() {
        clearCache();
        getAll();
    }

    public void clearCache() {
        statusCacheMap.clear();
        allCached = false;
    }

    public DbProcessResult<DataSyncStatusDO> get(String namespace, String key) {
        DbProcessResult<DataSyncStatusDO> result;
        String cacheKey = genKey(namespace, key);
        DataSyncStatusDO dssdo = statusCacheMap.get(cacheKey);
        if (dssdo != null) {
            // 内存中有
            ACDSLogger.debug(TAG, "query {} , {} hit cache ~", namespace, key);
            result = new DbProcessResult<DataSyncStatusDO>(dssdo);
        } else {
            // 内存中没有时去读db
            result = syncStatusDAO.readACDSDataStatusRecord(
                    ACDSBizConfiguration.getInstance().userId, namespace, key);
            // Both a failed read and a record with an empty namespace count as absent and lead to
            // creating a default record.
            if (result == null || !result.success || result.result == null || TextUtils.isEmpty(result.result.namespace)) {
                // db没有，新建并插入db
                DataSyncStatusDO newStatus = new DataSyncStatusDO();
                newStatus.namespace = namespace;
                newStatus.key = key;
                // A new status starts with command id 0, not full, and both timestamps at the
                // current time.
                newStatus.lstCmdId = 0L;
                newStatus.userId = ACDSBizConfiguration.getInstance().userId;
                newStatus.isFull = false;
                newStatus.gmtCreate = System.currentTimeMillis();
                newStatus.lstCmdTime = System.currentTimeMillis();
                DbProcessResult insertResult = syncStatusDAO.insert(newStatus);
                if (insertResult == null || !insertResult.success) {
                    ACDSLogger.debug(TAG, "new status {} , {} insert to db fail, can't get nomal status ~", namespace, key);
                    // Nothing is cached when the insert fails, so the next call tries to create
                    // the record again.
                    result = DbProcessResult.FAIL_RESULT;
                } else {
                    ACDSLogger.debug(TAG, "new status {} , {} insert to db success ~", namespace, key);
                    statusCacheMap.put(cacheKey, newStatus);
                    result = new DbProcessResult<DataSyncStatusDO>(newStatus);
                }
            } else if (result != null && result.success && result.result != null && !TextUtils.isEmpty(result.result.namespace)) {
                // db有，放到内存里
                ACDSLogger.debug(TAG, "query {} , {} from db success and add to cache ~", namespace, key);
                // The DAO's result is returned as is, and its object becomes the cached instance.
                statusCacheMap.put(cacheKey, result.result);
            }
        }
        return result;
    }

    public boolean isAllFetched(String namespace, String key) {
        // Goes through get, so asking about an unknown pair inserts a default record and answers
        // false.
        DbProcessResult<DataSyncStatusDO> result = get(namespace, key);
        return (result != null && result.success
                && result.result != null && result.result.isFull);
    }

    public DbProcessResult saveOrUpdate(DataSyncStatusDO dssdo) {
        // Caching first means the map holds this object even if both database writes below fail.
        statusCacheMap.put(genKey(dssdo.namespace, dssdo.key), dssdo);
        DbProcessResult result = syncStatusDAO.update(dssdo);
        // A failed update is treated as a missing row and retried as an insert; the insert's
        // result is returned.
        if (!result.success) {
            ACDSLogger.debug(TAG, "update {}, {} fail, try to update ~", dssdo.namespace, dssdo.key);
            result = syncStatusDAO.insert(dssdo);
            ACDSLogger.debug(TAG, "save {} , {} , resultForJson is {} ~", dssdo.namespace, dssdo.key, (result == null ? "null" : result.success));
        }
        return result;
    }

    /**
     * 删除当前用户的状态，内存和db都清除
     */
    public DbProcessResult delete(String namespace, String key) {
        // Only this pair's cache entry is dropped; the delete below is limited to the current
        // user's userId.
        statusCacheMap.remove(genKey(namespace, key));

        DataSyncStatusDO dssdo = new DataSyncStatusDO();
        dssdo.namespace = namespace;
        dssdo.key = key;
        dssdo.userId = ACDSBizConfiguration.getInstance().userId;

        return syncStatusDAO.delete(dssdo);
    }

    /**
     * 删除所有用户的状态（不指定userId），内存和db都清除
     */
    public DbProcessResult cleanAllUserStatus(String namespace, String key) {
        statusCacheMap.remove(genKey(namespace, key));

        // userId is left unassigned here, unlike delete, so the stored rows are not narrowed to
        // one user.
        DataSyncStatusDO dssdo = new DataSyncStatusDO();
        dssdo.namespace = namespace;
        dssdo.key = key;

        return syncStatusDAO.delete(dssdo);
    }

    public DbProcessResult update(String namespace, String key, int status, Long lstCmdId) {
        DbProcessResult result;
        // If no record exists, get creates and inserts a default one first, so this then saves
        // over a fresh record.
        DbProcessResult<DataSyncStatusDO> statusResult = get(namespace, key);
        if (statusResult != null && statusResult.success && statusResult.result != null) {
            // The object is changed in place, and it is the one held in the cache, so memory
            // updates before saveOrUpdate writes it.
            DataSyncStatusDO statusDO = statusResult.result;
            statusDO.status = status;
            statusDO.lstCmdId = lstCmdId;
            statusDO.lstCmdTime = System.currentTimeMillis();
            result = this.saveOrUpdate(statusDO);
        } else {
            result = DbProcessResult.FAIL_RESULT;
        }
        return result;
    }

    private String genKey(String namespace, String key) {
        // For namespace "feed" and key "item" this gives "feed|item"; string concatenation turns a
        // null part into "null".
        return namespace + "|" + key;
    }
}
