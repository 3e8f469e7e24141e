package unnamed;

import com.milavan.wireless.pegasus.model.PegasusLog;

import java.util.HashSet;
import java.util.Set;

public class LogDeduplicator {
    /**
     * Never cleared, so a key stays seen for the life of the process.
     */
    private static final Set<String> seenKeys = new HashSet<>();

    public static boolean isDuplicate(PegasusLog log) {
        if (log == null) {
            return true;
        }

        // Null ids become "", so flowId "ab" with serverId "c" collides with "a" and "bc".
        String key = (log.flowId == null ? "" : log.flowId) + (log.serverId == null ? "" : log.serverId);
        if (seenKeys.contains(key)) {
            return true;
        } else {
            seenKeys.add(key);
            return false;
        }
    }
}
