/*
 * Stores and reads local write-log records (LocalWriteLogDO) through a write-log database manager
 * taken from BeanFactory in the constructor. insert returns the new row's id, parsed from the
 * manager's JSON reply. delete and deleteSubVersion return the manager's success flag. The query
 * methods parse the reply as a JSON array of LocalWriteLogDO. A lookup returns null when the query
 * fails, and getStatus and getVersion also return null when nothing matches, so callers must treat
 * null as unknown.
 */
package com.taobao.acds.database.dao.operationlog;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IWriteLogDbManager;
import com.taobao.acds.database.dao.DaoHelper;
import com.taobao.acds.domain.LocalWriteLogDO;
import com.taobao.acds.utils.BeanFactory;

import java.util.List;

public class LocalWriteLogDAOImpl implements LocalWriteLogDAO {
    private IWriteLogDbManager writeLogDbManager;

    public LocalWriteLogDAOImpl() {
        writeLogDbManager = BeanFactory.getInstance(IWriteLogDbManager.class);
    }

    public Long insert(LocalWriteLogDO dobj) {
        if (dobj == null) {
            return null;
        }
        DaoHelper.checkInsertArgs(dobj);
        DbProcessResult result;
        // TextUtils.isEmpty is true for both null and "", and either case uses the overload
        // without subKey; only a non-empty subKey reaches the database.
        if (!TextUtils.isEmpty(dobj.subKey)) {
            result = writeLogDbManager.saveACDSData(dobj.userId, dobj.namespace,dobj.key, dobj.subKey, dobj.subVersion,
                    dobj.type, dobj.data, dobj.status);
        } else {
            result = writeLogDbManager.saveACDSData(dobj.userId, dobj.namespace,dobj.key, dobj.subVersion, dobj.type,
                    dobj.data, dobj.status);
        }
        // A non-null result is required as well as success, because the id is read from it; a
        // successful reply with no body is logged as a failure and yields null.
        if (result.success && result.result != null) {
            Log.d("LocalWriteLogDAO.insert",
                    String.format("callbackId:%d insert data to db SUCCESS, errorcode: %s, msg: %s",
                            result.callbackId, result.code, result.msg));
            // The reply is parsed as a JSON object, and its "__id" field, read as a Long, becomes
            // the return value.
            Long id = JSON.parseObject(result.result.toString()).getLong("__id");
            return id;
        } else {
            Log.e("LocalWriteLogDAO.insert",
                    String.format("callbackId:%d insert data to db failed, errorcode: %s, msg: %s", result.callbackId,
                            result.code, result.msg));
            return null;
        }
    }

    public boolean delete(LocalWriteLogDO dobj) {
        if (dobj == null) {
            return false;
        }
        DaoHelper.checkInsertArgs(dobj);
        // Unlike insert, this call always passes subKey, whether or not it is empty.
        DbProcessResult result = writeLogDbManager.deleteACDSData(dobj.userId, dobj.namespace, dobj.key, dobj.subKey,
                dobj.subVersion, dobj.type);
        Log.d("LocalWriteLogDAO.delete",
                String.format("delete data to db resultForJson  errorcode: %s, msg: %s", result.code, result.msg));

        // Only the success flag decides the return value; code and msg are logged but not checked.
        return result.success;
    }

    public boolean deleteSubVersion(LocalWriteLogDO dobj) {
        if (dobj == null) {
            return false;
        }
        DaoHelper.checkInsertArgs(dobj);
        // Same shape as delete, but routed to the manager's sub-version delete call; it also logs
        // under the same tag as delete.
        DbProcessResult result = writeLogDbManager.deleteACDSSubVersionData(dobj.userId, dobj.namespace, dobj.key, dobj.subKey,
                dobj.subVersion, dobj.type);
        Log.d("LocalWriteLogDAO.delete",
                String.format("delete data to db resultForJson  errorcode: %s, msg: %s", result.code, result.msg));
        return result.success;
    }

    /**
     * query the status of the first matching record
     */
    public Integer getStatus(LocalWriteLogDO dobj) {
        if (dobj == null) {
            return null;
        }
        DaoHelper.checkInsertArgs(dobj);
        // Every field of the record, including status, is passed as a query criterion. When
        // several rows come back, the status of the first row in the parsed list is returned.
        DbProcessResult result = writeLogDbManager.queryACDSData(dobj.userId, dobj.namespace, dobj.key, dobj.subKey,
                dobj.subVersion, dobj.type, dobj.status);
        if (result.success && result.result != null) {
            List<LocalWriteLogDO> ls = JSON.parseArray(result.result.toString(), LocalWriteLogDO.class);
            // An empty array gives null, the same value returned when the query fails.
            if (ls.size() > 0) {
                return ls.get(0).status;
            }
        } else {
            Log.e("LocalWriteLogDAO.query",
                    String.format("query data to db failed, errorcode: %s, msg: %s", result.code, result.msg));
        }
        return null;
    }

    public String getVersion(LocalWriteLogDO dobj) {
        if (dobj == null) {
            return null;
        }

        // Uses the same criteria as getStatus but returns the first row's subVersion instead of
        // its status.
        DbProcessResult result = writeLogDbManager.queryACDSData(dobj.userId, dobj.namespace, dobj.key, dobj.subKey,
                dobj.subVersion, dobj.type, dobj.status);
        if (result.success && result.result != null) {
            List<LocalWriteLogDO> ls = JSON.parseArray(result.result.toString(), LocalWriteLogDO.class);
            if (ls.size() > 0) {
                return ls.get(0).subVersion;
            }
        } else {
            Log.e("LocalWriteLogDAO.query",
                    String.format("query data to db failed, errorcode: %s, msg: %s", result.code, result.msg));
        }
        return null;
    }

    /**
     * 返回匹配userId、namespace、key、subKey的记录数，查询失败时返回null
     */
    public Integer getCount(String userId, String namespace, String key, String subKey) {
        // subVersion, type and status are passed as null. The count is the size of the parsed
        // array, so a reply of [] gives 0 while a failed query gives null, which lets callers tell
        // "none" from "unknown".
        DbProcessResult result = writeLogDbManager.queryACDSData(userId, namespace, key, subKey, null, null, null);
        if (result.success && result.result != null) {
            List<LocalWriteLogDO> ls = JSON.parseArray(result.result.toString(), LocalWriteLogDO.class);
            return ls.size();
        } else {
            Log.e("LocalWriteLogDAO.query",
                    String.format("query data to db failed, errorcode: %s, msg: %s", result.code, result.msg));
        }
        return null;
    }

    public List<LocalWriteLogDO> query(String userId, String namespace, String key, String subKey) {
        // Returns the parsed list as it is, possibly empty; null comes back only when the query
        // fails or carries no result.
        DbProcessResult result = writeLogDbManager.queryACDSData(userId, namespace, key, subKey, null, null, null);
        if (result.success && result.result != null) {
            List<LocalWriteLogDO> ls = JSON.parseArray(result.result.toString(), LocalWriteLogDO.class);
            return ls;
        } else {
            Log.e("LocalWriteLogDAO.query",
                    String.format("query data to db failed, errorcode: %s, msg: %s", result.code, result.msg));
        }
        return null;
    }

    public List<LocalWriteLogDO> queryAll(String userId) {
        // Only userId is given; namespace, key and the other criteria are all null.
        DbProcessResult result = writeLogDbManager.queryACDSData(userId, null, null, null, null, null, null);
        if (result.success && result.result != null) {
            List<LocalWriteLogDO> ls = JSON.parseArray(result.result.toString(), LocalWriteLogDO.class);
            return ls;
        } else {
            Log.e("LocalWriteLogDAO.query",
                    String.format("query data to db failed, errorcode: %s, msg: %s", result.code, result.msg));
        }
        return null;
    }

}
