package com.taobao.acds.monitor;

import java.io.Serializable;

/**
 * 获取数据可用指标（主要指标：读写性能，流量，响应时间）
 */
public class AvailabilityInfo implements Serializable {
	/** 监控点 */
	public String monitorPoint;
	/** 名字空间 */
	public String namespace;
	/** 当前的Key */
	public String key;
	/** 当前的数据类型 */
	public String type = "";
	/** 本地访问耗时 */
	public long rdbTime;
	/** 写操作耗时 */
	public long wdbTime;
	/** 网络耗时 */
	public long networkTime;
	/** 是否使用了缓存 */
	public boolean hitCache;
	/** 数据大小 */
	public long dataLength;
	/** 整个操作总耗时 */
	@Deprecated
	public long totalTime;
	/** 是否成功 */
	public boolean success;
	/**
	 * 流量节省
	 */
	public long flowSave;
	/**
	 * 整个过程开始时间
	 */
	public long startTime = System.currentTimeMillis();
}
