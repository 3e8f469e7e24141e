/*
 * Lazy singleton that forwards start-up timing marks to the StarUpMonitorService found through
 * CNServiceManager by interface name. The service is looked up only once, when the instance is
 * first built. Each forwarding method does nothing when that lookup gave null, so callers need no
 * check of their own.
 */
package com.taobao.milavan.service.manager;

import com.taobao.milavan.service.StarUpMonitorService;
import com.taobao.cainiao.service.manager.CNServiceManager;

public class StarUpMonitorManager {

    private static StarUpMonitorManager instance;

    private static StarUpMonitorService mStarUpMonitorService;

    /**
     * Once instance is set, a null lookup result is kept in the static field and never retried.
     */
    public static StarUpMonitorManager getInstance() {
        if (instance == null) {
            instance = new StarUpMonitorManager();
            mStarUpMonitorService =
                (StarUpMonitorService)CNServiceManager.getInstance().findServiceByInterface(StarUpMonitorService.class.getName());
        }
        return instance;
    }

    public void pageOnCreateTime() {
        if (mStarUpMonitorService != null) {
            mStarUpMonitorService.pageOnCreateTime();
        }
    }

    public void pageStarRequestTime() {
        if (mStarUpMonitorService != null) {
            mStarUpMonitorService.pageStarRequestTime();
        }
    }

    public void pageRequestCallbackTime(boolean success) {
        if (mStarUpMonitorService != null) {
            mStarUpMonitorService.pageRequestCallbackTime(success);
        }
    }

    public void pageInvokeJSTime(String jsUrl) {
        if (mStarUpMonitorService != null) {
            mStarUpMonitorService.pageInvokeJSTime(jsUrl);
        }
    }

    public void pageInvokeJSCallbackTime() {
        if (mStarUpMonitorService != null) {
            mStarUpMonitorService.pageInvokeJSCallbackTime();
        }
    }

    public void pageUIDrawFinishTime(boolean isWeb) {
        if (mStarUpMonitorService != null) {
            mStarUpMonitorService.pageUIDrawFinishTime(isWeb);
        }
    }

}
