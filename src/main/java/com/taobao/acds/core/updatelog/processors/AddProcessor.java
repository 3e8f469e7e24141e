/*
 * Applies an add from the update log to the local store. A successful save clears the item's
 * pending write log and records status 5. A failed save looks the row up again to tell a duplicate
 * (3009) from a storage error (3000). For a storage error it copies the last recorded database
 * error and records status 6.
 */
package com.taobao.acds.core.updatelog.processors;

import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.cache.LocalWriteLogManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.dao.data.BizDataDAO;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.domain.DataItem;

public class AddProcessor extends Processor {
    private BizDataManager bizDataManager;
    private LocalWriteLogManager localWriteLogManager;
    private BizDataDAO bizDataDAO;

    public AddProcessor(BizDataManager bizDataManager, BizDataDAO bizDataDAO,
                        LocalWriteLogManager localWriteLogManager, StatusManager statusManager) {
        this.bizDataManager = bizDataManager;
        this.bizDataDAO = bizDataDAO;
        this.localWriteLogManager = localWriteLogManager;
        this.statusManager = statusManager;
    }

    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        // saveData returning false covers both an existing row and a write error, so the branches
        // below sort them apart.
        if (bizDataManager.saveData(dataItem)) {
            localWriteLogManager.cleanWriteLog(dataItem);
            result.success = true;
            updateStatusDO(dataItem, 5);
        } else {
            // 保存失败时，若数据已存在则返回单独的错误码
            if (bizDataDAO.query(dataItem.namespace, dataItem.key, dataItem.subKey, dataItem.userId) != null) {
                // A duplicate records no status, unlike the storage-error branch.
                result.statusCode = 3009;
            } else {
                // lastDBErrorResult is static and may be null, which leaves subCode and subMsg
                // unset.
                DbProcessResult lastDBErrorResult = UnqliteDatabase.lastDBErrorResult;
                if (lastDBErrorResult != null) {
                    result.subCode = String.valueOf(lastDBErrorResult.code);
                    result.subMsg = lastDBErrorResult.msg;
                }
                updateStatusDO(dataItem, 6);
                result.statusCode = 3000;
            }
        }
        return result;
    }
}
