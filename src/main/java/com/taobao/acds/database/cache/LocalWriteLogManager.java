/*
 * Keeps local write logs through LocalWriteLogDAO, with an optional in-memory list. After initData
 * the list answers counts and queries and is updated after successful inserts and deletes; after
 * clear, or before initData, every read goes to the DAO. Logs are matched on userId, namespace,
 * key and subKey, plus a type and an optional subVersion. cleanWriteLog and
 * cleanWriteLogWithoutSubKey turn a DataItem into a log and remove matching entries, by subVersion
 * range or by exact match.
 */
package com.taobao.acds.database.cache;

import android.text.TextUtils;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.dao.operationlog.LocalWriteLogDAO;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.LocalWriteLogDO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalWriteLogManager {
    private LocalWriteLogDAO localWriteLogDAO;
    /**
     * null means no cache: reads then go to the DAO and writes leave the list alone.
     */
    private List<LocalWriteLogDO> cachedLogs;

    public LocalWriteLogManager(LocalWriteLogDAO localWriteLogDAO) {
        this.localWriteLogDAO = localWriteLogDAO;
    }

    public void initData() {
        this.cachedLogs = localWriteLogDAO.queryAll(ACDSContext.getInstance().acdsBizConfiguration.userId);
    }

    public void clear() {
        this.cachedLogs = null;
    }

    public int getCount(String userId, String namespace, String key, String subKey) {
        int result = 0;
        if(cachedLogs != null) {
            for(LocalWriteLogDO log : cachedLogs) {
                // Cached logs need non-null userId, namespace and key. A null subKey argument
                // matches only cached logs without a subKey.
                if(log.userId.equals(userId) && log.namespace.equals(namespace)
                        && log.key.equals(key) && TextUtils.equals(log.subKey, subKey)) {
                    result++;
                }
            }
        } else {
            // A null count from the DAO is reported as 0.
            Integer count = localWriteLogDAO.getCount(userId, namespace, key, subKey);
            if(count != null) {
                result = count;
            }
        }

        return result;
    }

    /**
     * The log joins the cache only when the DAO returns an id, so a failed insert leaves the cache
     * unchanged.
     */
    public Long insert(LocalWriteLogDO log) {
        Long id = localWriteLogDAO.insert(log);
        if(id != null && cachedLogs != null) {
            cachedLogs.add(log);
        }

        return id;
    }

    public List<LocalWriteLogDO> query(String userId, String namespace, String key, String subKey) {
        if(cachedLogs != null) {
            List<LocalWriteLogDO> result = new ArrayList<LocalWriteLogDO>();
            for(LocalWriteLogDO log : cachedLogs) {
                if(log.userId.equals(userId) && log.namespace.equals(namespace)
                        && log.key.equals(key) && TextUtils.equals(log.subKey, subKey)) {
                    result.add(log);
                }
            }
            return result;
        } else {
            return localWriteLogDAO.query(userId, namespace, key, subKey);
        }
    }

    /**
     * The cache is trimmed only after the DAO delete succeeds. A cached log with a subVersion
     * needs the same non-null subKey, subVersion and type, so a log passed without subVersion
     * removes only cached logs that have none. A cached log without subVersion matches on subKey,
     * compared null-safely, and on type.
     */
    public boolean delete(LocalWriteLogDO log) {
        boolean result = localWriteLogDAO.delete(log);
        if(result && cachedLogs != null) {
            Iterator<LocalWriteLogDO> iter = cachedLogs.iterator();
            while(iter.hasNext()) {
                LocalWriteLogDO item = iter.next();
                
                if(item.subVersion != null) {
                    if(item.userId.equals(log.userId) &&
                            item.namespace.equals(log.namespace) &&
                            item.key.equals(log.key) &&
                            item.subKey != null &&
                            item.subKey.equals(log.subKey) &&
                            item.subVersion.equals(log.subVersion) &&
                            item.type == log.type) {
                        iter.remove();
                    }
                } else {
                    if(item.userId.equals(log.userId) &&
                            item.namespace.equals(log.namespace) &&
                            item.key.equals(log.key) &&
                            TextUtils.equals(item.subKey, log.subKey) &&
                            item.type == log.type
                            ) {
                        iter.remove();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Removes same-type cached logs for the same user, namespace, key and non-null subKey whose
     * subVersion is not above the given one. Values are compared as longs: given "5", cached "3"
     * and "5" go while "12" stays. If either subVersion is null, no cached log matches.
     */
    public boolean deleteSubVersion(LocalWriteLogDO log) {
        boolean result = localWriteLogDAO.deleteSubVersion(log);
        if(result && cachedLogs != null) {
            Iterator<LocalWriteLogDO> iter = cachedLogs.iterator();
            while(iter.hasNext()) {
                LocalWriteLogDO item = iter.next();
                
                // 删除subVersion不大于当前版本的同类型日志
                if(item.userId.equals(log.userId)
                        && item.namespace.equals(log.namespace)
                        && item.key.equals(log.key) 
                        && item.subKey != null
                        && item.subKey.equals(log.subKey) 
                        && item.subVersion != null
                        && log.subVersion != null
                        && Long.parseLong(item.subVersion) <= Long.parseLong(log.subVersion)
                        && item.type == log.type) {
                    iter.remove();
                }
            }
        }

        return result;
    }

    public void cleanWriteLog(DataItem dataItem) {
        LocalWriteLogDO log = this.buildWriteLog(dataItem);
        if(log != null) {
            deleteSubVersion(log);
        }
    }
    
    /**
     * Same conversion as cleanWriteLog, but removal uses the exact matching of delete instead of
     * the subVersion range.
     */
    public void cleanWriteLogWithoutSubKey(DataItem dataItem) {
        LocalWriteLogDO log = this.buildWriteLog(dataItem);
        if(log != null) {
            delete(log);
        }
    }

    /**
     * Maps operate to a type: add gives 1, delete 2, and update 4 with a subKey or 3 without; any
     * other value gives null. subVersion is copied only when positive, so for subVersion 0 it
     * stays null and cleanWriteLog removes nothing from the cached list.
     */
    private LocalWriteLogDO buildWriteLog(DataItem dataItem) {
        if(dataItem != null) {
            LocalWriteLogDO log = new LocalWriteLogDO();
            log.userId = dataItem.userId;

            if(dataItem.operate == null || dataItem.operate.equals("expire")) {
                // 只处理delete/add/update三种操作
                return null;
            }

            if(dataItem.operate.equals("delete")) {
                // 1-新增,2-删除,3/4-更新
                log.type = 2;
            } else if(dataItem.operate.equals("add")) {
                log.type = 1;
            } else if(dataItem.operate.equals("update")) {
                if(dataItem.subKey != null) {
                    log.type = 4;
                } else {
                    log.type = 3;
                }
            } else {
                return null;
            }

            if(dataItem.subVersion > 0) {
                log.subVersion = String.valueOf(dataItem.subVersion);
            }

            log.namespace = dataItem.namespace;
            log.key = dataItem.key;
            if(dataItem.subKey != null) {
                log.subKey = dataItem.subKey;
            }

            return log;
        }

        return null;
    }
}
