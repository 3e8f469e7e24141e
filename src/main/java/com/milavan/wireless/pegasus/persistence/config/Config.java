/*
 * Detects repeated logs by remembering a key built from each log's flowId and serverId in a static
 * set that every caller shares for the life of the process. A null log counts as a duplicate.
 */
package com.milavan.wireless.pegasus.persistence.config;

import com.milavan.wireless.pegasus.model.PegasusLog;

import java.util.HashSet;
import java.util.Set;

public class Config {
    private static final Set<String> seenKeys = new HashSet<String>();

    public static boolean isDuplicate(PegasusLog pegasusLog) {
        if (pegasusLog == null) {
            return true;
        }
        String flowId = pegasusLog.flowId == null ? "" : pegasusLog.flowId;
        String serverId = pegasusLog.serverId == null ? "" : pegasusLog.serverId;
        // The length prefix keeps different pairs apart. For example, flowId "ab" with serverId
        // "c" gives "2:abc", while "a" with "bc" gives "1:abc". A null id is treated as empty.
        String composeKey = flowId.length() + ":" + flowId + serverId;
        if (seenKeys.contains(composeKey)) {
            return true;
        }
        seenKeys.add(composeKey);
        return false;
    }
}
