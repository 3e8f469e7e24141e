package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

/**
 * Mini apps whose agreements the home page leaves out of its privacy handling: the config
 * "privacy/blocked_app_ids", app ids separated by commas.
 */
public class PrivacyAppFilter {

    public static boolean isBlocked(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        String config = OrangeConfigManager.getInstance().getConfig("privacy", "blocked_app_ids", "");
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        for (String id : config.split(",")) {
            if (TextUtils.equals(appId, id.trim())) {
                return true;
            }
        }
        return false;
    }
}
