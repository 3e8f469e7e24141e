/*
 * Resolves environment settings. The login environment comes from EnvChecker, the TTID and app key
 * are written into the stationdata preferences, and the env flag is read back from those
 * preferences. resolveEnv chooses a provider's value according to AppConfig.mode. It falls back to
 * the caller's default when the mode matches none of the known names or the chosen value is empty.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.ApiEnvEnum;
import com.taobao.login4android.constants.LoginEnvType;

public class EnvUtils {

    /**
     * Checks online before pre, so ONLINE wins if both checks pass; any other case returns DEV.
     */
    public static LoginEnvType getLoginEnv() {
        if (EnvChecker.isOnlineEnv(MilavanApplication.getInstance())) {
            return LoginEnvType.ONLINE;
        }
        if (EnvChecker.isPreEnv(MilavanApplication.getInstance())) {
            return LoginEnvType.PRE;
        }
        return LoginEnvType.DEV;
    }

    /**
     * Stores the looked-up TTID under TTID_KEY. If the lookup or the write throws,
     * milavan_android_default_ttid replaces the result and is not stored.
     */
    public static String getTTID(Application application) {
        String ttid;
        try {
            ttid = TtidProvider.getTtidOrDefault(application);
            SharedPreferences.Editor editor = application.getSharedPreferences("stationdata", 32768).edit();
            editor.putString("TTID_KEY", ttid);
            editor.apply();
        } catch (Exception e) {
            ttid = "milavan_android_default_ttid";
        }
        return ttid;
    }

    /**
     * Returns the stored env_flag, or test when the key is absent or the read throws.
     */
    public static String getEnvFlag(Application application){
        String mode;
        try {
            mode = application.getSharedPreferences("stationdata", 32768).getString("env_flag", "test");
        } catch (Exception e) {
            mode = "test";
        }
        return mode;
    }

    /**
     * Modes are matched ignoring case: online picks prodValue, test picks testValue and pre picks
     * devValue. A null provider, any other mode, or a null or empty value leaves defValue as the
     * result. For example, with mode TEST and testValue "x", the method returns "x".
     */
    public static String resolveEnv(EnvValueProvider provider, String defValue) {
        String envValue = null;
        if (provider != null) {
            if ("online".equalsIgnoreCase(AppConfig.mode)) {
                envValue = provider.prodValue();
            } else if ("test".equalsIgnoreCase(AppConfig.mode)) {
                envValue = provider.testValue();
            } else if ("pre".equalsIgnoreCase(AppConfig.mode)) {
                envValue = provider.devValue();
            }
        }
        if (!TextUtils.isEmpty(envValue)) {
            defValue = envValue;
        }
        Log.e("", " mode " + AppConfig.mode + " envValue " + defValue);
        return defValue;
    }

    /**
     * Passes a null default, so when resolveEnv finds no value, null is both given to putString
     * under APPKEY_KEY and returned.
     */
    public static String saveAppKey(Application application){
        String saveAppKey = resolveEnv(ApiEnvEnum.APPKEY, null);
        SharedPreferences.Editor editor = application.getSharedPreferences("stationdata", 32768).edit();
        editor.putString("APPKEY_KEY",saveAppKey);
        editor.apply();
        return saveAppKey;
    }

}
