/*
 * Chooses a logger once, at class load. DefaultLogger is used when android.util.Log can be loaded
 * and called; otherwise the console InnerLogger is used.
 */
package com.taobao.wireless.trade.udp.log;

import android.util.Log;

/**
 * 记录器工厂
 * 
 * 
 */
public final class DeltaLoggerFactory {

	/**
	 * 默认的日志记录器，适应于Android环境
	 */
	private static final DeltaLogger defaultLogger = new DefaultLogger();

	/**
	 * 默认的内部记录器，适应于Java环境
	 */
	private static final DeltaLogger innerLogger = new InnerLogger();

	/**
	 * 当前环境是否为Android环境
	 */
	private static boolean ANDROID_ENV = false;

	static {
		try {
			Class.forName("android.util.Log");
			// The flag is set only after both the class lookup and a real Log.d call succeed. Any
			// Throwable, linkage errors included, leaves it false.
			Log.d("UDP-SDK", "init logger");
			ANDROID_ENV = true;
		} catch (Throwable e) {
			innerLogger.error("当前非Android环境，使用默认日志记录器", e);
		}
	}

	/**
	 * 获取默认日志记录器
	 * 
	 * @return 根据当前运行环境来装配日志记录器，如果当前环境为Android环境则返回DefaultLogger，否则返回InnerLogger
	 */
	public static DeltaLogger getLogger() {
		if (ANDROID_ENV) {
			return defaultLogger;
		}
		return innerLogger;
	}
}
