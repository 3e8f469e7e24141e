/*
 * Decides whether ACDS or its network path falls back, using a failure counter and remote config
 * read through a ConfigAdapter bean. A config value of "1" turns the named behaviour on, and a per
 * appKey/dataId key, such as "a_d_diff" for appKey a and dataId d, is read before any global key.
 */
package com.taobao.acds.utils;

import android.text.TextUtils;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.monitor.ACDSMonitor;

public class ACDSSwitcher {

	private static int accsNotworkTimes = 0;

	/**
	 * Reports to the monitor only when the streak reaches exactly 3, so there is one report per
	 * run of failures; logAccsWork resets the count.
	 */
	public static void logAccsNotwork() {
		accsNotworkTimes++;

		if (accsNotworkTimes == 3)
			ACDSMonitor.monitorUndegree("dMtop", "accs_delegate_mtop");
	}

	public static void logAccsWork() {
		accsNotworkTimes = 0;
	}

	public static boolean isAccsDelegate() {
		return accsNotworkTimes >= 3;
	}

	//acds是否启用
	public static boolean isACDSDegrade(String appKey, String dataId) {
		if (!isACDSSwitchOn(appKey, dataId) || !ACDSContext.isDatabaseInService)
			return true;
		return false;
	}

	//配置中心是否启用了acds
	public static boolean isACDSSwitchOn(String appKey, String dataId) {
		if(!ACDSContext.applicationInited)
			return false;

		ConfigAdapter configAdapter = BeanFactory.getInstance(ConfigAdapter.class);
		if(configAdapter == null)
			return true;

		// Here "1" means off: this method then returns false, while a missing adapter returns
		// true.
		String enalbleACDS = configAdapter.getRemoteServerConfig(appKey + "_" + dataId + "_delegateAcds");
		if (TextUtils.isEmpty(enalbleACDS))
			enalbleACDS = configAdapter.getRemoteServerConfig("acds_all_delegateAcds");

		return !"1".equals(enalbleACDS);
	}

	//acds是否启用mtop做accs降级
	public static boolean isACCSDegrade(String appKey, String dataId) {
		//accs连续3次网络错误，走mtop降级
		if (isAccsDelegate())
			return true;

		ConfigAdapter configAdapter = BeanFactory.getInstance(ConfigAdapter.class);
		if(configAdapter == null)
			return false;

		String enalbleMtop = configAdapter.getRemoteServerConfig(appKey + "_" + dataId + "_delegate2mtop");
		if (TextUtils.isEmpty(enalbleMtop))
			enalbleMtop = configAdapter.getRemoteServerConfig("acds_all_delegate2mtop");

		return "1".equals(enalbleMtop);
	}

	public static boolean useDiff(String appKey, String dataId) {
		ConfigAdapter configAdapter = BeanFactory.getInstance(ConfigAdapter.class);
		if(configAdapter == null)
			return false;

		// Unlike the other checks there is no global fallback key, so an unset per-key value means
		// false.
		String enalbleDiff = configAdapter.getRemoteServerConfig(appKey + "_" + dataId + "_diff");
		if (TextUtils.isEmpty(enalbleDiff))
			return false;

		return "1".equals(enalbleDiff);
	}
}
