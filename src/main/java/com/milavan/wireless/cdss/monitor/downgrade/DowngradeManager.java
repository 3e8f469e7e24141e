/*
 * Keeps boolean downgrade switches by name in the "downgrade_data" shared store, and refreshes the
 * all-table switch from remote Orange config. syncRemoteConfig reads the remote value and writes
 * it through setDowngradeFlag, and isDowngraded reads it back. isDowngraded therefore reflects the
 * remote value only after a sync has stored it; until then, callers get their default.
 */
package com.milavan.wireless.cdss.monitor.downgrade;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.comon.SharedStoreManager;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.taobao.orange.OrangeConfig;

public class DowngradeManager {

    public static transient volatile IpChange $ipChange;

    private static DowngradeManager instance;
    private static String storeName = "downgrade_data";
    private static String configNamespace = "common";
    private static String allTableConfigKey = "dorado_downgrade_alltable_unique";

    public static String allTableUniqueKey = "downgrade_all_unique";

    /**
     * Creates one shared instance lazily, checking again inside the class lock so that concurrent
     * first calls build only one.
     */
    public static DowngradeManager getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DowngradeManager) ipChange.ipc$dispatch("le.()Lcom/milavan/wireless/cdss/monitor/downgrade/DowngradeManager;", new Object[0]);
        }

        if(instance == null) {
            synchronized (DowngradeManager.class) {
                if(instance == null) {
                    instance = new DowngradeManager();
                }
            }
        }

        return instance;
    }

    public void syncRemoteConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lf.()V", new Object[]{this});
            return;
        }

        // Missing config falls back to "false", and only the exact lowercase string "true" turns
        // the switch on; "TRUE" or "1" both store false.
        String downgradeAlltable = OrangeConfig.getInstance().getConfig(configNamespace, allTableConfigKey, "false");
        CDSSLogger.i("dorado:downgrade ", "获取到远端配置downgradeAlltableUnique:" + downgradeAlltable);
        boolean downgradeFlag = false;
        if (downgradeAlltable.equals("true")) {
            downgradeFlag = true;
        }
        setDowngradeFlag(allTableUniqueKey, downgradeFlag);
    }

    public boolean isDowngraded(String downgradeKey, boolean defaultValue){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("f.(Ljava/lang/String;Z)Z", new Object[]{this, downgradeKey, new Boolean(defaultValue)});
        }

        // An empty key returns false whatever defaultValue is.
        if(TextUtils.isEmpty(downgradeKey)){
            return false;
        }

        String downgradeValue = SharedStoreManager.getInstance().getConfigItem(CDSSContext.appContext, storeName, "", downgradeKey);
        CDSSLogger.i("dorado:downgrade ", "获取到本地存储的downgrade key:" + downgradeKey + ",value:" + downgradeValue);

        // An empty stored value (the read uses an empty default) means the flag was never set, so
        // defaultValue applies; any stored text other than "true" reads as false.
        if(TextUtils.isEmpty(downgradeValue)){
            return defaultValue;
        }
        if("true".equals(downgradeValue)){
           return true;
        }

        return false;
    }

    public void setDowngradeFlag(String downgradeKey, boolean isDowngraded){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;Z)V", new Object[]{this, downgradeKey, new Boolean(isDowngraded)});
            return;
        }

        if(TextUtils.isEmpty(downgradeKey)){
            return;
        }

        // Stored as "true" or "false", which are the exact forms isDowngraded recognizes.
        SharedStoreManager.getInstance().saveConfigItem(CDSSContext.appContext, storeName, downgradeKey, String.valueOf(isDowngraded));
    }
}
