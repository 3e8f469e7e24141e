/*
 * Static accessors for the running app's environment, each resolved at call time from the launcher
 * agent, logging or app-info singletons, with nothing cached in fields. The login helpers look up
 * the account service on every call and fall back to false or null when that service is not
 * registered.
 */
package com.alipay.mobile.network.ccdn.util;

import android.content.Context;

import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ext.security.AccountService;

import java.io.File;

public final class AppEnv {

    public static Context getContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    public static boolean isMainProcess2() {
        return LoggerFactory.getProcessInfo().isMainProcess();
    }

    public static boolean isDebuggable2() {
        return AppInfo.getInstance().isDebuggable();
    }

    public static String getFilesDirPath() {
        Context ctx = getContext();
        return ctx.getFilesDir().getAbsolutePath();
    }

    public static String getCcdnDirPath() {
        // The cache root sits directly under the app's internal files directory, so a files dir of
        // "/x/files" gives "/x/files/ccdn".
        return getFilesDirPath() + File.separator + "ccdn";
    }

    public static boolean isUserLoggedIn() {
        boolean isLoggedIn = false;
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(AccountService.class.getName());
        // A missing account service is treated as logged out rather than as an error.
        if (accountService != null) {
            isLoggedIn = accountService.getCurrentLoginState();
        }
        return isLoggedIn;
    }

    public static String getLoginUserId() {
        String userId = null;
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(AccountService.class.getName());
        if (accountService != null) {
            // Stays null both when no account service exists and when the service reports no user.
            userId = accountService.getCurrentLoginUserId();
        }
        return userId;
    }

}
