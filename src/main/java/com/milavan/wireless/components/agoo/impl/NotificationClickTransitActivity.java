/*
 * Transit activity opened by a system push notification. It counts the click and records whether
 * the app was in the background and whether the splash ad should be skipped. It then starts the
 * intent carried in "target_intent_params" and finishes itself on every path. If a logistics deep
 * link fails to launch, it falls back to querying and jumping to the detail page directly.
 */
package com.milavan.wireless.components.agoo.impl;

import android.app.Activity;
import android.content.Intent;

import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.agoo.monitor.PushStatisticMonitorManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.utils.StringUtil;

import java.util.HashMap;

/**
 * 收到系统推送后跳转的中转Activity
 */
public class NotificationClickTransitActivity extends Activity {
	private static final String TAG = "NotificationClickTransi";

	@Override
	public void onStart() {
		super.onStart();
		if (getIntent() != null) {
			// Reported before the target is checked, so the click is counted even when there is
			// nothing to open.
			reportAgooPushClick();
			Intent intent = getIntent().getParcelableExtra("target_intent_params");
			if (intent == null) {
				finish();
				return;
			} else {
				updateBuriedPoint(intent);

				String dataString = intent.getDataString();
				LogUtil.i(TAG, "dataString: " + dataString);
				try {
					startActivity(intent);
				} catch (Exception e) {
					//如果跳转失败，要对物流详情做检查操作
					checkStartActivityError(intent, dataString);
					LogUtil.i(TAG, "startActivity open failure: " + dataString);
				}
			}
		}
		finish();
	}

	private void checkStartActivityError(Intent intent, String dataString) {
		// Only logistics deep links get a fallback. Any other launch failure is just logged.
		if (dataString != null && dataString.contains("guoguo://go/logistic")) {
			LogisticDetailJumpHelper.Params params = LogisticDetailJumpHelper.parseParams(intent);
			if (params != null) {
				params.build().queryAndJump(this);
			}
		}
	}

	private void reportAgooPushClick() {
		PushStatisticMonitorManager.reportAgooMessageClick();
	}

	private void updateBuriedPoint(Intent intent) {
		boolean background = ScreenReceiver.getInstance().isInBackground();
		//记录点击时是否处于后台
		ScreenReceiver.getInstance().setAdSkipPending(background);

		String id = null;
		if (intent != null) {
			id = intent.getStringExtra("nbMsgId");
		}
		String key = "skip_ad_from_push";
		String config = OrangeConfigCacheHelper.getInstance().getConfig("home", key, "true");
		if (!StringUtil.isEmpty(config)) {
			//下发了跳过广告的灰度值
			boolean skipAd = "true".equals(config);
			// Background with config "true" gives skip_ad and both click and arrive events.
			// Background with any other value gives un_skip_ad and only a click. Foreground gives
			// under_foreground and both events.
			String notifySkipAd = "";
			if (background) {
				notifySkipAd = skipAd ? "skip_ad" : "un_skip_ad";
			} else {
				notifySkipAd = "under_foreground";
			}
			HashMap<String, String> map = obtainParams(id, notifySkipAd);
			MilavanStatistics.sendEvent("Page_CNHome", "notification_click", map);
			if (skipAd || !background) {
				MilavanStatistics.sendEvent("Page_CNHome", "notification_arrive", map);
			}
			ScreenReceiver.getInstance().setSkipAd(skipAd);
		} else {
			// With no config value, no arrive event is sent and the skip-ad flag is left
			// unchanged.
			HashMap<String, String> map = obtainParams(id, background ? "un_skip_ad" : "under_foreground");
			MilavanStatistics.sendEvent("Page_CNHome", "notification_click", map);
		}
	}

	private HashMap<String, String> obtainParams(String id, String notifySkipAd) {
		HashMap<String, String> map = new HashMap<>();
		if (!StringUtil.isEmpty(id)) {
			// The push id is the part after the last hyphen, so "abc-123" gives "123". With no
			// hyphen, lastIndexOf returns -1, ++i makes it 0, and the whole id is used.
			int i = id.lastIndexOf("-");
			String substring = id.substring(++i);
			map.put("push_id", substring);
			ScreenReceiver.getInstance().setPushId(substring);
		}
		map.put("notify_skip_ad", notifySkipAd);
		return map;
	}
}
