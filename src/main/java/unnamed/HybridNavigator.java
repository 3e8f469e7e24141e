package unnamed;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.hybrid.service.NavigatorService;

/**
 * Hands a hybrid page's navigation calls to the NavigatorService the app registered; false when
 * none is registered.
 */
public class HybridNavigator extends ServiceHolder<NavigatorService> {
    private static HybridNavigator instance = null;

    private HybridNavigator() {
    }

    public static HybridNavigator getInstance() {
        if (instance == null) {
            instance = new HybridNavigator();
        }
        return instance;
    }

    public boolean pushWindow(String params, Activity activity, WVCallBackContext callback) {
        return getService() != null && getService().pushWindow(params, activity, callback);
    }

    public boolean popWindow(String params, Activity activity, WVCallBackContext callback) {
        return getService() != null && getService().popWindow(params, activity, callback);
    }

    public boolean setPageAlias(String params, Activity activity, WVCallBackContext callback) {
        return getService() != null && getService().setPageAlias(params, activity, callback);
    }

    public boolean popTo(String params, Activity activity, WVCallBackContext callback) {
        return getService() != null && getService().popTo(params, activity, callback);
    }

    public boolean registerGoBackCatcher(String params, Activity activity, WVCallBackContext callback) {
        return getService() != null && getService().registerGoBackCatcher(params, activity, callback);
    }

    public boolean unregisterGoBackCatcher(String params, Activity activity, WVCallBackContext callback) {
        return getService() != null && getService().unregisterGoBackCatcher(params, activity, callback);
    }
}
