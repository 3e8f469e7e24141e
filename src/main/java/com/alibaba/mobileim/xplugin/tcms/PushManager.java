/*
 * Static entry point for push settings: the XPush on/off and rely-on-XPush flags are kept both in
 * static fields and in the "XPushConfigs" preferences, while the other settings are forwarded to
 * TcmsOperWrapper. The getters re-read the preferences and use the in-memory flag only as the
 * fallback, so a value saved in an earlier process wins over the field's initial true. Drawable
 * ids passed to either initNotificationConfigs overload are collected in one shared set, which
 * getNotifyIdSet exposes to the package.
 */
package com.alibaba.mobileim.xplugin.tcms;

import android.content.SharedPreferences;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.tcms.PushListener;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.MIUICheckUtil;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashSet;
import java.util.Set;

public class PushManager {
	private static final String XPUSH_CONFIG = "XPushConfigs";
	private static boolean xpushEnable = true;
	private static boolean relyOnXPush = true;

	/**
	 * Grows with each distinct drawable id registered; duplicates collapse, and nothing in this
	 * class removes ids.
	 */
	private static Set<Integer> notifyIdSet = new HashSet<Integer>();

	/**
	 * 添加监听
	 */
	public static void addPushListener(PushListener listener) {
		TcmsOperWrapper.addPushListener(listener);
	}

	/**
	 * 是否启用xpush，保存配置并开启或关闭push
	 */
	public static void enableXPush(boolean enable) {
		String TAG = "PushManager";
		WxLog.d(TAG, "enableXPush:" + enable);

		// The field, the preference and the push service are updated in that order, so a later
		// isXPushEnable call returns the new value even before apply() has written it to disk.
		xpushEnable = enable;
		SharedPreferences preferences = IMPrefsTools.getPreferences(SysUtil.sApp, XPUSH_CONFIG);
		preferences.edit().putBoolean("enableXPush", enable).apply();
		if (!enable) {
			TcmsOperWrapper.getInstance().disablePush();
		} else {
			TcmsOperWrapper.getInstance().enablePush();
		}
	}

	/**
	 * 是否启用华为推送
	 */
	public static void enableHWPush(boolean enable) {
		String TAG = "PushManager";
		WxLog.d(TAG, "enableHWPush:" + enable);
		TcmsOperWrapper.getInstance().enableHWPush(enable);
	}

	/**
	 * 是否启用小米推送
	 */
	public static void enableXMPush(boolean enable) {
		String TAG = "PushManager";
		WxLog.d(TAG, "enableXMPush:" + enable);
		TcmsOperWrapper.getInstance().enableXMPush(enable);
	}

	/**
	 * 是否启用xpush
	 */
	public static boolean isXPushEnable() {
		String TAG = "PushManager";
		// Logs the cached value before the preference is read, so the logged value can differ from
		// the one returned.
		WxLog.d(TAG, "isXPushEnable:" + xpushEnable);
		xpushEnable = IMPrefsTools.getPreferences(SysUtil.sApp, XPUSH_CONFIG)
				.getBoolean("enableXPush", xpushEnable);
		return xpushEnable;
	}

	public static void setRelyOnXPush(boolean rely) {
		String TAG = "PushManager";
		WxLog.d(TAG, "setRelyOnXPush:" + rely);
		SharedPreferences preferences = IMPrefsTools.getPreferences(SysUtil.sApp, XPUSH_CONFIG);
		preferences.edit().putBoolean("relyOnXPush", rely).apply();

		relyOnXPush = rely;
	}

	public static boolean isRelyOnXPush() {
		String TAG = "PushManager";
		WxLog.d(TAG, "isRelyOnXPush:" + relyOnXPush);
		relyOnXPush = IMPrefsTools.getPreferences(SysUtil.sApp, XPUSH_CONFIG).getBoolean("relyOnXPush",
				relyOnXPush);
		return relyOnXPush;
	}

	/**
	 * 推送通知的图标和声音
	 */
	public static void initNotificationConfigs(int drawableId, int soundId) {
		notifyIdSet.add(drawableId);
		TcmsOperWrapper.initNotificationConfigs(drawableId, soundId);
	}

	public static void initNotificationConfigs(int drawableId, String soundPath) {
		notifyIdSet.add(drawableId);
		// A null sound path is passed on as an empty string.
		if (soundPath == null) {
			soundPath = "";
		}
		TcmsOperWrapper.initNotificationConfigs(drawableId, soundPath);
	}

	/**
	 * 新消息时是否有提示声音；
	 */
	public static void needSound(boolean hasSound) {
		// On MIUI the sound setting also overwrites the stored rely-on-XPush flag; needVibrate
		// does the same, so whichever of the two is called last decides the flag.
		if (MIUICheckUtil.isMIUI()) {
			setRelyOnXPush(hasSound);
		}
		TcmsOperWrapper.needSound(hasSound);
	}

	/**
	 * 新消息时震动是否开启；
	 */
	public static void needVibrate(boolean hasVibrate) {
		if (MIUICheckUtil.isMIUI()) {
			setRelyOnXPush(hasVibrate);
		}
		TcmsOperWrapper.needVibrate(hasVibrate);
	}

	/**
	 * 设置通知免打扰的时间段
	 */
	public static void setNotDisturbTime(int startHour, int startMin, int endHour, int endMin) {
		TcmsOperWrapper.setNotDisturbTime(startHour, startMin, endHour, endMin);
	}

	static Set<Integer> getNotifyIdSet() {
		return notifyIdSet;
	}
}
