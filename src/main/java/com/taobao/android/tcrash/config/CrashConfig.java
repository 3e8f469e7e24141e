/*
 * Wraps the Application and serves config values from BaseConfig, filling gaps from the runtime.
 */
package com.taobao.android.tcrash.config;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.android.tcrash.utils.RuntimeUtils;

public class CrashConfig extends BaseConfig {

	private final Application mContext;

	public CrashConfig(Application context) {
		mContext = context;
	}

	public Application getContext() {
		return mContext;
	}

	public String getAppVersion() {
		final String key = Constants.APP_VERSION;
		String value = getString(key, "");
		// A missing or empty stored value falls back to asking RuntimeUtils with the Application;
		// getProcessName below follows the same rule.
		return TextUtils.isEmpty(value) ? RuntimeUtils.getAppVersion(mContext) : value;
	}

	public String getProcessName() {
		final String key = Constants.PROCESS_NAME;
		String value = getString(key, "");
		return TextUtils.isEmpty(value) ? RuntimeUtils.getProcessName(mContext) : value;
	}
}
