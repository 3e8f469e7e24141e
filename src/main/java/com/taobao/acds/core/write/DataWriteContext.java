/*
 * Per-write state for DataWriteService: the caller's request, its namespace config, the outgoing
 * ACCS request wrapper and a degrade bit mask.
 */
package com.taobao.acds.core.write;

import com.taobao.acds.core.DataContext;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.provider.aidl.ACDSWriterRequest;

public class DataWriteContext extends DataContext {
	
	ACDSWriterRequest request;
	
	ACCSRequestWrapper accsRequestWrapper;
	
	ConfigDO configDO;
	
	// 降级标记（按位或）：1 acds降级   2 accs降级
	int degrade = 0;

}
