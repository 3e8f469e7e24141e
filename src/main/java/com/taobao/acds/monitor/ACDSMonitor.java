/*
 * Reports SDK metrics and alarms to AppMonitor under module "ACDS". Loading the class registers
 * the read, update and initdata points with a shared dimension set (type, biz) and measure set, so
 * that monitor can commit stats for them. The alarm methods send success or failure events tagged
 * with an AlarmType's eventType, using the JSON form of Args as detail text. monitorUndegree
 * increments a counter. In develop mode each report is also written to the debug log.
 */
package com.taobao.acds.monitor;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.utils.ACDSLogger;

public class ACDSMonitor {

	final static String MODULE = "ACDS";

	static  {

		// These literal dimension names must stay equal to MonitorConstants.DimensionSet_TYPE and
		// DimensionSet_BIZ, which monitor uses when setting values.
		DimensionSet dimensionSet = DimensionSet.create()
				.addDimension("type") // 接口名称
				.addDimension("biz"); // 业务信息

		MeasureSet measureSet = MeasureSet.create().addMeasure(MonitorConstants.MeasureSet_RDB) // 本地数据库访问的耗时
				.addMeasure(MonitorConstants.MeasureSet_WDB) // 写操作耗时
				.addMeasure(MonitorConstants.MeasureSet_DATALENGTH) // 数据大小
				.addMeasure(MonitorConstants.MeasureSet_TOTALTIME) // 总耗时
				.addMeasure(MonitorConstants.MeasureSet_NET) // 网络耗时
				.addMeasure(MonitorConstants.MeasureSet_HITCACHE) // 是否使用了缓存
				.addMeasure(MonitorConstants.MeasureSet_FLOWSAVE) // 流量节省
				.addMeasure(MonitorConstants.MeasureSet_SUCCESS); // 是否成功

		// Runs once when the class initializes, before any of its static methods execute, so every
		// commit below finds these three points registered.
		AppMonitor.register(MODULE, MonitorConstants.MONITOR_POINT_READ, measureSet, dimensionSet);
		AppMonitor.register(MODULE, MonitorConstants.MONITOR_POINT_UPDATE, measureSet, dimensionSet);
		AppMonitor.register(MODULE, MonitorConstants.MONITOR_POINT_INITDATA, measureSet, dimensionSet);
	}

	/**
	 * 监控性能点
	 * @param monitorPointName 监控点名
	 * @param availabilityInfo 监控点内容
	 */
	public static void monitor(String monitorPointName, AvailabilityInfo availabilityInfo) {

		// biz joins namespace and key with "|": namespace "ns" and key "k" give "ns|k", and a null
		// part appears as "null".
		DimensionValueSet dsValue = DimensionValueSet.create()
				.setValue(MonitorConstants.DimensionSet_TYPE, availabilityInfo.type)
				.setValue(MonitorConstants.DimensionSet_BIZ, availabilityInfo.namespace + "|" + availabilityInfo.key);

		MeasureValueSet msValue = MeasureValueSet.create()
				.setValue(MonitorConstants.MeasureSet_RDB, availabilityInfo.rdbTime)
				.setValue(MonitorConstants.MeasureSet_WDB, availabilityInfo.wdbTime)
				.setValue(MonitorConstants.MeasureSet_NET, availabilityInfo.networkTime)
				.setValue(MonitorConstants.MeasureSet_DATALENGTH, availabilityInfo.dataLength)
				.setValue(MonitorConstants.MeasureSet_TOTALTIME, System.currentTimeMillis() - availabilityInfo.startTime)
				.setValue(MonitorConstants.MeasureSet_HITCACHE, availabilityInfo.hitCache ? 1.0 : 0.0)
				.setValue(MonitorConstants.MeasureSet_FLOWSAVE, availabilityInfo.flowSave)
				.setValue(MonitorConstants.MeasureSet_SUCCESS, availabilityInfo.success ? 1.0 : 0.0);

		AppMonitor.Stat.commit(MODULE, monitorPointName, dsValue, msValue);

		if (ACDSContext.developMode) {
            ACDSLogger.debug("stat", "[{}] \n {}", monitorPointName, availabilityInfo);
		}
	}

	/**
	 * 上报一条成功信息
	 * @param alarmType 上报信息类型
	 * @param nm 日志nm
	 * @param key 日志key
	 */
	public static void addSuccessTrack(AlarmType alarmType, String nm, String key) {

		Args args = new Args(nm, key);
		// The detail string is the JSON form of an Args with nm and key set and from and param
		// null.
		AppMonitor.Alarm.commitSuccess(MODULE, String.valueOf(alarmType.eventType),  getLogDetail(args));

		if (ACDSContext.developMode) {
            ACDSLogger.debug("alarm", "[success] [{}] [{}]", String.valueOf(alarmType.eventType), getLogDetail(args));
		}

	}

	/**
	 * 上报一条不带参数的成功信息
	 * @param alarmType 上报信息类型
	 */
	public static void addSuccessTrack(AlarmType alarmType) {

		// Sends an empty detail string.
		AppMonitor.Alarm.commitSuccess(MODULE, String.valueOf(alarmType.eventType),  "");

		if (ACDSContext.developMode) {
            ACDSLogger.debug("alarm", "[success] [{}] [{}]", String.valueOf(alarmType.eventType));
		}

	}

	/**
	 * 上报一条失败信息
	 * @param alarmType 上报信息类型
	 * @param errorCode 日志ErrorCode
	 * @param msg 失败信息
	 * @param args 参数
	 */
	public static void addFailTrack(AlarmType alarmType, String errorCode, String msg, Args args) {
		// The detail is built from args as for successes; errorCode and msg go in their own
		// fields.
		AppMonitor.Alarm.commitFail(MODULE, String.valueOf(alarmType.eventType), getLogDetail(args), errorCode, msg);

		if (ACDSContext.developMode) {
            ACDSLogger.debug("alarm", "[fail] [{}] [{}] [{}] [{}]", String.valueOf(alarmType.eventType), errorCode, msg,
					getLogDetail(args));
		}
	}

	private static String getLogDetail(Args args) {
		String logDetail;
		try {
			// If fastjson throws, Args.toString gives a readable fallback so the report is still
			// sent.
			logDetail = JSON.toJSONString(args);
		} catch (Exception e) {
			logDetail = args.toString();
		}
		return logDetail;
	}

	/**
	 * 上报一条不带参数的失败信息
	 * @param alarmType 上报信息
	 * @param errorCode errorCode
	 * @param msg 信息描述
	 */
	public static void addFailTrack(AlarmType alarmType, String errorCode, String msg) {
		AppMonitor.Alarm.commitFail(MODULE, String.valueOf(alarmType.eventType), "", errorCode, msg);

		if (ACDSContext.developMode) {
            ACDSLogger.debug("alarm", "[fail] [{}] [{}] [{}]", String.valueOf(alarmType.eventType), errorCode, msg);
		}
	}

	/**
	 * 降级计数上报
	 * @param monitorPoint 监控点
	 * @param biz biz 信息
	 */
	public static void monitorUndegree(String monitorPoint, String biz) {
		// Adds 1.0 to the counter for this point, with biz as the counter's argument. Counter
		// points are not among those registered in the static block.
		AppMonitor.Counter.commit(MODULE, monitorPoint, biz, 1.0);
	}
}
