/*
 * Holds string keys for crash report and app metadata. Most values equal their own field name, so
 * the key text matches the constant's name. CrashConfig reads APP_VERSION and PROCESS_NAME through
 * getString and falls back to runtime lookups when they are empty.
 */
package com.taobao.android.tcrash.config;

@SuppressWarnings("unused")
public interface Constants {

	String PACKAGE_NAME = "PACKAGE_NAME";
	String PROCESS_NAME = "PROCESS_NAME";

	String CRASH_SDK_VERSION = "CRASH_SDK_VERSION";
	String CRASH_SDK_BUILD = "CRASH_SDK_BUILD";
	String CRASH_SDK_NAME = "CRASH_SDK_NAME";
	
	String APP_KEY = "APP_KEY";
	String APP_VERSION = "APP_VERSION";
	String APP_SUBVERSION = "APP_SUBVERSION";
	String APP_BUILD = "APP_BUILD";
	String APP_ID = "APP_ID";
	String RESERVES = "RESERVES";
	String EVENTID = "EVENTID";
	String ARGS = "ARGS";
	
	String SDKVERSION = "SDKVERSION";
	String USERNICK = "USERNICK";
	String USERID = "USERID";
	
	String LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
	String FIRST_INSTALL_TIME = "FIRST_INSTALL_TIME";

    /**
     * 参数
     */
    String ARG1 = "ARG1";
    String ARG2 = "ARG2";
    String ARG3 = "ARG3";
    
    /**
     * 统一常量
     */
    String DEVICE_ID = "DEVICE_ID";
    String DEVICE_MODEL = "DEVICE_MODEL";
    String LL_USERNICK = "LL_USERNICK";
    String LL_USERID = "LL_USERID";
    String CHANNEL = "CHANNEL";
    String CONTEXT = "CONTEXT";
    String USER = "USER";
    /**
     * Unlike most keys here, this value is lower case with a leading underscore rather than the
     * field name; CONTROLLER below follows the same pattern.
     */
    String FOREGROUND = "_foreground";
    String RECORD_TIMESTAMP = "RECORD_TIMESTAMP";
    String REPORT_TYPE = "REPORT_TYPE";
    String REPORT_TAG = "REPORT_TAG";
    String REPORT_CREATE_TIME = "REPORT_CREATE_TIME";
    String REPORT_CREATE_TIMESTAMP = "REPORT_CREATE_TIMESTAMP";
    String REPORT_IGNORE = "REPORT_IGNORE";
    String RESERVE2 = "RESERVE2";
    String RESERVE3 = "RESERVE3";
    String RESERVE4 = "RESERVE4";
    String RESERVE5 = "RESERVE5";
    String PID = "PID";
    String STARTUP_TIME = "STARTUP_TIME";
    String PAGE = "PAGE";
    String ACCESS = "ACCESS";
    String ACCESS_SUBTYPE = "ACCESS_SUBTYPE";
    String UTDID = "UTDID";
    String IMSI = "IMSI";
    String IMEI = "IMEI";
    String CPU = "CPU";
    String RESOLUTION = "RESOLUTION";
    String LANGUAGE = "LANGUAGE";
    String COUNTRY = "COUNTRY";
    String OSVERSION = "OSVERSION";
    String OS = "OS";
    String CARRIER = "CARRIER";
    String CONTROLLER = "_controller";
    String FINGERPRINT = "FINGERPRINT";
    String BRAND = "BRAND";

    /**
     * The nested interfaces group values rather than field keys; SP_NAME names a preference store.
     */
    interface SHARED_PREFERENCES {
        String SP_NAME = "TCrashSDK";
    }

    interface RUNTIME {
        /**
         * These are fixed runtime values, a version string and a host package name, not lookup
         * keys.
         */
        String VERSION = "1.0.0";
        String HOST_PACKAGE = "com.taobao.taobao";
    }
}
