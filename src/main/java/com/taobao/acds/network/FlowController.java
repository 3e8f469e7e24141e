/*
 * Tracks rate-limit windows for each business name as end timestamps in milliseconds. register
 * records a window for specific flow keys, or for the whole name under the name plus "_all" when
 * no keys are given. isFlowControl checks the request's key first, then the name-wide entry, and
 * removes an entry it finds expired.
 */
package com.taobao.acds.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowController {
	/**
	 * key存储的是业务名，值是限流flowKey和时间结束戳，
	 * 如果请求flowKey为null，则直接比较业务名+"_all"，不为null，才继续走下面的逻辑
	 */
	private Map<String, Map<String, Long>> timeMap = new HashMap<String, Map<String, Long>>();
	private final String default_all = "_all";

	public FlowController() {
	}

	public void register(String atom, int time, List<String> flowKeys) {
		if (TextUtils.isEmpty(atom)) {
			return;
		}
		Map<String, Long> flowTimeMap = timeMap.get(atom);
		if (flowTimeMap == null) {
			flowTimeMap = new HashMap<String, Long>();
			timeMap.put(atom, flowTimeMap);
		}
		// time is in seconds; e.g. 30 gives now plus 30000 ms.
		long endTimeStamp = System.currentTimeMillis() + time * 1000;
		if (flowKeys == null || flowKeys.size() == 0) {
			// A name-wide limit replaces any key-specific windows already held for that name.
			flowTimeMap.clear();
			flowTimeMap.put(atom + default_all, endTimeStamp);
		} else {
			for (String s : flowKeys) {
				flowTimeMap.put(s, endTimeStamp); // 指定flowkeys，则传递进来的flowkeys必须与请求一致才能触发限流
			}
		}
	}

	public boolean isFlowControl(String atom, String requestFlowKey) {
		if (TextUtils.isEmpty(atom)) {
			return false;
		}
		Map<String, Long> flowTimeMap = timeMap.get(atom);
		if (flowTimeMap == null) {
			return false;
		}
		// A null or unregistered key falls through to the name-wide entry.
		Long time = flowTimeMap.get(requestFlowKey);
		if (time == null) {
			requestFlowKey = atom + default_all;
			time = flowTimeMap.get(requestFlowKey);
		}
		if (time == null) {
			return false;
		} else if (System.currentTimeMillis() > time) {
			// 限流过期,删除限流信息
			flowTimeMap.remove(requestFlowKey);
			return false;
		}
		return true;
	}

}
