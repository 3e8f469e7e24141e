/*
 * Shared names for the AppMonitor dimensions, measures, value types and monitor points used in
 * reporting. ACDSMonitor fills in values under these dimension and measure names, so any change
 * must match the names it registers. read, update and initdata are the stat points it registers
 * when the class loads.
 */
package com.taobao.acds.monitor;

public interface MonitorConstants {
	/*DimensionSets*/
    String DimensionSet_TYPE = "type";

	String DimensionSet_BIZ = "biz";

	/*MeasureSets*/
	String MeasureSet_RDB = "rdb";

	String MeasureSet_WDB = "wdb";

	String MeasureSet_DATALENGTH = "datalength";

	String MeasureSet_TOTALTIME = "totaltime";

	String MeasureSet_NET = "net";

	String MeasureSet_HITCACHE = "hitcache";

	String MeasureSet_FLOWSAVE = "flowsave";

	String MeasureSet_SUCCESS = "success";


	/*TYPE 类型*/
	String TYPE_VALUE_UPDATE = "update";

	String TYPE_VALUE_DELETE = "delete";

	String TYPE_VALUE_EXPIRE = "expire";

	String TYPE_VALUE_DIFF = "diff";

	String TYPE_VALUE_ADD = "add";

	String TYPE_VALUE_SERVER = "server";

	String TYPE_VALUE_LOCAL = "local";

	String TYPE_VALUE_ISLIST = "list";

	String TYPE_VALUE_ISOBJ = "obj";

	/*主要的可用性监控点*/
	String MONITOR_POINT_INITDATA = "initdata";

	String MONITOR_POINT_READ = "read";

	String MONITOR_POINT_UPDATE = "update";

	/*RPC监控点*/
	String MONITOR_RPC_MODULE = "ACDS";

	/**
	 * These RPC names are not among the points registered in ACDSMonitor's static block.
	 */
	String MONITOR_RPC_POINT = "rpc";

	String MONITOR_RPC_S_TYPE = "sType";

	String MONITOR_RPC_RECE_TIME = "tReceTime";

	String MONITOR_RPC_SEND_TIME = "tSendTime";

	String MONITOR_RPC_WRITE_CACHE_POINT = "w_c";

	String MONITOR_RPC_READ_CACHE_POINT = "r_c";

	String MONITOR_RPC_NET_CACHE_POINT = "net_c";

	String MONITOR_RPC_ALL_TIME = "tTime";

	String MONITOR_RPC_SEND_SERVILIZE_TIME = "sTime";

	String MONITOR_RPC_RECE_SERVILIZE_TIME = "dsTime";

	String MONITOR_RPC_GROUP_ACTION = "g_a";


	/*降级监控点*/
	/**
	 * 数据库操作
	 */
	String MONITOR_POINT_UNDEGREED_DBO = "dDbo";

	/**
	 * 数据库初始化
	 */
	String MONITOR_POINT_UNDEGREED_DBINIT = "dDbi";

	/**
	 * MTOP请求
	 */
	String MONITOR_POINT_UNDEGREED_MTOP = "dMtop";

}
