/*
 * Applies a delete from the update log. It reads the stored row, lets the Checker judge it against
 * the incoming item, and maps each rejection to a status code without touching storage. Only when
 * the check passes does it delete, clear the write logs for the key and record status 5. A failed
 * delete reports 3000 with the last database error, if any, and records status 6.
 */
package com.taobao.acds.core.updatelog.processors;

import com.taobao.acds.core.updatelog.Checker;
import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.UnqliteDatabase;
import com.taobao.acds.database.cache.LocalWriteLogManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.DataItem;

public class DelProcessor extends Processor {
    private BizDataManager bizDataManager;
    private LocalWriteLogManager localWriteLogManager;
    private Checker checker;

    public DelProcessor(BizDataManager bizDataManager, Checker checker,
                        LocalWriteLogManager localWriteLogManager,StatusManager statusManager) {
        this.bizDataManager = bizDataManager;
        this.checker = checker;
        this.localWriteLogManager = localWriteLogManager;
        this.statusManager = statusManager;
    }

    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        DataDO dataDO = bizDataManager.query(dataItem);
        // The false flag is passed through to the Checker as given; UpdateProcessor passes true in
        // the same call.
        switch (checker.checkDBStatus(dataItem, dataDO, false)) {
            // Both missing-data states and OBJ_NOT_EXIST answer 3003, and VERSION_ERROR answers
            // 3002; none of these rejections writes a status value.
            case NOT_EXIST:
            case NOT_EXIST_FULL:
                result.statusCode = 3003;
                break;
            case VERSION_ERROR:
                result.statusCode = 3002;
                break;
            case OBJ_NOT_EXIST:
                result.statusCode = 3003;
                break;
            default:
                if (bizDataManager.delete(dataItem)) {
                    localWriteLogManager.cleanWriteLogWithoutSubKey(dataItem);//删除该key下包含所有subkey的WriteLog
                    result.success = true;
                    updateStatusDO(dataItem, 5);
                } else {
                    DbProcessResult lastDBErrorResult = UnqliteDatabase.lastDBErrorResult;
                    if (lastDBErrorResult != null) {
                        result.subCode = String.valueOf(lastDBErrorResult.code);
                        result.subMsg = lastDBErrorResult.msg;
                    }
                    result.statusCode = 3000;
                    updateStatusDO(dataItem, 6);
                }
                break;
        }
        return result;
    }
}
