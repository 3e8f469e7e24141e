/*
 * Runs one app update from start to finish. A guard on shared UpdateRuntime flags keeps a second
 * run from starting, then a fixed chain of processors works on a single ApkUpdateContext. Each
 * stage reads and writes success, errorCode and errorMsg on that context, records an alarm under
 * apefficiency, and ends the flow on failure. The stages run in this order: environment check,
 * notify check, new-update notice, download, install and app kill. The finished context is logged
 * and the alarms are flushed together.
 */
package com.taobao.update.apk;

import android.content.Intent;
import android.text.TextUtils;

import com.taobao.update.apk.processor.ApkDownloadProcessor;
import com.taobao.update.apk.processor.ApkInstallProcessor;
import com.taobao.update.apk.processor.EnvCheckProcessor;
import com.taobao.update.apk.processor.KillAppProcessor;
import com.taobao.update.apk.processor.NotifyCheckProcessor;
import com.taobao.update.apk.processor.NotifyNewApkUpdateProcessor;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.main.R;
import com.taobao.update.monitor.UniqueMonitor;
import com.taobao.update.monitor.UpdateMonitor;
import com.taobao.update.utils.UpdateUtils;

public class ApkUpdateFlowController {

	public void startUpdate(boolean background, MainUpdateData data) {
		// A run already in progress or a blocked runtime drops the request; only a foreground
		// request is told so.
		if (UpdateRuntime.updating || UpdateRuntime.blocked) {
			if (!background) {
				UpdateRuntime.toast("正在更新中");
			}
			return;
		}

		// The flag is cleared in finally, so a thrown error does not leave later updates locked
		// out.
		UpdateRuntime.updating = true;
		try {
			// Announces the pending app update by broadcast before any processor runs.
			Intent tip = new Intent("app_update_msg");
			tip.putExtra("hasApkUpdate", true);
			UpdateRuntime.getContext().sendBroadcast(tip);
			ApkUpdateContext context = runUpdateFlow(background, data);

			UpdateMonitor.logUpdateMessage("apkupdate", context);
			UniqueMonitor.flushAlarms("apefficiency");
		} catch (Throwable e) {
			UpdateRuntime.logError("do apk update error", e);
		} finally {
			UpdateRuntime.updating = false;
		}
	}

	private ApkUpdateContext runUpdateFlow(boolean background,
			MainUpdateData newInfo) {
		ApkUpdateContext context = new ApkUpdateContext();
		context.appContext = UpdateRuntime.getContext();
		context.inBackground = background;
		context.updateData = newInfo;

		String updateId = newInfo.updateId;
		String version = newInfo.getVersion();
		// An initial alarm with success true marks the start of the run before any stage reports.
		UniqueMonitor.addAlarm("apefficiency", true,
				"revupdate", "", "", updateId, version, 0, 0);
		UpdateRuntime.log("UpdateFlowController start to execute in background "
				+ background);

		new EnvCheckProcessor().execute(context);
		UniqueMonitor
				.addAlarm("apefficiency", context.success,
						"disk", context.errorCode + "", context.errorMsg, updateId,
						version, 0, 0);
		if (!context.success) {
			UpdateRuntime
					.log("UpdateFlowController failed to pass EnvCheckProcessor "
							+ context);
			return context;
		}
		
		UpdateRuntime.log("UpdateFlowController start to do apk update ");

		new NotifyCheckProcessor().execute(context);
		UniqueMonitor.addAlarm("apefficiency", context.success,
				"notifytimes", context.errorCode + "", context.errorMsg, updateId,
				version, 0, 0);
		if (!context.success) {
			UpdateRuntime
					.log("UpdateFlowController failed to pass NotifyTimesCheckProcessor "
							+ context);
			return context;
		}

		new NotifyNewApkUpdateProcessor().execute(context);
		UniqueMonitor.addAlarm("apefficiency", context.success,
				"notifydownload", context.errorCode + "", context.errorMsg, updateId,
				version, 0, 0);
		if (!context.success) {
			UpdateRuntime
					.log("UpdateFlowController failed to pass NotifyNewApkUpdateProcessor "
							+ context);
			return context;
		}

		// The download alarm carries its elapsed milliseconds. downloadFailed is set on failure so
		// callers can tell a download failure from an earlier stop.
		long downloadStart = System.currentTimeMillis();
		new ApkDownloadProcessor().execute(context);
		UniqueMonitor.addAlarm("apefficiency", context.success,
				"download", context.errorCode + "", context.errorMsg, updateId,
				version, 0, System.currentTimeMillis() - downloadStart);
		if (!context.success) {
			UpdateRuntime
					.log("UpdateFlowController failed to pass ApkDownloadProcessor "
							+ context);
			context.downloadFailed = true;
			return context;
		}

		// install is deferred in this case
		if (context.needsInstall() && !UpdateRuntime.forceInstall
				&& UpdateUtils.canDeferInstall()) {
		} else {
			// Install is skipped when the priority calls for installing, forceInstall is off and
			// UpdateUtils allows deferring; otherwise it runs and records its alarm.
			UpdateRuntime.log("UpdateFlowController start to do ApkInstallProcessor ");
			new ApkInstallProcessor().execute(context);
			UniqueMonitor.addAlarm("apefficiency", context.success,
					"notifyinstall", context.errorCode + "", context.errorMsg,
					updateId, version, 0, 0);
		
		}
		UpdateRuntime.log("UpdateFlowController apk upgrade execute result is "
				+ context);
		if (context.shouldKillApp() && !context.downloadFailed) {
			UpdateRuntime.log("UpdateFlowController start to do KillAppProcessor ");
			new KillAppProcessor().execute(context);
		}
		// A failed run without a message gets the generic update error text.
		if (!context.success && TextUtils.isEmpty(context.errorMsg)) {
			context.errorMsg = UpdateUtils.getString(R.string.notice_errorupdate);
		}

		UpdateRuntime.log("UpdateFlowController update finished with result "
				+ context);
		return context;
	}
}
