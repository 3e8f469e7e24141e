/*
 * Applies an add to the SQLite-backed store. A save that changes rows clears the item's write log
 * and records status 5. When no row changes, a follow-up query decides whether the item already
 * exists (3009) or the save failed (3000, status 6).
 */
package com.taobao.acds.core.updatelog.processors.tql;

import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.core.updatelog.processors.Processor;
import com.taobao.acds.database.cache.LocalWriteLogManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.TqlBizDataManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.DataItem;

public class TqlAddProcessor extends Processor {
    private TqlBizDataManager bizDataManager;
    private LocalWriteLogManager localWriteLogManager;

    public TqlAddProcessor(TqlBizDataManager bizDataManager,LocalWriteLogManager localWriteLogManager, StatusManager statusManager){
        this.bizDataManager = bizDataManager;
        this.localWriteLogManager = localWriteLogManager;
        this.statusManager = statusManager;
    }


    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        SqliteResult sqliteResult = bizDataManager.saveData(dataItem);
        // hasUpdated rather than a success flag decides here, so a statement that runs but changes
        // no rows goes to the failure branch.
        if(sqliteResult.hasUpdated()){
            result.success = true;
            localWriteLogManager.cleanWriteLog(dataItem);
            updateStatusDO(dataItem, 5);
        }else {
            SqliteResult selectRs = bizDataManager.queryData(dataItem);
            if(selectRs.isDataExist()){
                //数据已存在，返回单独的错误码
                result.statusCode = 3009;
            }else {
                result.statusCode = 3000;
                // The sub-code and message come from the failed save, not from the follow-up
                // query.
                result.subCode = String.valueOf(sqliteResult.code);
                result.subMsg = sqliteResult.msg;
                updateStatusDO(dataItem,6);
            }
        }
        return  result;
    }
}
