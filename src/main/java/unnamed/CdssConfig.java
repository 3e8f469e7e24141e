/*
 * Process-wide static settings shared by the sync code: user binding, app and device identifiers,
 * the foreground flag and extra parameters. Its synchronized bind step starts sync, and its unbind
 * step clears pending topic initialisation.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CdssConfig {

    public static ThrowableCallback appInfoProvider;

    public static UserIdProvider userProvider;

    public static String userId;

    //appVersion
    public static String appVersion = "";

    public static boolean isForeground = false;

    public static Context appContext;


    public static String sTtid;

    public static String utdid;

    public static boolean isCustomFlag;

    public static boolean sDoradoEnabled;

    public static String group;

    public static final Map<String, String> extraParams = new HashMap<>();

    /**
     * A null provider is ignored. The provider's id is read here, and sync starts only when that
     * id is non-empty.
     */
    public static synchronized void bindUser(UserIdProvider userProvider) {
        if (userProvider != null) {
            DoradoLog.info("INIT", "bindUser callback:{}", userProvider.getBindUserId());
            CdssConfig.userProvider = userProvider;
            CdssConfig.userId = userProvider.getBindUserId();
            if (!TextUtils.isEmpty(CdssConfig.userId)) {
                SyncScheduler.startSync();
            }
        }

    }

    /**
     * Prefers the live provider's id over the cached userId, so after unbindUser clears the cache
     * a provider that still returns an id still decides the result.
     */
    public static String getUserId() {
        if (userProvider != null && !TextUtils.isEmpty(userProvider.getBindUserId())) {
            return userProvider.getBindUserId();
        } else {
            return CdssConfig.userId;
        }
    }

    public static synchronized void unbindUser() {
        DoradoLog.info("INIT", "cleanUserData:{} ", getUserId());
        // Only the cached id is cleared; userProvider stays set.
        CdssConfig.userId = null;
        InitingTopics.clearIniting();
    }

    // Current time in millis, followed by the MD5 of rawKey when it is non-empty
    public static String generateTimestampKey(String rawKey) {
        String prefix = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(rawKey)) {
            return prefix;
        }
        return prefix + HashUtils.md5(rawKey);
    }
}
