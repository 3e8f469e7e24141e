/*
 * Implements SyncStatusDAO on top of a status database manager taken from BeanFactory. The write
 * methods return DbProcessResult.ERROR_ARG for a null record and otherwise return the manager's
 * result unchanged. The read methods rewrap the manager's JSON or numeric text into typed
 * DbProcessResult values.
 */
package com.taobao.acds.database.dao.syncstat;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IStatusDbManager;
import com.taobao.acds.database.dao.DaoHelper;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.utils.BeanFactory;

import java.util.List;

public class SyncStatusDAOImpl implements SyncStatusDAO {
    private IStatusDbManager statusDbManager;

    public SyncStatusDAOImpl() {
        statusDbManager = BeanFactory.getInstance(IStatusDbManager.class);
    }

    public DbProcessResult insert(DataSyncStatusDO dobj) {
        if (dobj == null) {
            return DbProcessResult.ERROR_ARG;
        }
        DaoHelper.checkInsertArgs(dobj);
        // insert sends lstCmdTime along with lstCmdId, whereas update passes lstCmdId and isFull
        // but no lstCmdTime.
        return statusDbManager.saveACDSDataStatus(dobj.userId, dobj.namespace, dobj.key, dobj.status, dobj.lstCmdId,
                dobj.lstCmdTime, dobj.isFull);
    }

    public DbProcessResult update(DataSyncStatusDO dobj) {
        if (dobj == null) {
            return DbProcessResult.ERROR_ARG;
        }
        DaoHelper.checkInsertArgs(dobj);
        return statusDbManager.updateACDSDataStatus(dobj.userId, dobj.namespace, dobj.key, dobj.status, dobj.lstCmdId, dobj.isFull);
    }

    public DbProcessResult delete(DataSyncStatusDO dobj) {
        if (dobj == null) {
            return DbProcessResult.ERROR_ARG;
        }

        return statusDbManager.deleteACDSDataStatus(dobj.userId, dobj.namespace, dobj.key);
    }

    public DbProcessResult<Integer> readACDSDataStatus(String userId, String namespace, String key) {
        DbProcessResult resultForJson = statusDbManager.readACDSDataStatus(userId, namespace, key);
        if (resultForJson != null && resultForJson.success && resultForJson.result != null) {
            // The stored status comes back as text and is parsed with Integer.parseInt, which
            // throws NumberFormatException for text that is not numeric.
            return new DbProcessResult<Integer>(Integer.parseInt(resultForJson.result.toString()));
        }
        // A null, failed or empty reply all become status 0, so a caller cannot tell a missing
        // record from a stored 0.
        return new DbProcessResult<Integer>(0);
    }

    public DbProcessResult<DataSyncStatusDO> readACDSDataStatusRecord(String userId, String namespace, String key) {
        DbProcessResult resultForJson = statusDbManager.readACDSDataStatusRecord(userId, namespace, key);
        if (resultForJson != null && resultForJson.success && resultForJson.result != null) {
            return new DbProcessResult<DataSyncStatusDO>(JSON.parseObject(resultForJson.result.toString(),
                    DataSyncStatusDO.class));
        }
        // When there is no record to parse, whatever the manager returned, including null, is
        // passed back untyped.
        return resultForJson;
    }



    public DbProcessResult<List<DataSyncStatusDO>> getAll(String userId) {
        DbProcessResult result = statusDbManager.readAllACDSDataStatus(userId);
        if (result != null && result.success && result.result != null) {
            return new DbProcessResult<List<DataSyncStatusDO>>(JSON.parseArray(result.result.toString(),
                    DataSyncStatusDO.class));
        }
        // As in readACDSDataStatusRecord, an unusable reply is returned as the manager gave it,
        // including null.
        return result;
    }

}
