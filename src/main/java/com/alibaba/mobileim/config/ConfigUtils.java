/*
 * Turns single config values into boolean feature switches. Each method reads one key through
 * ConfigManager.getConfig and treats "1", in any case, as enabled. A null result, whether from a
 * missing key or a file owned by another app, falls to that method's default. That default is
 * false for most switches, true for the chat menu and download safety check unless the value is
 * "0", and true for dynamic cards in debug builds.
 */
package com.alibaba.mobileim.config;

import android.os.Build;

import com.alibaba.mobileim.channel.IMChannel;

public class ConfigUtils {
	
	/**
	 * Devices below API 17 get false whatever the config says.
	 */
	public static boolean enableSpecialUrl2Drawer(String uniqueUserKey) {
		// API 17以下不开启侧拉抽屉功能
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return false;
		}
		
		String value = ConfigManager.getConfig(uniqueUserKey,
				ConfigConstants.ConfigFileName.IM_CONFIG, ConfigConstants.ConfigKeys.ENABLE_DRAWER);
		if (ConfigConstants.ENABLE.equalsIgnoreCase(value)) { // 只有配置文件返回1, 才开启
			return true;
		}
		return false;
	}
	
	/**
	 * A debug build turns this on even when the config is missing or set to "0".
	 */
	public static boolean enableDynamicCardMessage(String uniqueUserKey) {
		String value = ConfigManager.getConfig(uniqueUserKey, ConfigConstants.ConfigFileName.IM_CONFIG, 
				ConfigConstants.ConfigKeys.ENABLE_DYNAMIC_CARD);
		if (ConfigConstants.ENABLE.equalsIgnoreCase(value)) {
			return true;
		}
		if (IMChannel.DEBUG) { //在debug下默认开启
			return true;
		}
		return false;
	}
	
	/**
	 * This reads the tb file, so outside the app whose id maps to "tb" getConfig returns null and
	 * this is false.
	 */
	public static boolean disableTaoBaoEditPhoto(String uniqueUserKey){
		String value = ConfigManager.getConfig(uniqueUserKey, ConfigConstants.ConfigFileName.TB_CONFIG,
				ConfigConstants.ConfigKeys.DISABLE_TAOBAO_EDIT_PHOTO);
		if(ConfigConstants.ENABLE.equalsIgnoreCase(value)){
			return true ;
		}
		return false ;
	}

    // 开启千牛视频消息大小限制
    public static boolean enableVideoSizeLimitInQianiu(String uniqueUserKey) {
        // This reads the qn file, so it can only be true when running under an app id that maps to
        // "qn".
        String value = ConfigManager.getConfig(uniqueUserKey, ConfigConstants.ConfigFileName.QN_COMMON,
                ConfigConstants.ConfigKeys.ENABLE_VIDEO_SIZE_LIMIT);
        if (ConfigConstants.ENABLE.equalsIgnoreCase(value)) {
            return true;
        }
        return false ;
    }
    
    /**
     * Only an exact "0" turns this off; a missing key or any other value leaves it on.
     */
    public static boolean enableChatMenu(String uniqueUserKey) {
        String value = ConfigManager.getConfig(uniqueUserKey, ConfigConstants.ConfigFileName.IM_CONFIG, 
                ConfigConstants.ConfigKeys.ENABLE_CHATMENU);
        if (ConfigConstants.ENABLE.equalsIgnoreCase(value)) {
            return true;
        } else if (ConfigConstants.DISABLE.equals(value)) { 
            return false;
        }
        return true;
    }

    public static boolean enableFileDownLoadSafetyCheck(String uniqueUserKey){
        String value = ConfigManager.getConfig(uniqueUserKey, ConfigConstants.ConfigFileName.IM_CONFIG,
                ConfigConstants.ConfigKeys.ENABLE_FILEDOWNLOADSAFETYCHECK);
        if (ConfigConstants.ENABLE.equalsIgnoreCase(value)) {
            return true;
        } else if (ConfigConstants.DISABLE.equals(value)) {
            return false;
        }
        return true;
    }

    /**
     * Off unless the value is "1"; the "0" branch gives the same result as the default.
     */
    public static boolean enableFileMsgBackupPlan1(String uniqueUserKey){
        String value = ConfigManager.getConfig(uniqueUserKey, ConfigConstants.ConfigFileName.IM_CONFIG,
                ConfigConstants.ConfigKeys.ENABLE_FILEMSG_BACKUP_PLAN1);
        if (ConfigConstants.ENABLE.equalsIgnoreCase(value)) {
            return true;
        } else if (ConfigConstants.DISABLE.equals(value)) {
            return false;
        }
        return false;
    }

    public static boolean enableFileMsgBackupPlan2(String uniqueUserKey){
        String value = ConfigManager.getConfig(uniqueUserKey, ConfigConstants.ConfigFileName.IM_CONFIG,
                ConfigConstants.ConfigKeys.ENABLE_FILEMSG_BACKUP_PLAN2);
        if (ConfigConstants.ENABLE.equalsIgnoreCase(value)) {
            return true;
        } else if (ConfigConstants.DISABLE.equals(value)) {
            return false;
        }
        return false;
    }
}
