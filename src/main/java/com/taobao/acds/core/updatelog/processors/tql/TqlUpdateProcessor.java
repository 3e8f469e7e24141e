/*
 * Applies an update to the SQLite-backed store. When no row changes, it reads the stored acds_v to
 * decide between success, failure and a missing row. Only an update that changes rows clears the
 * write log and records status 5.
 */
package com.taobao.acds.core.updatelog.processors.tql;

import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.core.updatelog.processors.Processor;
import com.taobao.acds.database.cache.LocalWriteLogManager;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.TqlBizDataManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.DataItem;

public class TqlUpdateProcessor extends Processor {
    private TqlBizDataManager bizDataManager;
    private LocalWriteLogManager localWriteLogManager;

    public TqlUpdateProcessor(StatusManager statusManager, TqlBizDataManager bizDataManager,LocalWriteLogManager localWriteLogManager){
        this.statusManager = statusManager;
        this.bizDataManager = bizDataManager;
        this.localWriteLogManager = localWriteLogManager;
    }


    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        SqliteResult sqliteResult = bizDataManager.update(dataItem);
        if(sqliteResult.hasUpdated()){
            localWriteLogManager.cleanWriteLog(dataItem);
            result.success = true;
            updateStatusDO(dataItem, 5);
        }else {
            //update没有成功，查询DB中数据的版本号
            SqliteResult selectRs = bizDataManager.queryAcdsV(dataItem);
            if(selectRs.isDataExist()){
                // Example: stored acds_v 7 and incoming 5 count as success, with no write-log
                // cleanup or status write; stored 4 and incoming 5 give 3000 and status 6.
                if(selectRs.getLongValue() >= dataItem.acds_v){
                    //DB的版本号不低于当前版本，视为成功
                    result.success = true;
                }else {
                    //DB版本号小于当前版本，认为更新失败
                    result.statusCode = 3000;
                    // The sub-code and message come from the update result, not from the version
                    // query.
                    result.subCode = String.valueOf(sqliteResult.code);
                    result.subMsg = sqliteResult.msg;
                    updateStatusDO(dataItem,6);
                }
            }else {//数据未被找到 转换为不存在的响应
                // A missing row answers 3003 and writes no status.
                result.statusCode = 3003;
            }
        }
        return  result;
    }
}
