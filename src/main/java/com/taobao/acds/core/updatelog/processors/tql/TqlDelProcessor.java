/*
 * Applies a delete to the SQLite-backed store and separates three outcomes: rows removed, no rows
 * removed, and a failed statement. Only removal clears the write logs for the key and records
 * status 5. A failure reports 3000 with the statement's code and message and records status 6.
 */
package com.taobao.acds.core.updatelog.processors.tql;

import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.core.updatelog.processors.Processor;
import com.taobao.acds.database.cache.LocalWriteLogManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.TqlBizDataManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.DataItem;

public class TqlDelProcessor extends Processor {
    private TqlBizDataManager bizDataManager;
    private LocalWriteLogManager localWriteLogManager;

    public TqlDelProcessor(TqlBizDataManager bizDataManager, LocalWriteLogManager localWriteLogManager, StatusManager statusManager){
        this.bizDataManager = bizDataManager;
        this.localWriteLogManager = localWriteLogManager;
        this.statusManager = statusManager;
    }

    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        SqliteResult sqliteResult = bizDataManager.delete(dataItem);
        // isSuccess is checked first so an error is not mistaken for a missing row; a successful
        // statement that removed nothing answers 3003 and writes no status.
        if(sqliteResult.isSuccess()){
            if(sqliteResult.hasUpdated()){
                localWriteLogManager.cleanWriteLogWithoutSubKey(dataItem);
                result.success = true;
                updateStatusDO(dataItem, 5);
            }else {
                //没有删除任何行，按数据不存在响应
                result.statusCode = 3003;
            }
        }else {
            result.statusCode = 3000;
            result.subCode = String.valueOf(sqliteResult.code);
            result.subMsg = sqliteResult.msg;
            updateStatusDO(dataItem,6);
        }
        return  result;
    }
}
