/*
 * Declares two merge operations that apply a diff to fastjson data, one for arrays taking a unique
 * name and one for objects, each returning a boolean.
 */
package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/*
 * 节点处理器
 */
public interface NodeProcessor {
    boolean mergeArrayWithDiffByUniqueName(JSONArray originDataArray, JSONArray diffDataArray, String uniqueName);

    boolean mergeDictionaryWithDiff(JSONObject targetDataDict, JSONObject diffDataDict);
	
}
