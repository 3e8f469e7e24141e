/*
 * Turns XPush payloads into notifications and records arrival statistics. processPushExtraData
 * reads extradata from a received message. For command 1 it passes the params string to
 * getNoticeFromPushData, which fills a NoticeVO from the JSON. That method then applies per-app
 * overrides stored under appKey-prefixed keys, including the quiet-hours check in needQuiet, and
 * the notice is shown. statisticXPushArrival counts each arrival and commits delay counters.
 * convertJSON2Notice parses an already built JSON object without defaults or overrides.
 */
package com.alibaba.tcms.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.tcms.notice.NoticeVO;
import com.alibaba.tcms.notice.PushNotificationManager;
import com.alibaba.tcms.xpushmodel.XPushMsgStatisticDataManager;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.alibaba.wxlib.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class XPushMsgManager {
	private static final String TAG = "XPushMsgManager";

	/**
	 * 将接收到的PUSH消息转成通知栏消息
	 */
	public static NoticeVO getNoticeFromPushData(String pushData,
			String appKey,
			HashMap<String, Object> notificationDrawableResourceReverse,
			HashMap<String, Boolean> notificationNeedBadgeReverse) {
		NoticeVO noticeVO = null;
		try {
			// content is read with getString, so a payload without it throws JSONException and the
			// method returns null; the other fields are optional.
			JSONObject xPush = new JSONObject(pushData);
			noticeVO = new NoticeVO();
			noticeVO.content = xPush.getString("content");
			if (xPush.has("title")) {
				noticeVO.title = xPush.getString("title");
			}
			if (xPush.has("action")) {
				noticeVO.action = xPush.getString("action");
			}
			if (xPush.has("icon")) {
				noticeVO.iconUrl = xPush.getString("icon");
			}
			if (xPush.has("notifyTime")) {
				noticeVO.notifyTime = xPush.getLong("notifyTime");
			}
			if (xPush.has("vibrate")) {
				// vibrate and tong are numeric flags: a missing key means on, and any non-zero
				// value counts as on.
				noticeVO.vibrate = xPush.getInt("vibrate") != 0 ? true : false;
			} else {
				noticeVO.vibrate = true;
			}
			if (xPush.has("tong")) {
				noticeVO.tip = xPush.getInt("tong") != 0 ? true : false;
			} else {
				noticeVO.tip = true;
			}

			// 用开发者传入的配置进行覆盖
			noticeVO.smallIconId = notificationDrawableResourceReverse
					.get(appKey + "_SIcon") == null ? 0
					: (Integer) notificationDrawableResourceReverse.get(appKey
							+ "_SIcon");
			noticeVO.ticketIconId = notificationDrawableResourceReverse
					.get(appKey + "_SIcon") == null ? 0
					: (Integer) notificationDrawableResourceReverse.get(appKey
							+ "_SIcon");
			noticeVO.largeIconId = notificationDrawableResourceReverse
					.get(appKey + "_LIcon") == null ? 0
					: (Integer) notificationDrawableResourceReverse.get(appKey
							+ "_LIcon");
			noticeVO.soundId = notificationDrawableResourceReverse
					.get(appKey + "_Sound") == null ? 0
					: (Integer) notificationDrawableResourceReverse.get(appKey
							+ "_Sound");
			noticeVO.soundUriStr = notificationDrawableResourceReverse
					.get(appKey + "_SPath") == null ? ""
					: (String) notificationDrawableResourceReverse.get(appKey
							+ "_SPath");
			// A configured sound path takes priority: the resource sound id is cleared so that
			// only the path is used.
			if (!TextUtils.isEmpty(noticeVO.soundUriStr)) {
				noticeVO.soundId = 0;
			}
			noticeVO.tip = notificationDrawableResourceReverse.get(appKey
					+ "_NeedSound") == null ? noticeVO.tip
					: (Boolean) notificationDrawableResourceReverse.get(appKey
							+ "_NeedSound");
			noticeVO.vibrate = notificationDrawableResourceReverse.get(appKey
					+ "_NeedVibrate") == null ? noticeVO.vibrate
					: (Boolean) notificationDrawableResourceReverse.get(appKey
							+ "_NeedVibrate");
			boolean needQuiet = needQuiet(appKey,
					notificationDrawableResourceReverse);
			// Quiet hours override both the payload and the app settings, muting sound and
			// vibration.
			noticeVO.tip = needQuiet ? false : noticeVO.tip;
			noticeVO.vibrate = needQuiet ? false : noticeVO.vibrate;
			// Badging stays on unless the badge map holds an entry for this appKey.
			noticeVO.needBadger = (notificationNeedBadgeReverse.get(appKey) == null ? true
					: notificationNeedBadgeReverse.get(appKey));
		} catch (JSONException e) {
			noticeVO = null;
		}
		return noticeVO;
	}

	private static boolean needQuiet(String appKey,
			HashMap<String, Object> notificationDrawableResourceReverse) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTime(new Date(System.currentTimeMillis()));
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMin = calendar.get(Calendar.MINUTE);
		int startHour = (notificationDrawableResourceReverse.get(appKey
				+ "_StartHour") == null ? -1
				: (Integer) notificationDrawableResourceReverse.get(appKey
						+ "_StartHour"));
		int startMin = (notificationDrawableResourceReverse.get(appKey
				+ "_StartMin") == null ? -1
				: (Integer) notificationDrawableResourceReverse.get(appKey
						+ "_StartMin"));
		int endHour = (notificationDrawableResourceReverse.get(appKey
				+ "_EndHour") == null ? -1
				: (Integer) notificationDrawableResourceReverse.get(appKey
						+ "_EndHour"));
		int endMin = (notificationDrawableResourceReverse.get(appKey
				+ "_EndMin") == null ? -1
				: (Integer) notificationDrawableResourceReverse.get(appKey
						+ "_EndMin"));
		// If any part is missing or negative, the whole window falls back to 23:00–08:00, not just
		// that part.
		if (startHour < 0 || startMin < 0 || endHour < 0 || endMin < 0) {// 如果有设置不正确,按默认免打扰时间处理
			startHour = 23;
			startMin = 0;
			endHour = 8;
			endMin = 0;
		}
		boolean needQuiet = false;
		// 起止时间相同视为全天免打扰
		if (startHour == endHour && startMin == endMin) {
			needQuiet = true;
		} else if (startHour < endHour
				|| (startHour == endHour && startMin < endMin)) { // 当天时间段
			// Same-day window, inclusive at both ends: for 13:00–14:00, the times 13:30 and 14:00
			// are quiet, but 14:01 is not.
			needQuiet = (startHour < currentHour || (startHour == currentHour && startMin <= currentMin))
					&& (endHour > currentHour || (endHour == currentHour && endMin >= currentMin));
		} else {// 跨天
			// The window crosses midnight, so either side is enough. For 22:30–07:00, 23:10
			// matches currentHour > startHour and 06:59 matches currentHour < endHour, while 22:29
			// and 07:01 match neither.
			needQuiet = (currentHour > startHour || (currentHour == startHour && currentMin >= startMin)
					|| currentHour < endHour || (currentHour == endHour && currentMin <= endMin));
		}
		return needQuiet;
	}

	public static boolean processPushExtraData(Context context,
			JSONObject jsonRes,
			String appName,
			String appKey,
			HashMap<String, Object> notificationDrawableResourceReverse,
			HashMap<String, Boolean> notificationNeedBadgeReverse,
			HashMap<String, String> appNameReverse) {
		try {
			// A missing extradata or cmdid throws JSONException, which is logged and gives false.
			JSONObject extradata = jsonRes.getJSONObject("extradata");
			int cmdId = extradata.getInt("cmdid");
			switch (cmdId) {
			case 1://通知
				String xPush = extradata.getString("params");
				NoticeVO noticeVO = getNoticeFromPushData(xPush,
						appKey,
						notificationDrawableResourceReverse,
						notificationNeedBadgeReverse);
				if (noticeVO != null) {
					noticeVO.appId = appName;
					// The payload title is replaced by the app name registered for this appKey;
					// with no entry the title becomes null.
					noticeVO.title = appNameReverse.get(appKey + "_AppName");
					PushNotificationManager
							.getInstance(context)
							.showNotification(noticeVO);
					// Returns true only when a notification was shown; other command ids and
					// unparsable params fall through to false.
					return true;
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			PushLog.e(TAG, e.getCause());
		}
		return false;
	}

	/**
	 * 统计XPush消息到达
	 */
	public static void statisticXPushArrival(String xPush,
			String appKey,
			long msgId) {
		// 计算消息到达总数
		XPushMsgStatisticDataManager.getInstance().updateMsgToAppData(appKey,
				msgId);
		// 统计到达延迟
		try {
			// The arrival count was already updated above, so it is recorded even when this JSON
			// fails to parse.
			JSONObject xPushJson = new JSONObject(xPush);
			// The delay is server time in seconds minus the send time carried in msgId. Minutes
			// come from a second reading of server time, so a 125-second delay is reported as the
			// label 2_125.
			int totalDelaySeconds = (int) (TcmsTimeUtils
					.getServerTimeInSec() - TimeUtils
					.getMsgTimeFromMsgId(msgId));
			int totalDelayMinutes = (int) ((TcmsTimeUtils.getServerTimeInSec() - TimeUtils
					.getMsgTimeFromMsgId(msgId)) / 60);
			// type为0的消息单独统计
			if (xPushJson.has("extradata")) {
				// If params is absent, the type counter is skipped. If params is present but not a
				// JSON object, the JSONException also skips the ArrivalCount commit.
				JSONObject extradataJson = xPushJson.getJSONObject("extradata");
				if (extradataJson.has("params")) {
					JSONObject paramsJson = extradataJson
							.getJSONObject("params");
					if (paramsJson.has("type")) {
						int type = paramsJson.getInt("type");
						switch (type) {
						case 0:
							AppMonitorWrapper.counterCommit("XPush_Arrival",
									"P2PMsg", totalDelayMinutes + "_"
											+ totalDelaySeconds, 1.0);
							break;
						default:
							break;
						}
					}
				}
			}
			// Committed for every parsed payload, in addition to the P2PMsg counter for type 0.
			AppMonitorWrapper.counterCommit("XPush_Arrival", "ArrivalCount",
					totalDelayMinutes + "_" + totalDelaySeconds, 1.0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike getNoticeFromPushData, an absent vibrate or tong leaves NoticeVO's own values, and no
	 * per-app overrides or quiet hours are applied. A missing content still yields null.
	 */
	public static NoticeVO convertJSON2Notice(JSONObject xPush) {
		NoticeVO noticeVO = null;
		try {
			noticeVO = new NoticeVO();
			noticeVO.content = xPush.getString("content");
			if (xPush.has("title")) {
				noticeVO.title = xPush.getString("title");
			}
			if (xPush.has("action")) {
				noticeVO.action = xPush.getString("action");
			}
			if (xPush.has("icon")) {
				noticeVO.iconUrl = xPush.getString("icon");
			}
			if (xPush.has("notifyTime")) {
				noticeVO.notifyTime = xPush.getLong("notifyTime");
			}
			if (xPush.has("vibrate")) {
				noticeVO.vibrate = xPush.getInt("vibrate") != 0 ? true : false;
			}
			if (xPush.has("tong")) {
				noticeVO.tip = xPush.getInt("tong") != 0 ? true : false;
			}
		} catch (JSONException e) {
			noticeVO = null;
		}
		return noticeVO;
	}
}
