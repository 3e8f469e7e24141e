/*
 * Abstract holder for per-request state: the config, availability and monitoring settings, and the
 * request wrapper. Both getters read from configDO and tolerate a null config, returning a null
 * group id or SourceStrategy.NO_STRATEGY.
 */
package com.taobao.acds.core;

import com.taobao.acds.constants.SourceStrategy;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.AvailabilityInfo;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;

/**
 * 数据的上下文，保证数据上下文的一致性
 */
public abstract class DataContext {
    
    /**
     * May be null; both getters check it before reading.
     */
    public ConfigDO configDO;
    
    public AvailabilityInfo availabilityInfo = new AvailabilityInfo();
    
    /**
     * 对应统计的utType
     */
    public AlarmType utLogType = AlarmType.pull;
    
    /**
     * 是否需要进行monitor
     */
    public boolean needDoMonitor = true;
    
    /**
     * 请求对象，为了超时控制
     */
    public ACCSRequestWrapper accsRequestWrapper;
    
    public String getGroupId() {
        return configDO == null ? null : configDO.group;
    }
    
    public int getStrategy() {
        return configDO != null ? configDO.backSourceStrategy : SourceStrategy.NO_STRATEGY;
    }

}
