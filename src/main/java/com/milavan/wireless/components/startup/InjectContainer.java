/*
 * Hands out shared service objects to startup code through static getters. Each getter fills its
 * own static field from the implementation's getInstance() on the first call and returns that
 * cached object on later calls. All getters are static synchronized and so share the class lock,
 * which means two threads cannot both run the null check and the assignment at the same time.
 */
package com.milavan.wireless.components.startup;

import com.milavan.wireless.components.update.AppUpdater;
import com.milavan.wireless.components.update.MilavanAppUpdater;
import com.milavan.wireless.mvp.model.IAppVersionAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticsCompanyInfo;
import com.milavan.wireless.mvp.model.IQueryUserInfoAPI;
import com.milavan.wireless.mvp.model.IStartUpBannersService;
import com.milavan.wireless.mvp.model.impl.mtop.AppVersionAPIAtlasImpl;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticsCompanyInfoImpl;
import com.milavan.wireless.mvp.model.impl.mtop.QueryUserInfoAPI;

/**
 * App启动时对象依赖注入类
 */
public class InjectContainer {

    /**
     * Cached instances, read and written only inside the synchronized getters below.
     */
    private static AppUpdater appUpdater;

    private static IQueryLogisticsCompanyInfo logisticsCompanyInfoApi;

    private static IStartUpBannersService startUpBannersService;

    private static IQueryUserInfoAPI userInfoApi;

    private static IAppVersionAPI appVersionApi;

    @Deprecated
    public static synchronized AppUpdater getAppUpdater() {
        // If getInstance() returns null, the field stays null and the next call tries again.
        if (appUpdater == null) {
            appUpdater = MilavanAppUpdater.getInstance();
        }
        return appUpdater;
    }

    public static synchronized IQueryLogisticsCompanyInfo getLogisticsCompanyInfo() {
        if (logisticsCompanyInfoApi == null) {
            logisticsCompanyInfoApi = QueryLogisticsCompanyInfoImpl.getInstance();
        }
        return logisticsCompanyInfoApi;
    }


    public static synchronized IQueryUserInfoAPI getUserInfo() {
        if (userInfoApi == null) {
            userInfoApi = QueryUserInfoAPI.getInstance();
        }

        return userInfoApi;
    }

    public static synchronized IAppVersionAPI getAppVersion() {
        if (appVersionApi == null) {
            appVersionApi = AppVersionAPIAtlasImpl.getInstance();
        }
        return appVersionApi;
    }
}
