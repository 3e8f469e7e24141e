/*
 * Declares the settings a tracking SDK setup reads beyond IUTApplication: version, channel, crash
 * handling and listener, request auth, logging and an OS check.
 */
package unnamed;

import com.ut.mini.IUTApplication;

/**
 * 数据埋点sdk功能配置
 */
public interface UTSdkConfig extends IUTApplication {

    /**
     * 功能描述:返回应用的版本号
     */
    String getUTAppVersion();

    boolean isAliyunOsSystem();

    /**
     * 功能描述:返回应用的渠道号
     */
    String getUTChannel();

    /**
     * 是否关闭crash功能
     */
    boolean isUTCrashHandlerDisable();

    /**
     * @return 监听感知App Crash的发生
     */
    UTCrashListener getUTCrashCraughtListener();

    UTRequestAuth getUTRequestAuthInstance();

    /**
     * @return 是否开启日志
     */
    boolean isUTLogEnable();

}
