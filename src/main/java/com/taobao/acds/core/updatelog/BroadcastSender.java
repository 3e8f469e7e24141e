/*
 * Turns one processed DataItem into an UpdateInfoDO and publishes it through ACDSUpdateBroadcaster
 * under the item's namespace and key, with status "success" or "fail".
 */
package com.taobao.acds.core.updatelog;

import com.taobao.acds.broadcast.ACDSUpdateBroadcaster;
import com.taobao.acds.broadcast.UpdateInfoDO;
import com.taobao.acds.domain.DataItem;

/**
 * 
 * 对外广播
 * 
 * 
 */
public class BroadcastSender {
    
    public static void sendUpdateLogBroadcast(DataItem item,boolean isSucc){
        UpdateInfoDO uido = new UpdateInfoDO();
        uido.key = item.key;
        uido.operate = item.operate.toString();
        // data is left unset when value is null; subVersion is always converted to text.
        if(item.value!=null){
            uido.data = item.value.toString();
        }
        uido.subKey = item.subKey;
        uido.subVersion = String.valueOf(item.subVersion);
        String status = isSucc?"success":"fail";
        ACDSUpdateBroadcaster.sendBroadcast(item.namespace,item.key, status, uido);
    }
}
