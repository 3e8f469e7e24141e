/*
 * Deletes source keys that an _opt_ dictionary marks with "_d_", matched case-insensitively, and
 * returns how many it removed, or -1 when any input is null. Other string values, such as the id
 * property names JsonNodeMerger reads from the same dictionary, are left alone.
 */
package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.udp.log.DeltaLogger;
import com.taobao.wireless.trade.udp.log.DeltaLoggerFactory;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 预删除处理器
 */
public class PreRemoveProcessor implements NodeProcessorPre {
	private static DeltaLogger logger = DeltaLoggerFactory.getLogger();

	@Override
	public int preRemoveWithOptDic(JSONObject srcDic, JSONObject optDic, String nodeName) {
		int nRemoveCount = -1;

		// 输入条件检测
		if (optDic == null || srcDic == null || nodeName == null) {
			logger.warn("源数据、节点数据或节点名称不能为空");
			return nRemoveCount;
		}
		else {
			// 初始化为零
			nRemoveCount = 0;
		}

		// 条件处理，循环删除
		Set<Map.Entry<String, Object>> entries = optDic.entrySet();
		if (entries != null) {
			Iterator<Map.Entry<String, Object>> it = entries.iterator();
			if (it != null) {
				while (it.hasNext()) {
					Map.Entry<String, Object> entry = it.next();
					if (entry != null) {
						String key = entry.getKey();
						Object value = entry.getValue();
						if (key != null && value != null) {
							if (value instanceof String) {
								String option = (String) value;
								if ("_d_".equalsIgnoreCase(option)) {
									// 删除字段
									logger.debug(MessageFormat.format("预删除 {0} 节点下的数据", nodeName));
									srcDic.remove(key);
									// Counts each marked key even when the source did not contain
									// it.
									nRemoveCount++;
								}
							}
							else {
								// 出现预删除条件作为数字等
								logger.debug(MessageFormat.format("预删除 {0} 节点下没有预删除的数据，可能此节点是数组", nodeName));
							}
						}
					}
				}
			}
		}
		else {
			logger.warn("节点数据为空");
			// -1 separates a failed call from a successful one that removed nothing, which returns
			// 0; JsonNodeMerger ignores the count.
			return (nRemoveCount = -1);
		}
		return nRemoveCount;
	}
}
