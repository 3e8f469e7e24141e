package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept with a gateway session, by session key (environment and open app key) and name,
 * such as the access token an open-API call carried.
 */
public class SessionDataStore {

    private static final Map<String, Map<String, String>> sData = new ConcurrentHashMap<>();

    public static synchronized void put(String sessionKey, String name, String value) {
        Map<String, String> data = sData.get(sessionKey);
        if (data == null) {
            data = new HashMap<>();
            sData.put(sessionKey, data);
        }
        data.put(name, value);
    }
}
