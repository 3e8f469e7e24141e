/*
 * Forwards a tracking log to PegasusClient after overwriting its flowId with the current one from
 * FlowIdProvider; a null log yields Result(false) without any call.
 */
package com.milavan.wireless.components.hybrid.api;

import com.milavan.wireless.pegasus.client.PegasusClient;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.model.Result;

import unnamed.FlowIdProvider;

public class HybridPegasusApi {

    /**
     * 埋点接口
     */
    public Result track(PegasusLog pegasusLog) {
        if (pegasusLog == null) {
            return new Result(false);
        }
        pegasusLog.flowId = FlowIdProvider.getInstance().getFlowId();
        return PegasusClient.track(pegasusLog);
    }
}
