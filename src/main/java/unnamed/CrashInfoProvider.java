/*
 * Stores string tags on a first-write-wins basis and supplies them as event parameters only for
 * event ids 2001 and 1010, returning null for any other id.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashInfoProvider extends EventTemplate {

    private ConcurrentHashMap<String, String> infoMap = new ConcurrentHashMap<>();

    /**
     * Returns true only when both strings are non-empty and the key was new; a second value for an
     * existing key is dropped and returns false.
     */
    public boolean addInfo(String k, String v) {
        if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
            return false;
        }
        // The first value stored for a key is kept
        if (infoMap.putIfAbsent(k, v) != null) {
            return false;
        }
        return true;
    }

    @Override
    public int[] getEventIds() {
        return new int[]{-1};
    }

    @Override
    public Map<String, String> buildParams(String page, int eventId, String arg1, String arg2, String arg3) {
        switch (eventId) {
            case 2001:
            case 1010:
                return infoMap;
        }
        return null;
    }

}
