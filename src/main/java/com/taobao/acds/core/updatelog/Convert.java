/*
 * Flattens an UpdateLog into one DataItem per UpdateLogItem, in the same order. Item fields are
 * copied, while namespace comes from the body and userId from the log, so each item carries its
 * log-level context.
 */
package com.taobao.acds.core.updatelog;

import com.taobao.acds.domain.DataItem;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.network.protocol.down.UpdateLogItem;

import java.util.ArrayList;
import java.util.List;

public class Convert {
    
    /**
     * The same instance is returned for every null log or body, so callers must not modify it.
     */
    private static List<DataItem>  EMPTY = new ArrayList<DataItem>(0);

    public static List<DataItem> parse(UpdateLog updateLog) {

        UpdateLog.UpdateLogBody body = updateLog == null ? null : updateLog.body;
        
        if(updateLog==null||body==null){
            return EMPTY;
        }
        
        List<UpdateLogItem> list = body.updateLogList;

        // A null item list gives a fresh empty list instead of the shared one.
        if (list != null) {
            List<DataItem> ret = new ArrayList<DataItem>(list.size());
            for (UpdateLogItem item : list) {
                DataItem dataItem = new DataItem();
                dataItem.value = item.value;
                dataItem.updatelogId = item.updateLogId;
                dataItem.namespace = body.namespace;
                dataItem.key = item.key;
                dataItem.subKey = item.subKey;
                dataItem.subVersion = item.subVersion;
                dataItem.operate = item.operate;
                dataItem.userId = updateLog.userId;
                dataItem.dsName = item.dsName;
                dataItem.acds_v = item.acds_v;
                ret.add(dataItem);
            }
            return ret;
        }
        return new ArrayList<DataItem>(0);

    }
}
