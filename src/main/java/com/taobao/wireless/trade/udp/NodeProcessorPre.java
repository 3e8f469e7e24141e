/*
 * Declares one pre-step taking a source object, an option object and a node name, returning an
 * int.
 */
package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONObject;

/*
 * 预处理器
 */
public interface NodeProcessorPre
{
    int preRemoveWithOptDic(JSONObject srcDic, JSONObject optDic, String nodeName);

	
}
