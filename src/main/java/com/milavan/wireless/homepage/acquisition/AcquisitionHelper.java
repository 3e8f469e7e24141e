package com.milavan.wireless.homepage.acquisition;

import android.text.TextUtils;

import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * User acquisition: the first login of each account on this install is reported once.
 */
public class AcquisitionHelper {

    private static final String KEY_PREFIX = "acquisition_first_login_";

    public static void onLoginSuccess() {
        String userId = RuntimeUtils.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String key = KEY_PREFIX + userId;
        if (SharedPreUtils.getInstance().getBooleanStorage(key, false)) {
            return;
        }
        SharedPreUtils.getInstance().saveStorage(key, true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "acquisition_first_login", params);
    }
}
