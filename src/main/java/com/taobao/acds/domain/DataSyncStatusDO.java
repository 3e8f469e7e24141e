/*
 * Tracks the sync state of one key: whether its data is full, its status, and the last
 * acknowledged command id and time.
 */
package com.taobao.acds.domain;

/**
 * 数据同步状态管理
 */
public class DataSyncStatusDO extends BaseDO {

	public String key;
	/**
	 * 当前数据是否为全量数据
	 */
	public boolean isFull;

	/**
	 * 当前的同步状态
	 */
	public int status = 1;
	/**
	 * 最近一次确认命令ID
	 */
	public long lstCmdId;
	/**
	 * 最近一次确认命令时间
	 */
	public long lstCmdTime;

	/**
	 * This field hides BaseDO.gmtCreate. Access through a DataSyncStatusDO reference and access
	 * through a BaseDO reference therefore read different fields.
	 */
	public long gmtCreate;

	/**
	 * 当前数据是否已经初始化
	 * @return 是否已经初始化
	 */
	public boolean hasDataInited(){
		// Only statuses 4, 5 and 6 count as initialized; the default status 1 does not.
		return status == 4 || status == 6 || status == 5;
	}

}
