/*
 * Stores the app version through TopicManager, writing only when a non-empty new value differs
 * from the stored one. It also lazily reads the version from the app when CDSSContext holds none.
 */
package com.milavan.wireless.cdss.core.compat;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import unnamed.AppHelper;

public class AppVersionManager {


    /**
     * 新version不为空且与旧version不同时，保存新version
     */
    public static synchronized void updateAppVersion(String appVerion) {

        CDSSLogger.i("INIT", "updateGrade new version {}", appVerion);
        // An empty value never overwrites the stored version.
        if (TextUtils.isEmpty(appVerion)) {
            return;
        }

        //1. 获取旧version
        String oldAppVersion = TopicManager.getInstance().getAppVersion();
        CDSSLogger.i("INIT", "updateGrade old version {}", oldAppVersion);

        //2. 比较新旧version
        if (TextUtils.isEmpty(oldAppVersion)) {
            // An empty stored value always counts as different, so in effect a write happens
            // whenever the versions differ: stored "" with new "2.1" writes "2.1", and stored
            // "2.1" with new "2.1" writes nothing.
            TopicManager.getInstance().setAppVersion(appVerion);
        } else {
            if (!oldAppVersion.equals(appVerion)) {
                TopicManager.getInstance().setAppVersion(appVerion);
            }
        }
    }


    /**
     * CDSSContext中的AppVersion为空时，读取应用版本并更新
     */
    public static synchronized void initAppVersionIfEmpty() {
        // The test reads CDSSContext.appVersion while the write goes through TopicManager; both
        // methods share the class lock, so this nested call re-enters it.
        if (TextUtils.isEmpty(CDSSContext.appVersion)) {
            updateAppVersion(AppHelper.getAppVersion(CDSSContext.appContext));
        }
    }
}
