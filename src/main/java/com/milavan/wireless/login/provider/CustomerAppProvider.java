/*
 * Returns the login SDK's auth key, read from the security guard's static data store under an
 * entry name chosen by build type. The value is cached in SECURITY_KEY, and debug builds log only
 * whether it is empty.
 */
package com.milavan.wireless.login.provider;

import android.support.annotation.Keep;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

@Keep
public class CustomerAppProvider extends CnmcDefaultAppProvider {

    private final static String TAG = "CustomerAppProvider";

    /**
     * Starts empty and is overwritten only when the data store component is available. Otherwise
     * getAuthSDKInfo returns whatever an earlier call stored.
     */
    private String SECURITY_KEY = "";

    private final static String APP_LOGIN_SECURITY_KEY = "APP_LOGIN_SECURITY_KEY";
    private final static String ONEKEY_LOGIN_KEY = "ONEKEY_LOGIN_KEY";
    private final static String ONEKEY_LOGIN_KEY_DEBUG = "ONEKEY_LOGIN_KEY_DEBUG";

    @Override
    public String getAuthSDKInfo() {
        SecurityGuardManager guardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance());

        if (guardManager != null) {
            IStaticDataStoreComponent staticDataStoreComponent = guardManager.getStaticDataStoreComp();
            String staticKey = null;

            // Only a debug build whose BuildConfig does not mark a release uses the debug entry.
            // Every other combination uses ONEKEY_LOGIN_KEY.
            if (AppUtils.isDebug()) {
                if (!isRelease()) {
                    staticKey = ONEKEY_LOGIN_KEY_DEBUG;
                } else {
                    staticKey = ONEKEY_LOGIN_KEY;
                }
            } else {
                staticKey = ONEKEY_LOGIN_KEY;
            }

            if (staticDataStoreComponent != null) {
                SECURITY_KEY = staticDataStoreComponent.getExtraData(staticKey);
            }
        }

        // Logs only a boolean for emptiness, so the key itself never reaches the log.
        if (AppUtils.isDebug()){
            MilavanLog.e(TAG, "getAuthSDKInfo SECURITY_KEY empty=" + (SECURITY_KEY == null || SECURITY_KEY.isEmpty()));
        }

        return SECURITY_KEY;
    }

    /**
     * Reads the static BuildConfig field ISRelease by reflection and is true only for the string
     * "1". Any failure is reported and treated as a release, so the production entry is used: this
     * covers a missing class or field, an access error, or a non-String value.
     */
    private static boolean isRelease() {
        try {
            String appName = (String) Class.forName("com.milavan.wireless.BuildConfig").getDeclaredField("ISRelease").get(null);
            return "1".equals(appName);
        } catch (Throwable e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/login/provider/CustomerAppProvider", "",
                    "isRelease", 0);
            return true;
        }
    }
}
