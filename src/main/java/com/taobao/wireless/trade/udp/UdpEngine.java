/*
 * Deprecated singleton that passes both merge calls unchanged to the shared
 * DefaultNodeProcessorMerge instance and adds no logic of its own.
 */
package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 不建议使用此类
 */
@Deprecated
public class UdpEngine implements NodeProcessor {
    private static volatile UdpEngine instance;
    private NodeProcessorMerge defaultNodeProcessorMerge = DefaultNodeProcessorMerge.getInstance();

    private UdpEngine() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static UdpEngine getInstance() {
        if (instance == null) {
            synchronized (UdpEngine.class) {
                if (instance == null) {
                    instance = new UdpEngine();
                }
            }
        }
        return instance;
    }

    @Override
    /**
     * 同 DefaultNodeProcessorMerge 
     */
    public boolean mergeDictionaryWithDiff(JSONObject targetDataDict, JSONObject diffDataDict) {
        return defaultNodeProcessorMerge.mergeDictionaryWithDiff(targetDataDict, diffDataDict);
    }
    
    /**
     * 同 DefaultNodeProcessorMerge 
     */
    @Override
    public boolean mergeArrayWithDiffByUniqueName(JSONArray originDataArray, JSONArray diffDataArray, String uniqueName) {
        return defaultNodeProcessorMerge.mergeArrayWithDiffByUniqueName(originDataArray, diffDataArray, uniqueName);
    }

}
