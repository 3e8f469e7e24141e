package com.taobao.acds.adapter;

/**
 * SDK 运行日志内部打印适配器
 */
public interface LoggerAdapter {
	/**
	 * 通过此方法中的参数，可以调整每种标签的调试日志的开关
	 *
	 * @param tag 要开关的标签
	 * @return 是否允许输出
	 */
	 boolean isDebugEnable(String tag);

	/**
	 * 通过此方法中的参数，可以调整每种标签的警告日志的开关
	 *
	 * @param tag 要开关的标签
	 * @return 是否允许输出
	 */
	 boolean isWarnEnable(String tag);

	/**
	 * 输出调试日志
	 *
	 * @param tag 标签
	 * @param logInfo 要输出的日志的正文
	 */
	 void logd(String tag, String logInfo);

	/**
	 * 输出错误日志
	 *
	 * @param tag 标签
	 * @param logInfo 要输出的日志的正文
	 * @param ex 错误异常
	 */
	 void loge(String tag, String logInfo, Throwable ex);

	/**
	 * 此方法可以重写输出级别在WARN的日志输出。
	 * 此方法参数和{@link LoggerAdapter#logd(String, String) logd}相同
	 *
	 * @param tag 标签
	 * @param logInfo 要输出的日志的正文
	 */
	void logw(String tag, String logInfo);
}
