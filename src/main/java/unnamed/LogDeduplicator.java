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

        // Null ids become ""; the flowId length prefix keeps flowId "ab" with serverId "c" apart
        // from "a" and "bc".
        String flowId = log.flowId == null ? "" : log.flowId;
        String key = flowId.length() + ":" + flowId + (log.serverId == null ? "" : log.serverId);
        if (seenKeys.contains(key)) {
            return true;
        } else {
            seenKeys.add(key);
            return false;
        }
    }
}
