/*
 * Holds one process-wide record of the current user, device and SDK version, reached through the
 * lazily created singleton from getInstance. initAppEnv sets the SDK version and platform. Through
 * the ConfigAdapter from BeanFactory, it also reads per-user local flags to decide whether this is
 * the user's first login and whether the SDK version changed. update later writes those flags back
 * and clears them in memory. Both build their keys from userId, so userId should be set before
 * either runs.
 */
package com.taobao.acds.domain;

import android.text.TextUtils;

import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

/**
 * 用户信息与SDK版本配置
 */
public class ACDSBizConfiguration {

    public static int ACCS_RETRY_TIMES = 3;
    /**
     * 当前用户的 ID
     */
    public String userId = "0";
    /**
     * 当前用户的Sid
     */
    public String sid = "";
    /**
     * 当前用户的操作系统
     */
    public String osName;
    /**
     * 当前用户的操作系统版本
     */
    public String osVersion;
    /**
     * 设备唯一ID
     */
    public String deviceId;
    /**
     * 当前的版本
     */
    public String appVersion;
    /**
     * 当前的 TTID
     */
    public String ttid;
    /**
     * 应用名称
     */
    public String appName;

    /**
     * 当前的 SDK 版本
     */
    public String sdkVersion;
    /**
     * 是否为首次登陆
     */
    public boolean isFirst;

    /**
     * sdk版本是否有更新
     */
    public boolean isUpdate;

    public String appKey;

    public boolean encrypt;

    private static ACDSBizConfiguration acdsBizConfiguration;

    /**
     * Set to "android" by initAppEnv; null before that.
     */
    public String platform;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ACDSBizConfiguration getInstance() {

        if (acdsBizConfiguration == null) {
            acdsBizConfiguration = new ACDSBizConfiguration();
        }
        return acdsBizConfiguration;
    }

    /**
     * 不支持外部实例化,构造函数私有化
     */
    private ACDSBizConfiguration() {

    }

    /**
     * 初始化当前的应用 并且 判断当前 用户是否首次登陆
     */
    public void initAppEnv() {
        sdkVersion = "3.0.2";
        platform = "android";
        ConfigAdapter configAdapter = BeanFactory.getInstance(ConfigAdapter.class);

        if (configAdapter != null) {

            String firstLoginKey = "acds_login_" + acdsBizConfiguration.userId;
            // 根据当前的 Key 获取用户的登陆情况 若为 1 则表示 已登陆
            String isFirstLoginStr = configAdapter.getLocalFileConfig(firstLoginKey);
            // Any stored value other than "1" counts as a first login, including null when the key
            // was never written.
            isFirst = !"1".equals(isFirstLoginStr);


            String versionKey = "acds_sdk_version_" + acdsBizConfiguration.userId;
            // 获取 版本更新情况
            String localVersion = configAdapter.getLocalFileConfig(versionKey);
            // isUpdate is true only when a version was stored earlier and differs from the current
            // one. Stored "3.0.1" gives true, stored "3.0.2" gives false, and nothing stored (a
            // first run) gives false.
            isUpdate = !(TextUtils.isEmpty(localVersion) || sdkVersion.equals(localVersion));
            ACDSLogger.debug("ACDS_CONFIG", "is first {} , is update {}", isFirst, isUpdate);
        } else {
            ACDSLogger.debug("ACDS_CONFIG", "configadapter is null");
        }

    }

    /**
     * 更新当前应用的配置
     *
     * @param login 是否记录已登陆
     * @param sdkVersion 是否记录当前 SDK 版本
     */
    public void update(boolean login, boolean sdkVersion) {
        // The flags are cleared in memory even when no ConfigAdapter is available; in that case
        // nothing is persisted.
        isFirst = false;
        isUpdate = false;
        ConfigAdapter configAdapter = BeanFactory.getInstance(ConfigAdapter.class);
        if (configAdapter != null) {
            if (login) {
                String firstLoginKey = "acds_login_" + acdsBizConfiguration.userId;
                configAdapter.updateLocalFileConfig(firstLoginKey, "1");
            }
            if (sdkVersion) {
                String versionKey = "acds_sdk_version_" + acdsBizConfiguration.userId;
                // The boolean parameter shadows the field, hence this.sdkVersion. That field is
                // only set by initAppEnv, so initAppEnv must run first for the stored value to be
                // the current version.
                configAdapter.updateLocalFileConfig(versionKey, this.sdkVersion);
            }
        }
    }

    //判断用户是否已登录
    public boolean isLogined() {
        // With the defaults userId "0" and sid "" this is false. It needs a non-empty sid and a
        // userId that is neither empty nor "0".
        return !TextUtils.isEmpty(sid) && !"0".equals(userId) && !TextUtils.isEmpty(userId);
    }


}
