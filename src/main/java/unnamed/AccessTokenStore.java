package unnamed;

import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The access tokens the user granted to mini apps on the open platform, by the app's open app key.
 * A token comes only from the platform's authorization, which this app does not run here, so none
 * is held.
 */
public class AccessTokenStore {

    private static final Map<String, WopcAccessToken> sTokens = new ConcurrentHashMap<>();

    public static WopcAccessToken getToken(String appKey) {
        return appKey == null ? null : sTokens.get(appKey);
    }
}
