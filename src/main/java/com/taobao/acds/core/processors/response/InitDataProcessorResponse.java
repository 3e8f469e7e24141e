/*
 * Response for data initialization that holds the returned DataDO items and availability metrics;
 * realInited starts true.
 */
package com.taobao.acds.core.processors.response;

import com.taobao.acds.domain.DataDO;
import com.taobao.acds.monitor.AvailabilityInfo;

import java.util.List;

public class InitDataProcessorResponse extends ProcessorResponse{

    public boolean doInited;//标注服务端是否真正进行了数据更新
    public boolean realInited = true;//标注服务端是否进行了真正的数据初始化
    public List<DataDO> dateDOList;
    public DataDO dataDO;
    public AvailabilityInfo availabilityInfo = new AvailabilityInfo();

    public InitDataProcessorResponse() {

    }

    /**
     * Sets success directly, and every other field keeps its default.
     */
    public InitDataProcessorResponse(boolean result) {
        this.success = result;
    }

}
