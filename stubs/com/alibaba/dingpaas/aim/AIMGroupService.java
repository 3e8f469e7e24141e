// Stand-in for the maker's IM engine (dingpaas): one user's group conversations, kept in memory on this machine; a change of a group
// it does not hold fails.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;
import java.util.LinkedHashMap;
import java.util.Map;

public class AIMGroupService {
    /** The engine's code for a group it does not hold. */
    public static final int ERROR_NOT_FOUND = 404;

    private final Map<String, AIMConversation> groups = new LinkedHashMap<String, AIMConversation>();

    /** Keeps a group conversation (what creating or joining a group hands the engine). */
    public synchronized void addGroup(AIMConversation conversation) {
        groups.put(conversation.cid, conversation);
    }

    public synchronized AIMConversation getGroup(String cid) {
        return groups.get(cid);
    }

    public void updateDefaultTitle(AIMGroupUpdateTitle update, AIMGroupUpdateListener listener) {
        AIMConversation group;
        synchronized (this) {
            group = update == null ? null : groups.get(update.cid);
            if (group != null) {
                group.title = update.title;
            }
        }
        if (listener == null) {
            return;
        }
        if (group != null) {
            listener.onSuccess();
        } else {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "group not found"));
        }
    }
}
