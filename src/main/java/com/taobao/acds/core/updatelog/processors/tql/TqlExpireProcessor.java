/*
 * Handles an expire on the SQLite-backed store by recording status 1 and then cleaning the item,
 * reporting success when the clean statement succeeds.
 */
package com.taobao.acds.core.updatelog.processors.tql;

import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.core.updatelog.processors.Processor;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.TqlBizDataManager;
import com.taobao.acds.domain.DataItem;

public class TqlExpireProcessor extends Processor {
    private TqlBizDataManager bizDataManager;

    public TqlExpireProcessor(StatusManager statusManager,TqlBizDataManager bizDataManager){
        this.statusManager = statusManager;
        this.bizDataManager = bizDataManager;
    }

    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        // The status is written before the clean, so it stays at 1 even if the clean fails.
        updateStatusDO(dataItem,1);
        if (bizDataManager.clean(dataItem).isSuccess()) {
            result.success = true;
        }
        return result;
    }
}
