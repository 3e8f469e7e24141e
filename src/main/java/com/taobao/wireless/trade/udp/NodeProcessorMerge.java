/*
 * Declares the same two merge signatures as NodeProcessor, for array and object diffs, each
 * returning a boolean.
 */
package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Delta合并处理器
 */
public interface NodeProcessorMerge
{
    boolean mergeArrayWithDiffByUniqueName(JSONArray srcArray, JSONArray diffArray, String uniqueName);

    boolean mergeDictionaryWithDiff(JSONObject srcObject, JSONObject diffDic);
   
}
