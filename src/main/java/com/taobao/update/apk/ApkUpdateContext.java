/*
 * Carries the state of one app update run between the processors, and maps the numeric priority of
 * the update data to the actions taken after download; the mapping differs when
 * UpdateUtils.isAlternatePriority is true.
 */
package com.taobao.update.apk;

import com.taobao.update.framework.TaskContext;
import com.taobao.update.utils.UpdateUtils;

public class ApkUpdateContext extends TaskContext {
	public MainUpdateData updateData;
	public String apkPath;
	public boolean inBackground;
	public boolean forced;
	public boolean downloadFailed;

	/**
	 * All four checks read updateData, which must be set first. For example, priority 3 means
	 * install when alternate mode is off, but kill the app when it is on.
	 */
	public boolean shouldKillApp() {
		return 2 == updateData.priority
				|| (UpdateUtils.isAlternatePriority() && 3 == updateData.priority);
	}

	public boolean shouldRestart() {
		return 6 == updateData.priority
				|| (UpdateUtils.isAlternatePriority() && (4 == updateData.priority || 5 == updateData.priority));
	}

	public boolean needsInstall() {
		return (!UpdateUtils.isAlternatePriority() && (3 == updateData.priority || 5 == updateData.priority))
				|| (UpdateUtils.isAlternatePriority() && 8 == updateData.priority);
	}

	public boolean needsUserInstall() {
		return 7 == updateData.priority
				|| (!UpdateUtils.isAlternatePriority() && (4 == updateData.priority || 8 == updateData.priority));
	}
}
