/*
 * Holds the per-request state of a read: the request, the caller's callback, the collected DataDO
 * results, the wanted size, the degrade bits and the local sync status. Processors fill result,
 * and the helpers below turn it into a JSON string or answer questions about the sync status.
 */
package com.taobao.acds.core.read;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.core.DataContext;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.provider.aidl.ACDSReaderCallback;
import com.taobao.acds.provider.aidl.ACDSReaderRequest;

import java.util.ArrayList;
import java.util.List;

public class DataReadContext extends DataContext {

    public volatile int needSize;
    public int degrade = 0;//按位标记：0不降级，1ACDS降级, 2ACCS降级
    public List<DataDO> result = new ArrayList<DataDO>();
    public ACCSRequestWrapper accsRequestWrapper;
    public ACDSReaderCallback acdsReaderCallback;
    public ACDSReaderRequest request;
    public DataSyncStatusDO statusDO;

    public DataReadContext() {
        // -1 means no size is set yet; asyncRead later copies the page size into it.
        needSize = -1;
    }

    /**
     * True only when a config is present and its initType is 2, so a null configDO gives false.
     */
    public boolean needInit() {
        return configDO != null && 2 == configDO.initType;
    }

    /**
     * Each DataDO's data is serialized on its own, and the list of those strings is then
     * serialized again, so two items give a JSON array of two strings; an empty result gives an
     * empty string rather than "[]".
     */
    public String toJsonResultString() {
        String s = null;
        if(result.size() == 0) {
            s = "";
        }
        else {
            List<String> list = new ArrayList<String>();
            for (int i=0;i<result.size();i++){
                DataDO vo = result.get(i);
                list.add(JSON.toJSONString(vo.data));
            }
            s = JSON.toJSONString(list);
        }
        return s;
    }

    /**
     * This check and isLocalDataValid both return false when no sync status is attached.
     */
    public boolean isAllFetched() {
        return null != statusDO && statusDO.isFull;
    }

    public boolean isLocalDataValid() {
        return null != statusDO && statusDO.hasDataInited();
    }


}
