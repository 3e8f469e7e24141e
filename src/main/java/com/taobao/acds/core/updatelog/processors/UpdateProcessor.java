/*
 * Applies an update from the update log. It reads the stored row, has the Checker judge it with
 * the flag true, and maps rejections to status codes. When the check passes, the stored row and
 * the new item both go to BizDataManager.update. Success clears the item's write log and records
 * status 5. Failure reports 3000 with the last database error, if set, and records status 6.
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

public class UpdateProcessor extends Processor {
    private BizDataManager bizDataManager;
    private LocalWriteLogManager localWriteLogManager;
    private Checker checker;

    public UpdateProcessor(StatusManager statusManager, BizDataManager bizDataManager,
                           Checker checker, LocalWriteLogManager localWriteLogManager) {
        this.statusManager = statusManager;
        this.bizDataManager = bizDataManager;
        this.checker = checker;
        this.localWriteLogManager = localWriteLogManager;
    }

    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        DataDO dataDO = bizDataManager.query(dataItem);
        switch (checker.checkDBStatus(dataItem, dataDO, true)) {
            case VERSION_ERROR:
                result.statusCode = 3002;
                break;
            // Unlike NOT_EXIST, this case also cleans the item from storage with the flag false
            // before answering 3003.
            case NOT_EXIST_FULL:
                result.statusCode = 3003;
                bizDataManager.clean(dataItem, false);
                break;
            case NOT_EXIST:
                result.statusCode = 3003;
                break;
            default:
                // The DataDO read before the check is reused, so no second query runs between
                // checking and writing.
                if (bizDataManager.update(dataDO, dataItem)) {
                    localWriteLogManager.cleanWriteLog(dataItem);
                    result.success = true;
                    updateStatusDO(dataItem, 5);
                } else {
                    result.statusCode = 3000;
                    // lastDBErrorResult is static; when it is null the sub-code and message stay
                    // unset.
                    DbProcessResult lastDBErrorResult = UnqliteDatabase.lastDBErrorResult;
                    if (lastDBErrorResult != null) {
                        result.subCode = String.valueOf(lastDBErrorResult.code);
                        result.subMsg = lastDBErrorResult.msg;
                    }
                    updateStatusDO(dataItem, 6);
                }
                break;
        }
        return result;
    }
}
