/*
 * Offers static helpers that merge a diff JSON object into an origin JSON object and convert
 * between JSON strings and objects with fastjson. Every merge goes to the shared
 * DefaultNodeProcessorMerge instance, whichever engine type is passed. Conversion failures are
 * logged through the logger chosen by DeltaLoggerFactory and returned as null.
 */
package com.taobao.wireless.trade.udp.delta;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.udp.DefaultNodeProcessorMerge;
import com.taobao.wireless.trade.udp.log.DeltaLogger;
import com.taobao.wireless.trade.udp.log.DeltaLoggerFactory;

/**
 * 差异数据合并引擎<br>
 * 使用的前提是[被合并者]和[差异]都是JSON对象
 * 
 * 
 */
public final class DeltaEngine {

	/**
	 * 差异合并中使用的日志记录器
	 */
	private static DeltaLogger logger = DeltaLoggerFactory.getLogger();

	/**
	 * 差异类型—Node实现版本
	 */
	public static int DIFF_NODE_TYPE = 1001;

	/**
	 * 差异类型—Git实现版本
	 */
	public static int DIFF_GIT_TYPE = 1002;

	/**
	 * JSON差异合并<br>
	 * 注：目前实现使用的差异数据和被合并数据都简化为JSON，方便实现和理解
	 * 
	 * @param origin -
	 *            被差异合并数据
	 * @param diff -
	 *            差异数据
	 * @param type -
	 *            差异合并类型
	 * @return 返回合并的结果，如果合并成功则返回TRUE，否则返回FALSE
	 */
	public static boolean merge(JSONObject origin, JSONObject diff, EngineType type) {
		// A null type throws NullPointerException here, because switching on an enum reads its
		// ordinal.
		switch (type) {
			case NODE:
				logger.debug("使用NODE方式进行数据合并");
				return DefaultNodeProcessorMerge.getInstance().mergeDictionaryWithDiff(origin, diff);
			// GIT only logs, then falls through to the Node merge after the switch, so both types
			// give the same result.
			case GIT:
				logger.debug("使用GIT方式进行数据合并");
				break;
			default:
				break;
		}
		logger.debug("未知的合并类型，使用默认的Node方式进行数据合并");
		return DefaultNodeProcessorMerge.getInstance().mergeDictionaryWithDiff(origin, diff);
	}

	/**
	 * 将JSON字符串转换为JSON对象
	 * 
	 * @param json -
	 *            JSON字符串
	 * @return 返回JSON对象，如果转化失败，则返回NULL
	 */
	public static JSONObject getJSONObject(String json) {
		try {
			// Any parse exception becomes null, so callers must test for null rather than catch.
			return JSON.parseObject(json);
		} catch (Exception e) {
			logger.error("将JSON字符串转换为JSON对象失败", e);
			return null;
		}
	}

	/**
	 * 将JSON对象转换为JSON字符串
	 * 
	 * @param json -
	 *            JSON对象
	 * @return 返回JSON字符串，如果转换失败，则返回NULL
	 */
	public static String toJsonString(JSONObject json) {
		try {
			// A null json throws NullPointerException inside the try, which is logged and returns
			// null.
			return json.toJSONString();
		} catch (Exception e) {
			logger.error("将JSON对象转换为JOSN字符串失败", e);
			return null;
		}
	}

	/**
	 * 差异引擎子类型，用于差异合并时区分合并策略
	 * 
	 * 
	 */
	public enum EngineType {

		/**
		 * Node实现版本
		 */
		NODE,

		/**
		 * Git实现版本
		 */
		GIT;
	}
}
