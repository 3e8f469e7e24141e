/*
 * Lazily creates one shared instance through the nested holder class on the first getInstance
 * call. init then records the app key, the seed, the current time and a four-character process-id
 * suffix, and returns the same instance so calls can be chained.
 */
package com.taobao.tao.log.trace;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * TraceID产生类
 *	单例模式的实现采用了Initialize On Demand Holder
 */
public class TraceIDCreater {
	/**
	 * appkey输入
	 */
	private String appKey;
	/**
	 * 默认取值为C
	 */
	private char typeChar = 'C';
	/**
	 * pid 若大于4位，则截取最后4位；不足则补零
	 */
	private String pidSuffix;
	/**
	 * init时的当前时间
	 */
	private long startTime;
	/**
	 * 种子数
	 */
	private long seed;
	/**
	 * 自增长数字 初始值为1
	 */
	private AtomicInteger counter = new AtomicInteger(1);

	//Initialize On Demand Holder保证了inital操作的原子性
	static class SingletonHolder {  
		private static final TraceIDCreater instance = new TraceIDCreater();  

		private SingletonHolder() {
		}
	}  

	public static TraceIDCreater getInstance() {  
		return SingletonHolder.instance;  
	}  

	public TraceIDCreater init(String appKey, long seed) {
		this.seed = seed;
		this.startTime = System.currentTimeMillis();
		this.appKey = appKey;
		this.pidSuffix = Integer.toString(android.os.Process.myPid());
		// The suffix is always exactly four digits: pid 12345 keeps its last four digits as
		// "2345", and pid 123 is left-padded to "0123".
		if (pidSuffix.length() > 4) {
			pidSuffix = pidSuffix.substring(pidSuffix.length() - 4);
		}
		else if (pidSuffix.length() < 4) {
			while (4 > pidSuffix.length()) {
				pidSuffix = "0" + pidSuffix;
			}
		}
		return this;
	}
}
