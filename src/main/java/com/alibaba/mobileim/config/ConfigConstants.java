/*
 * Holds the shared names for the config layer: the enable and disable flag strings, the
 * preferences file name, the per-app config file names and the keys looked up inside them.
 * getConfigFileNames lists which config files apply to an app key; it always includes the common
 * IM file and adds at most one app-specific file.
 */
package com.alibaba.mobileim.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigConstants {
	/**
	 * ConfigUtils treats "1" as on, compared case-insensitively, and some of its checks treat "0"
	 * as an explicit off.
	 */
	public static final String DISABLE = "0";
	public static final String ENABLE = "1";
	/**
	 * The name of the preferences file that ConfigManager reads in initConfig and writes in
	 * saveConfig.
	 */
	public static final String CONFIG_SP_NAME = "YWConfigs";
	public static final String CONFIG_ATTR_KEY_SIGN = "config_sign";
	
	/**
	 * ConfigManager.checkAppMatch lets every app read IM_CONFIG, but limits the others by their
	 * "wx", "tb" or "qn" prefix.
	 */
	public interface ConfigFileName {
		public static final String IM_CONFIG = "im.common";
		public static final String WX_CONFIG = "wx.common";
		public static final String TB_CONFIG = "tb.common";
		public static final String QN_COMMON = "qn.common";
	}
	
	public interface ConfigKeys {
		public static final String ENABLE_WITHDRAW = "enable_withdraw";
		public static final String ENABLE_MSGREADED = "enable_msg_readed";
		public static final String MSG_READ_OPEN_TIME = "MSG_READ_OPEN_TIME";
		public static final String ENABLE_AUDIO2TEXT = "enable_audio2text";
		public static final String ENABLE_DRAWER = "enable_drawer";
		public static final String ENABLE_DYNAMIC_CARD = "enable_dynamic_card";
		public static final String ENABLE_DIAGNOSE = "enable_diagnose";
		public static final String ENABLE_NEW_DISPATCH = "enable_new_dispatch";
		public static final String CLOUD_REQUEST_BUG_FIX1 = "CLOUD_REQUEST_BUG_FIX1";
		public static final String ENABLE_VIDEO_SIZE_LIMIT = "enable_video_size_limit";   //限制视频大小
		public static final String DISABLE_TAOBAO_EDIT_PHOTO = "disable_taobao_edit_photo";
		public static final String ENABLE_MONITOR_PER_MSG_ARRIVE = "enable_monitor_per_msg_arrive";
		public static final String ENABLE_CHATMENU = "enable_chatmenu";
		public static final String ENABLE_FILEMSG_BACKUP_PLAN1 = "enable_android_filemsg_backup_plan_1";
		public static final String ENABLE_FILEMSG_BACKUP_PLAN2 = "enable_android_filemsg_backup_plan_2";
		public static final String ENABLE_FILEDOWNLOADSAFETYCHECK = "enable_filedownload_safety_check";	// 文件下载安全检测
	}
	
	/**
	 * For example, appKey 1 gives ["im.common", "qn.common"], 2 adds wx.common, 3 adds tb.common,
	 * and any other value gives only ["im.common"].
	 */
	public static List<String> getConfigFileNames(int appKey) {
		List<String> list = new ArrayList<String>(10);
		list.add(ConfigFileName.IM_CONFIG);
		switch (appKey) {
		case 1:
			list.add(ConfigFileName.QN_COMMON);
			break;
		case 2:
			list.add(ConfigFileName.WX_CONFIG);
			break;
		case 3:
			list.add(ConfigFileName.TB_CONFIG);
			break;
		default:
			break;
		}
	
		return list;
	}
}
