/*
 * Handles an expire entry by asking BizDataManager to clean the item with the flag set to true,
 * and reports success only when that clean returns true.
 */
package com.taobao.acds.core.updatelog.processors;

import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.database.manager.BizDataManager;
import com.taobao.acds.domain.DataItem;

public class ExpireProcessor extends Processor {
    private BizDataManager bizDataManager;

    public ExpireProcessor(StatusManager statusManager, BizDataManager bizDataManager) {
        this.statusManager = statusManager;
        this.bizDataManager = bizDataManager;
    }

    @Override
    public Result process(DataItem dataItem) {
        Result result = new Result();
        // No status or write-log update happens here, whatever the outcome.
        if (bizDataManager.clean(dataItem, true)) {
            result.success = true;
        }
        return result;
    }
}
