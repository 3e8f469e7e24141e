/*
 * Base for update-log handlers: each subclass turns one DataItem into a Result, and updateStatusDO
 * records a status value under the item's namespace, key and id.
 */
package com.taobao.acds.core.updatelog.processors;

import com.taobao.acds.core.updatelog.Result;
import com.taobao.acds.database.cache.StatusManager;
import com.taobao.acds.domain.DataItem;

public abstract class Processor {
    public StatusManager statusManager;

    public abstract Result process(DataItem dataItem);

    public void updateStatusDO(DataItem dataItem,int value) {
        statusManager.update(dataItem.namespace, dataItem.key, value, dataItem.getId());
    }
}
