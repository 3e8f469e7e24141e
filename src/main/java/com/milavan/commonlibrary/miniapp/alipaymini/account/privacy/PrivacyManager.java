package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.Map;

/**
 * The accounts the signed-in user has linked through the open-privacy agreements of mini apps:
 * each app whose agreement the user signed imports that app's packages.
 */
public class PrivacyManager {

    private static final String TAG = "PrivacyManager";

    /** The sign states OpenPrivacyAgreementManager keeps, keyed by user id followed by app id. */
    private static final String STATE_CACHE_KEY = "privacy_agreement_state_key";

    /**
     * How many apps the signed-in user has signed the agreement with, from the states last
     * fetched; 0 when signed out or nothing is kept.
     */
    public static int getBindCount() {
        String userId = RuntimeUtils.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        int count = 0;
        try {
            Object object = SharedPreUtils.getInstance().getObject(STATE_CACHE_KEY);
            if (!(object instanceof Map)) {
                return 0;
            }
            for (Object entryObject : ((Map<?, ?>) object).entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entryObject;
                if (!(entry.getKey() instanceof String) || !((String) entry.getKey()).startsWith(userId)
                        || !(entry.getValue() instanceof Map)) {
                    continue;
                }
                if ("true".equals(((Map<?, ?>) entry.getValue()).get("isSign"))) {
                    count++;
                }
            }
        } catch (Exception e) {
            MilavanLog.i(TAG, "getBindCount exception:" + e.getMessage());
        }
        return count;
    }
}
